package server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the server sends back: the app's JSON envelope, a page or a file. */
public class Reply {
    final int httpStatus;
    final String contentType;
    final byte[] body;
    private final String summary;

    private Reply(int httpStatus, String contentType, byte[] body, String summary) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
        this.summary = summary;
    }

    private static Reply json(String code, String message, Object data, List<?> ads) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("data", data);
        if (ads != null) {
            envelope.put("ads", ads);
        }
        return new Reply(200, "application/json; charset=utf-8",
                ApiServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), code + " " + message);
    }

    public static Reply ok(Object data) {
        return json("200", "ok", data, null);
    }

    public static Reply ok(Object data, List<?> ads) {
        return json("200", "ok", data, ads);
    }

    /** A refusal with the app's own status code, such as "1022" or "536". */
    public static Reply fail(String code, String message) {
        return json(code, message, null, null);
    }

    public static Reply fail(String code, String message, Object data) {
        return json(code, message, data, null);
    }

    public static Reply unauthorized() {
        return json("401", "Please log in again", null, null);
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), "page");
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, "file " + bytes.length + " bytes");
    }

    static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), "404");
    }

    String summary() {
        return summary;
    }
}
