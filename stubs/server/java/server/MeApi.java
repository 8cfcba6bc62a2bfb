package server;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Me tab's server side: profiles, the message centre (private notices, which other parts
 * create with Store.notify, and announcements shared by all users), feedback, the user log and
 * the personal info page.
 */
public class MeApi {
    static final int PAGE_SIZE = 10;

    /** An announcement: one for all users, read or not by each. */
    public static class Announcement {
        public int id;
        public String title;
        public String content;
        public long time = System.currentTimeMillis();
        public final Set<Integer> readBy = ConcurrentHashMap.newKeySet();
    }

    /** One feedback a user sent. */
    public static class Feedback {
        public int userId;
        public String category;
        public String description;
        public List<String> images;
        public String contactType;
        public String contact;
        public long time = System.currentTimeMillis();
    }

    /** What the app sent to /api/user/log. */
    public static class LogEntry {
        public int userId;
        public String t;
        public long time = System.currentTimeMillis();
    }

    public final List<Announcement> announcements = new CopyOnWriteArrayList<>();
    public final List<Feedback> feedbacks = new CopyOnWriteArrayList<>();
    public final List<LogEntry> logs = new CopyOnWriteArrayList<>();
    /** The banners sent with the unread check. */
    private final List<Map<String, String>> ads = new ArrayList<>();
    /** The option lists that come with a profile. */
    private final Map<String, List<String>> options;
    private final ApiServer server;
    private final Store store;

