package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push message clicks (/api/pushmessage/click/event) and the log service settings that the
 * app's exception reports read from the login check's config.
 */
public class BackgroundApi {

    /** One tap on a push notification, as the app reports it. */
    public static class Click {
        /** The user logged in on the device, or null. */
        public Integer userId;
        public String imei;
        public String deviceId;
    }

    /** The clicks of each push message, by its message id, in the order they came. */
    public final Map<String, List<Click>> clicks = new ConcurrentHashMap<>();
    private final Store store;

    private BackgroundApi(ApiServer server) {
        this.store = server.store;
    }

    /** The module of a server, where a run reads what it recorded. */
    public static BackgroundApi of(ApiServer server) {
        return server.module(BackgroundApi.class);
    }

    static void register(ApiServer server) {
        BackgroundApi api = server.add(new BackgroundApi(server));
        // The log service client is told its access key, secret, endpoint, project and log store.
        api.store.config.put("la", ApiServer.base64("stand-in-access-key"));
        api.store.config.put("ls", ApiServer.base64("stand-in-access-secret"));
        api.store.config.put("le", ApiServer.base64("log.service.invalid"));
        api.store.config.put("lp", ApiServer.base64("braratia"));
        api.store.config.put("ll", ApiServer.base64("app-exception"));
        server.route("/api/pushmessage/click/event", api::clickEvent);
    }

    /** A logged-out device sends an empty token; a token that was never issued is refused. */
    private Object clickEvent(Request request) {
        String token = request.param("token");
        User user = request.user();
        if (token != null && !token.isEmpty() && user == null) {
            return Reply.unauthorized();
        }
        String messageId = request.param("pushmessageId");
        if (messageId == null || messageId.isEmpty()) {
            return Reply.fail("400", "No message given");
        }
        Click click = new Click();
        click.userId = user == null ? null : user.id;
        click.imei = request.param("imei");
        click.deviceId = request.param("deviceId");
        List<Click> list = clicks.computeIfAbsent(messageId, id -> new CopyOnWriteArrayList<>());
        list.add(click);
        return list.size();
    }
}
