package server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server's state that several areas share: users and their tokens, money lines, notices, uploads. */
public class Store {
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final List<Detail> details = new CopyOnWriteArrayList<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    /** Uploaded files by their path under /upload/. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The app's settings sent with the login check (Config: wn, wi, wr, la ...), Base64 where the app decodes them. */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    /** The show-off comments (/bet/share/add and /bet/share/update write them, /bet/share/list pages them), newest first. */
    public final List<Share> shares = new CopyOnWriteArrayList<>();
    /** The gold mall switch: off, the app shows the plain news feed in its place. */
    public volatile boolean mall = true;
    private int nextId = 1;

    /** One change of a user's gold or balances, listed in the income details. */
    public static class Detail {
        public int userId;
        /** "gold", "activitybalance" or "change". */
        public String category;
        /** Signed amount, such as "+50" or "-2.50". */
        public String amount;
        public String title;
        public long time = System.currentTimeMillis();
    }

    /** A show-off comment: its text and a JSON list of its picture URLs. */
    public static class Share {
        public int id;
        public int userId;
        /** The won draw result it is about; one comment for each. */
        public String betResultsId;
        public String description = "";
        public String imgs = "[]";
        public long time = System.currentTimeMillis();
    }

    /** A private notification to one user. */
    public static class Notice {
        public int id;
        public int userId;
        public String title;
        public String content;
        /** How the app opens it: 1 income, 2 Me tab, 3 feedback, 4 task tab, 5 a page at url. */
        public String open_type;
        public String url = "";
        public boolean read;
        public long time = System.currentTimeMillis();
    }

    public synchronized int newId() {
        return nextId++;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userByName(String username) {
        for (User user : users.values()) {
            if (username != null && username.equals(user.username)) {
                return user;
            }
        }
        return null;
    }

    public User newUser() {
        User user = new User();
        user.id = newId();
        users.put(user.id, user);
        return user;
    }

    public String issueToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public void addDetail(User user, String category, String amount, String title) {
        Detail detail = new Detail();
        detail.userId = user.id;
        detail.category = category;
        detail.amount = amount;
        detail.title = title;
        details.add(0, detail);
    }

    public void notify(User user, String title, String content, String openType, String url) {
        Notice notice = new Notice();
        notice.id = newId();
        notice.userId = user.id;
        notice.title = title;
        notice.content = content;
        notice.open_type = openType;
        notice.url = url == null ? "" : url;
        notices.add(0, notice);
    }

    public List<Notice> noticesOf(User user) {
        List<Notice> list = new ArrayList<>();
        for (Notice notice : notices) {
            if (notice.userId == user.id) {
                list.add(notice);
            }
        }
        return list;
    }

    /** The app's sign: MD5 of "k1=v1&k2=v2&key=YOUR_SIGN_KEY", upper case, keys in the order given. */
    public static String sign(String... keysAndValues) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            text.append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]).append('&');
        }
        text.append("key=YOUR_SIGN_KEY");
        return md5(text.toString()).toUpperCase();
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
