package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the app's start asks for: the login check, whose data also carries the app's settings
 * (Store.config, filled by the areas that own them), and the uploaded files.
 */
class StartApi {
    static void register(ApiServer server) {
        Store store = server.store;
        server.route("/api/user/isLogin", request -> {
            User user = request.user();
            Map<String, Object> data = new LinkedHashMap<>(store.config);
            data.put("is_login", user != null ? "1" : "0");
            data.put("mall", store.mall ? "1" : "0");
            data.put("personal_url", server.baseUrl() + "/web/personal");
            return data;
        });
        server.routePrefix("/upload/", request -> {
            byte[] bytes = store.uploads.get(request.path.substring("/upload/".length()));
            return bytes == null ? Reply.fail("404", "no such file") : Reply.file("image/jpeg", bytes);
        });
    }
}
