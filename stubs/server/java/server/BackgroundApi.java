package server;

/** Endpoints of one area of the app; see ApiServer. */
class BackgroundApi {
    static void register(ApiServer server) {
    }
}
