package server;

final class HeartRoutes {
    private HeartRoutes() {
    }

    static void register(StudyServer.Router r) {
    }
}