    private MeApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        JsonObject seed = ApiServer.GSON.fromJson(ApiServer.resource("me.json"), JsonObject.class);
        options = ApiServer.GSON.fromJson(seed.get("dataArr"), new TypeToken<Map<String, List<String>>>() {
        }.getType());
        for (JsonObject item : ApiServer.GSON.fromJson(seed.get("announcements"), JsonObject[].class)) {
            Announcement announcement = new Announcement();
            announcement.id = store.newId();
            announcement.title = item.get("title").getAsString();
            announcement.content = item.get("content").getAsString();
            announcements.add(0, announcement);
            if (item.has("banner")) {
                // The announcement's banner: a picture of one colour that opens the announcement.
                String name = "ads/" + announcement.id + ".png";
                store.uploads.put(name, ApiServer.solidPng(64, 20, item.get("banner").getAsString()));
                Map<String, String> ad = new LinkedHashMap<>();
                ad.put("img", server.baseUrl() + "/upload/" + name);
                ad.put("url", server.baseUrl() + "/web/announcement/" + announcement.id);
                ads.add(ad);
            }
        }
    }

    /** The module of a server, where a run reads its state. */
    public static MeApi of(ApiServer server) {
        return server.module(MeApi.class);
    }

    static void register(ApiServer server) {
        MeApi api = server.add(new MeApi(server));
        server.route("/api/personal/info", withUser(api::profile));
        server.route("/api/personal/info/perfect", withUser(api::perfect));
        server.route("/api/get/private/notification", withUser(api::notices));
        server.route("/api/get/public/notification", withUser(api::announcementList));
        server.route("/api/set/notification/read/all", withUser(api::readAll));
        server.routePrefix("/api/set/notification/read/", withUser(api::read));
        server.route("/api/empty/notification", withUser(api::empty));
        server.route("/api/check/notification/isread", api::unreadCheck);
        server.routePrefix("/web/announcement/", api::announcementPage);
        server.route("/api/feedback", withUser(api::feedback));
        server.route("/api/feedback/list", withUser(api::feedbackList));
        server.route("/api/feedback/delete", withUser(api::deleteFeedback));
        server.route("/api/user/log", withUser(api::log));
        server.route("/web/personal", withUser(api::personalPage));
    }

    /** An endpoint for a logged-in user; an unknown token is refused. */
    interface UserRoute {
        Object handle(Request request, User user) throws Exception;
    }

    private static ApiServer.Route withUser(UserRoute route) {
        return request -> {
            User user = request.user();
            return user == null ? Reply.unauthorized() : route.handle(request, user);
        };
    }

    /** A JSON array of strings as the app sends it, or null for none or a bad one. */
    private static List<String> strings(String json) {
        try {
            return ApiServer.GSON.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private Object profile(Request request, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("avatar", user.avatar);
        data.put("nickname", user.nickname);
        data.put("gender", user.gender);
        data.put("birthdate", user.birthdate);
        data.put("education", user.education);
        data.put("profession", user.profession);
        data.put("interest", user.interest);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", "200");
        status.put("message", "ok");
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("data", data);
        envelope.put("dataArr", options);
        return Reply.file("application/json; charset=utf-8", ApiServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private Object perfect(Request request, User user) {
        String[] fields = {"nickname", "avatar", "gender", "birthdate", "education", "profession"};
        for (String field : fields) {
            if (request.param(field) == null || request.param(field).trim().isEmpty()) {
                return Reply.fail("400", "Please fill in your " + field);
            }
        }
        List<String> interests = strings(request.param("interest"));
        if (interests == null || interests.isEmpty()) {
            return Reply.fail("400", "Please choose your hobbies");
        }
        user.nickname = request.param("nickname").trim();
        user.avatar = request.param("avatar");
        user.gender = request.param("gender");
        user.birthdate = request.param("birthdate");
        user.education = request.param("education");
        user.profession = request.param("profession");
        user.interest = ApiServer.GSON.toJson(interests);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPopup", "0");
        return data;
    }

    private Map<String, Object> page(List<Map<String, Object>> items, Request request, String name) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(name, ApiServer.page(items, request.intParam("page", 1), PAGE_SIZE));
        return data;
    }

    private Object notices(Request request, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Notice notice : store.noticesOf(user)) {
            list.add(row(notice.id, notice.title, notice.content, notice.time, notice.read, notice.open_type, notice.url));
        }
        return page(list, request, "list");
    }

    private Object announcementList(Request request, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Announcement item : announcements) {
            list.add(row(item.id, item.title, item.content, item.time, item.readBy.contains(user.id), "5",
                    server.baseUrl() + "/web/announcement/" + item.id));
        }
        return page(list, request, "list");
    }

    private static Map<String, Object> row(int id, String title, String content, long time, boolean read, String openType, String url) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id));
        row.put("title", title);
        row.put("content", content);
        row.put("create_time", time(time));
        row.put("open_type", openType);
        row.put("url", url);
        row.put("is_read", read ? "1" : "0");
        return row;
    }

    /** Marks one private notice of the user read. */
    private Object read(Request request, User user) {
        String id = request.path.substring("/api/set/notification/read/".length());
        for (Store.Notice notice : store.noticesOf(user)) {
            if (String.valueOf(notice.id).equals(id)) {
                notice.read = true;
                return null;
            }
        }
        return Reply.fail("404", "No such notice");
    }

    /** Marks all announcements (the "public" notifications) read for the user. */
    private Object readAll(Request request, User user) {
        if (!"public".equals(request.param("type"))) {
            return Reply.fail("400", "Only announcements can be marked read together");
        }
        for (Announcement item : announcements) {
            item.readBy.add(user.id);
        }
        return null;
    }

    /** Deletes the user's private notices; announcements belong to all and stay. */
    private Object empty(Request request, User user) {
        if (!"private".equals(request.param("type"))) {
            return Reply.fail("400", "Only private notices can be cleared");
        }
        store.notices.removeAll(store.noticesOf(user));
        return null;
    }

    /** Whether anything is unread for the user, with the banners; a logged-out device gets the banners. */
    private Object unreadCheck(Request request) {
        String token = request.param("token");
        User user = request.user();
        if (token != null && !token.isEmpty() && user == null) {
            return Reply.unauthorized();
        }
        boolean unread = false;
        if (user != null) {
            for (Store.Notice notice : store.noticesOf(user)) {
                unread |= !notice.read;
            }
            for (Announcement item : announcements) {
                unread |= !item.readBy.contains(user.id);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasNewNotification", unread);
        data.put("ads", ads);
        return data;
    }

    private Object announcementPage(Request request) {
        String id = request.path.substring("/web/announcement/".length());
        for (Announcement item : announcements) {
            if (String.valueOf(item.id).equals(id)) {
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + ApiServer.escape(item.title)
                        + "</title></head><body><h2>" + ApiServer.escape(item.title) + "</h2><p>" + time(item.time) + "</p><p>"
                        + ApiServer.escape(item.content) + "</p></body></html>");
            }
        }
        return Reply.fail("404", "No such announcement");
    }

    private Object feedback(Request request, User user) {
        String description = request.param("description");
        if (description == null || description.trim().isEmpty()) {
            return Reply.fail("400", "Please describe the problem");
        }
        List<String> images = strings(request.param("images"));
        if (images != null && images.size() > 3) {
            return Reply.fail("400", "At most 3 pictures");
        }
        Feedback feedback = new Feedback();
        feedback.userId = user.id;
        feedback.category = request.param("category");
        feedback.description = description.trim();
        feedback.images = images == null ? new ArrayList<>() : images;
        feedback.contactType = request.param("contact_type");
        feedback.contact = request.param("contact");
        feedbacks.add(0, feedback);
        store.notify(user, "Feedback received", "Thank you, we will answer your feedback soon.", "3", "");
        return null;
    }

    private List<Feedback> feedbacksOf(User user) {
        List<Feedback> list = new ArrayList<>();
        for (Feedback feedback : feedbacks) {
            if (feedback.userId == user.id) {
                list.add(feedback);
            }
        }
        return list;
    }

    private Object feedbackList(Request request, User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Feedback feedback : feedbacksOf(user)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("category", feedback.category);
            row.put("description", feedback.description);
            row.put("images", feedback.images);
            row.put("create_time", time(feedback.time));
            list.add(row);
        }
        return page(list, request, "feedbacks");
    }

    private Object deleteFeedback(Request request, User user) {
        feedbacks.removeAll(feedbacksOf(user));
        return null;
    }

    private Object log(Request request, User user) {
        String t = request.param("t");
        if (!Store.sign("t", t, "token", user.token).equals(request.param("sign"))) {
            return Reply.fail("1001", "Bad sign");
        }
        LogEntry entry = new LogEntry();
        entry.userId = user.id;
        entry.t = t;
        logs.add(entry);
        return null;
    }

    /**
     * The personal info page: the profile, a photo from the app's camera or gallery (the app hands
     * it to setPhotoData) and a form that saves the nickname and the photo, then tells the app.
     */
    private Object personalPage(Request request, User user) {
        String saved = "";
        if ("POST".equals(request.method)) {
            String nickname = request.param("nickname");
            if (nickname != null && !nickname.trim().isEmpty()) {
                user.nickname = nickname.trim();
            }
            String photo = request.param("photo");
            if (photo != null && !photo.isEmpty()) {
                String name = "avatar/" + store.newId() + ".jpg";
                store.uploads.put(name, Base64.getMimeDecoder().decode(photo));
                user.avatar = server.baseUrl() + "/upload/" + name;
            }
            saved = "<script>AndroidWebView.setParams(" + ApiServer.GSON.toJson(user.mobile) + ","
                    + ApiServer.GSON.toJson(user.displayName()) + "," + ApiServer.GSON.toJson(user.avatar) + ");</script>";
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Personal info</title>"
                + "<script>function setPhotoData(data){document.getElementById('photo').value=data;"
                + "document.getElementById('avatar').src='data:image/jpeg;base64,'+data;}</script></head><body>"
                + "<form method=\"post\" action=\"/web/personal\"><input type=\"hidden\" name=\"token\" value=\""
                + ApiServer.escape(user.token) + "\"><input type=\"hidden\" id=\"photo\" name=\"photo\">"
                + "<p><img id=\"avatar\" width=\"96\" height=\"96\" src=\"" + ApiServer.escape(user.avatar) + "\"></p>"
                + "<p><button type=\"button\" onclick=\"AndroidWebView.doTakePhoto()\">Take a photo</button>"
                + "<button type=\"button\" onclick=\"AndroidWebView.doPickPhotoFromGallery()\">Choose from gallery</button></p>"
                + "<p>Phone: " + ApiServer.escape(user.mobile) + "</p>"
                + "<p><input name=\"nickname\" value=\"" + ApiServer.escape(user.displayName()) + "\"></p>"
                + "<p><button type=\"submit\">Save</button></p></form>" + saved + "</body></html>");
    }
}
