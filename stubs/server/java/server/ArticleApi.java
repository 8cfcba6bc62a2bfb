package server;

/** Endpoints of one area of the app; see ApiServer. */
class ArticleApi {
    static void register(ApiServer server) {
    }
}
