package server;

/** Endpoints of one area of the app; see ApiServer. */
class AccountApi {
    static void register(ApiServer server) {
    }
}
