package server;

final class ApneaRoutes {
    private ApneaRoutes() {
    }

    static void register(StudyServer.Router r) {
    }
}
