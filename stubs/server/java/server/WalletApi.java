package server;

/** Endpoints of one area of the app; see ApiServer. */
class WalletApi {
    static void register(ApiServer server) {
    }
}
