package server;

import server.StudyServer.Reply;

final class BridgeRoutes {
    private BridgeRoutes() {
    }

    static Reply error(int status, String message) {
        return Reply.json(status, Json.obj("code", String.valueOf(status), "message", message, "isSuccess", false));
    }

    static void register(StudyServer.Router r) {
    }
}
