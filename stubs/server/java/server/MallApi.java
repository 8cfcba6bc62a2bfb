package server;

/** Endpoints of one area of the app; see ApiServer. */
class MallApi {
    static void register(ApiServer server) {
    }
}
