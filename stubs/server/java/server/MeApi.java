package server;

/** Endpoints of one area of the app; see ApiServer. */
class MeApi {
    static void register(ApiServer server) {
    }
}
