package server;

/** Endpoints of one area of the app; see ApiServer. */
class TopicApi {
    static void register(ApiServer server) {
    }
}
