package server;

/** Endpoints of one area of the app; see ApiServer. */
class NewsApi {
    static void register(ApiServer server) {
    }
}
