package server;

final class ParseRoutes {
    private ParseRoutes() {
    }

    static void register(StudyServer.Router r) {
    }
}
