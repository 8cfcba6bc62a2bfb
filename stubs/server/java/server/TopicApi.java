package server;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The topic community: posts with their pictures, likes, shares and comments; the square (newest
 * first), hot (most liked first) and following lists; follows between users; a post's page; the
 * picture upload that every part of the app uses; and the show-off comments on won draws, kept in
 * Store.shares, which /bet/share/list pages.
 */
public class TopicApi {
    static final int PAGE_SIZE = 10;
    static final int MAX_IMAGES = 9;
    static final int MAX_SHARE_IMAGES = 3;
    /** The upload folders by the app's type: 1 avatar, 2 feedback, 3 show-off comment, 4 post. */
    static final String[] UPLOAD_FOLDERS = {null, "avatar", "feedback", "comment", "topic"};

    /** A post. images are {small, big} URL pairs; time is unique and orders the square. */
    public static class Post {
        public int id;
        public int userId;
        public String content;
        public List<Map<String, String>> images = new ArrayList<>();
        public long time;
        public final Set<Integer> likes = ConcurrentHashMap.newKeySet();
        public int shares;
        public final List<Comment> comments = new CopyOnWriteArrayList<>();
    }

    /** A comment written on a post's page. */
    public static class Comment {
        public int userId;
        public String content;
    }

    private final ApiServer server;
    private final Store store;
    /** The posts, newest first. */
    public final List<Post> posts = new CopyOnWriteArrayList<>();
    /** Whom each user follows: follower id to the ids of the users followed. */
    public final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    private long lastTime;

    private TopicApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** The module of a server, where a run reads and seeds the posts. */
    public static TopicApi of(ApiServer server) {
        return server.module(TopicApi.class);
    }

    static void register(ApiServer server) {
        TopicApi api = server.add(new TopicApi(server));
        server.route("/post/list", api::list);
        server.route("/post/myfollow/list", api::followList);
        server.route("/post/approved/list_by_user", api::userList);
        server.route("/post/all/list_by_user", api::myList);
        server.route("/post/like", api::like);
        server.route("/post/share", api::share);
        server.route("/post/follow/user", request -> api.follow(request, true));
        server.route("/post/unfollow/user", request -> api.follow(request, false));
        server.route("/post/follow/total_info", api::totalInfo);
        server.route("/post/create", api::create);
        server.route("/post/delete", api::delete);
        server.route("/post/detail", api::detail);
        server.route("/post/comment/add", api::comment);
        server.route("/post/rule", request -> Reply.html(ApiServer.resource("post-rule.html")));
        server.route("/web/my-follow", api::followPage);
        server.route("/api/upload/image", api::upload);
        server.route("/bet/share/find", api::findShare);
        server.route("/bet/share/add", api::addShare);
        server.route("/bet/share/update", api::updateShare);
    }

    /** A new post of the user, now. */
    public synchronized Post addPost(User user, String content, List<Map<String, String>> images) {
        Post post = new Post();
        post.id = store.newId();
        post.userId = user.id;
        post.content = content;
        post.images.addAll(images);
        post.time = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        posts.add(0, post);
        return post;
    }

    /** /web/my-follow, from the Me tab: the users one follows, each opening that user's profile. */
    private synchronized Object followPage(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        StringBuilder body = new StringBuilder();
        for (int id : follows.getOrDefault(user.id, Collections.emptySet())) {
            User followed = store.users.get(id);
            body.append("<p><a href=\"javascript:AndroidWebView.gotoTopicDetail('").append(id).append("')\">")
                    .append(ApiServer.escape(followed.displayName())).append("</a></p>");
        }
        return Reply.html(WalletApi.page("My follows", body.length() == 0 ? "<p>You follow nobody yet.</p>" : body.toString()));
    }

    public boolean isFollowing(User follower, int userId) {
        return follower != null && follows.getOrDefault(follower.id, Collections.emptySet()).contains(userId);
    }

    /** The viewer of a request that may come without a login: null for none, or Reply.unauthorized() for a stale token. */
    private static Object viewer(Request request) {
        String token = request.param("token");
        if (token == null || token.isEmpty()) {
            token = request.header("Token");
        }
        User user = request.user();
        return user == null && token != null && !token.isEmpty() ? Reply.unauthorized() : user;
    }

    private Post post(String id) {
        for (Post post : posts) {
            if (String.valueOf(post.id).equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** A post as the app reads it (Topic), seen by the viewer. */
    private Map<String, Object> topic(Post post, User viewer) {
        User author = store.users.get(post.userId);
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("post_id", String.valueOf(post.id));
        topic.put("user_id", String.valueOf(post.userId));
        topic.put("avatar", author == null ? "" : author.avatar);
        topic.put("username", author == null ? "" : author.displayName());
        topic.put("update_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(post.time)));
        topic.put("content", post.content);
        topic.put("images", post.images);
        topic.put("like_count", String.valueOf(post.likes.size()));
        topic.put("comment_count", String.valueOf(post.comments.size()));
        topic.put("share_count", String.valueOf(post.shares));
        topic.put("if_like", viewer != null && post.likes.contains(viewer.id));
        topic.put("is_follow", isFollowing(viewer, post.userId));
        topic.put("is_show", viewer != null && viewer.id != post.userId);
        return topic;
    }

    /** A page of posts (TopicList): list, new_date (the newest post of all) and date (the page's cursor). */
    private Map<String, Object> topicList(List<Post> page, List<Post> all, String date, User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post post : page) {
            list.add(topic(post, viewer));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("new_date", all.isEmpty() ? "" : String.valueOf(all.get(0).time));
        data.put("date", date);
        return data;
    }

    private static long time(String date) {
        try {
            return Long.parseLong(date);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * The square (newest first) or hot (most liked first). Square pages by date: "old" the posts
     * before it, "new" those after it, and date comes back as the new cursor; without a date, or
     * on the hot list, by page ("new" is the first page).
     */
    private Object list(Request request) {
        Object viewer = viewer(request);
        if (viewer instanceof Reply) {
            return viewer;
        }
        boolean newer = "new".equals(request.param("type"));
        long date = time(request.param("date"));
        List<Post> all = new ArrayList<>(posts);
        List<Post> page = new ArrayList<>();
        if ("hot".equals(request.param("category"))) {
            all.sort(Comparator.comparingInt((Post post) -> post.likes.size()).reversed());
            page = ApiServer.page(all, newer ? 1 : request.intParam("page", 1), PAGE_SIZE);
        } else if (date < 0) {
            page = ApiServer.page(all, newer ? 1 : request.intParam("page", 1), PAGE_SIZE);
        } else {
            for (Post post : all) {
                if (newer ? post.time > date : post.time < date) {
                    page.add(post);
                }
            }
            page = newer ? page.subList(Math.max(0, page.size() - PAGE_SIZE), page.size()) : ApiServer.page(page, 1, PAGE_SIZE);
        }
        String cursor = page.isEmpty() ? (date < 0 ? "" : String.valueOf(date))
                : String.valueOf(page.get(newer ? 0 : page.size() - 1).time);
        return topicList(page, posts, cursor, (User) viewer);
    }

    /** The posts of the users the viewer follows, newest first. */
    private Object followList(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Post> mine = new ArrayList<>();
        for (Post post : posts) {
            if (isFollowing(user, post.userId)) {
                mine.add(post);
            }
        }
        return topicList(ApiServer.page(mine, request.intParam("page", 1), PAGE_SIZE), mine, "", user);
    }

    private List<Post> postsOf(int userId) {
        List<Post> list = new ArrayList<>();
        for (Post post : posts) {
            if (post.userId == userId) {
                list.add(post);
            }
        }
        return list;
    }

    /** A user's posts on the profile. */
    private Object userList(Request request) {
        Object viewer = viewer(request);
        if (viewer instanceof Reply) {
            return viewer;
        }
        List<Post> list = postsOf(request.intParam("userId", -1));
        return topicList(ApiServer.page(list, request.intParam("page", 1), PAGE_SIZE), list, "", (User) viewer);
    }

    /** The viewer's own posts. */
    private Object myList(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Post> list = postsOf(user.id);
        return topicList(ApiServer.page(list, request.intParam("page", 1), PAGE_SIZE), list, "", user);
    }

    /** Likes the post, or takes the like back; answers the post with its new count. */
    private Object like(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Post post = post(request.param("pid"));
        if (post == null) {
            return Reply.fail("404", "This post is gone");
        }
        if (!post.likes.remove(user.id)) {
            post.likes.add(user.id);
        }
        return topic(post, user);
    }

    /** Counts a share and answers what it sends: the start of the text and the post's page. */
    private Object share(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Post post = post(request.param("pid"));
        if (post == null) {
            return Reply.fail("404", "This post is gone");
        }
        synchronized (post) {
            post.shares++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", post.content.length() > 40 ? post.content.substring(0, 40) + "…" : post.content);
        data.put("url", server.baseUrl() + "/post/detail?pid=" + post.id);
        return data;
    }

    private Object follow(Request request, boolean follow) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        String followUserId = request.param("followUserId");
        if (!Store.sign("followUserId", followUserId, "time", request.param("time"), "token", user.token).equals(request.param("sign"))) {
            return Reply.fail("1001", "Bad sign");
        }
        User other = store.users.get(request.intParam("followUserId", -1));
        if (other == null || other.id == user.id) {
            return Reply.fail("400", "You can't follow this user");
        }
        Set<Integer> followed = follows.computeIfAbsent(user.id, id -> ConcurrentHashMap.newKeySet());
        if (follow) {
            followed.add(other.id);
        } else {
            followed.remove(other.id);
        }
        return null;
    }

    /** A user's profile header: counts, name, gender, avatar and whether the viewer follows them. */
    private Object totalInfo(Request request) {
        Object viewer = viewer(request);
        if (viewer instanceof Reply) {
            return viewer;
        }
        User user = store.users.get(request.intParam("userId", -1));
        if (user == null) {
            return Reply.fail("404", "No such user");
        }
        int followers = 0;
        for (Set<Integer> followed : follows.values()) {
            if (followed.contains(user.id)) {
                followers++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total_post_number", String.valueOf(postsOf(user.id).size()));
        data.put("folllow_by_other_number", String.valueOf(followers));
        data.put("follow_number", String.valueOf(follows.getOrDefault(user.id, Collections.emptySet()).size()));
        data.put("username", user.displayName());
        data.put("gender", user.gender);
        data.put("avatar", user.avatar);
        data.put("is_show", viewer != null && ((User) viewer).id != user.id);
        data.put("is_follow", isFollowing((User) viewer, user.id));
        return data;
    }

    /** A new post: signed, with text and at most nine uploaded pictures. */
    private Object create(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!Store.sign("time", request.param("time"), "token", user.token).equals(request.param("sign"))) {
            return Reply.fail("1001", "Bad sign");
        }
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.fail("400", "Please write something before you publish");
        }
        List<Map<String, String>> images = null;
        try {
            images = ApiServer.GSON.fromJson(request.param("images"), new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (RuntimeException ignored) {
            // not a list of pictures: refused below
        }
        if (images == null || images.size() > MAX_IMAGES) {
            return Reply.fail("400", "A post takes up to nine pictures");
        }
        return topic(addPost(user, content.trim(), images), user);
    }

    /** Deletes one of the user's own posts. */
    private Object delete(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        String postId = request.param("postId");
        if (!Store.sign("postId", postId, "time", request.param("time"), "token", user.token).equals(request.param("sign"))) {
            return Reply.fail("1001", "Bad sign");
        }
        Post post = post(postId);
        if (post == null || post.userId != user.id) {
            return Reply.fail("404", "This post is gone");
        }
        posts.remove(post);
        return null;
    }

    /** A comment from the post's page. */
    private Object comment(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Post post = post(request.param("pid"));
        String content = request.param("content");
        if (post == null || content == null || content.trim().isEmpty()) {
            return Reply.fail("400", "Please write a comment");
        }
        Comment comment = new Comment();
        comment.userId = user.id;
        comment.content = content.trim();
        post.comments.add(comment);
        return topic(post, user);
    }

    /**
     * The post's page: author, text, pictures and comments; like, share and comment, and the page's
     * opening, report the counts and whether the viewer likes the post and follows its author to
     * the app (setVariantCount); the author opens the profile.
     */
    private Object detail(Request request) {
        Object viewerOrReply = viewer(request);
        if (viewerOrReply instanceof Reply) {
            return viewerOrReply;
        }
        User viewer = (User) viewerOrReply;
        Post post = post(request.param("pid"));
        if (post == null) {
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>This post is gone.</p></body></html>");
        }
        Map<String, Object> topic = topic(post, viewer);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Post</title></head><body>"
                + "<p><a href='javascript:AndroidWebView.gotoTopicDetail(\"" + post.userId + "\")'><img src=\"" + ApiServer.escape((String) topic.get("avatar"))
                + "\" width=\"40\" height=\"40\"> <b>" + ApiServer.escape((String) topic.get("username")) + "</b></a> <small>" + topic.get("update_time") + "</small>");
        page.append("</p><p>").append(ApiServer.escape(post.content)).append("</p>");
        for (Map<String, String> image : post.images) {
            page.append("<p><img src=\"").append(ApiServer.escape(image.get("big"))).append("\" style=\"max-width:100%\"></p>");
        }
        page.append("<p><button onclick=\"like()\">Like <span id=\"likes\"></span></button> "
                + "<button onclick=\"share()\">Share <span id=\"shares\"></span></button> Comments <span id=\"comments\"></span></p><ul>");
        for (Comment comment : post.comments) {
            User author = store.users.get(comment.userId);
            page.append("<li><b>").append(ApiServer.escape(author == null ? "" : author.displayName())).append("</b>: ")
                    .append(ApiServer.escape(comment.content)).append("</li>");
        }
        page.append("</ul><p><input id=\"text\"> <button onclick=\"comment()\">Comment</button></p><script>\n")
                .append("var pid='").append(post.id).append("';\n")
                .append("var state={like:").append(topic.get("like_count")).append(",share:").append(topic.get("share_count"))
                .append(",comment:").append(topic.get("comment_count")).append(",liked:").append(topic.get("if_like"))
                .append(",followed:").append(topic.get("is_follow")).append("};\n")
                .append("function token(){return window.AndroidWebView?AndroidWebView.getAppToken():'';}\n"
                        + "function show(){document.getElementById('likes').textContent=state.like;"
                        + "document.getElementById('shares').textContent=state.share;"
                        + "document.getElementById('comments').textContent=state.comment;"
                        + "if(window.AndroidWebView){AndroidWebView.setVariantCount(''+state.like,''+state.comment,''+state.share,"
                        + "state.liked?'1':'0',state.followed?'1':'0');}}\n"
                        + "function send(path,fields,done){var body=new URLSearchParams(fields);body.append('token',token());"
                        + "fetch(path,{method:'POST',body:body}).then(function(r){return r.json();}).then(function(r){"
                        + "if(r.status.code=='200'){done(r.data);show();}else if(r.status.code=='401'){AndroidWebView.loginApp();}"
                        + "else{alert(r.status.message);}});}\n"
                        + "function like(){send('/post/like',{pid:pid},function(d){state.like=+d.like_count;state.liked=d.if_like;});}\n"
                        + "function share(){send('/post/share',{pid:pid},function(d){state.share++;AndroidWebView.shareCommon(d.title,d.url);});}\n"
                        + "function comment(){var t=document.getElementById('text').value;"
                        + "send('/post/comment/add',{pid:pid,content:t},function(d){location.reload();});}\n"
                        + "show();\n</script></body></html>");
        return Reply.html(page.toString());
    }

    /** Stores an uploaded picture (signed, with its type) and answers its URL as small and big. */
    private Object upload(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        String type = request.param("type");
        if (!Store.sign("time", request.param("time"), "token", user.token, "type", type).equals(request.param("sign"))) {
            return Reply.fail("1001", "Bad sign");
        }
        int kind = request.intParam("type", 0);
        byte[] bytes = request.files.get("file");
        if (kind < 1 || kind >= UPLOAD_FOLDERS.length || bytes == null || bytes.length == 0) {
            return Reply.fail("400", "Please choose a picture");
        }
        String name = UPLOAD_FOLDERS[kind] + "/" + store.newId() + ".jpg";
        store.uploads.put(name, bytes);
        String url = server.baseUrl() + "/upload/" + name;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("small", url);
        data.put("big", url);
        return data;
    }

    private Store.Share shareOf(Request request, User user) {
        for (Store.Share share : store.shares) {
            if (String.valueOf(share.id).equals(request.param("betShareId")) && share.userId == user.id) {
                return share;
            }
        }
        return null;
    }

    /** The picture URLs of a show-off comment as JSON, or null when they are not a list of at most three. */
    private static String shareImages(String imgs) {
        try {
            List<String> urls = ApiServer.GSON.fromJson(imgs, new TypeToken<List<String>>() {
            }.getType());
            return urls != null && urls.size() <= MAX_SHARE_IMAGES ? ApiServer.GSON.toJson(urls) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user's show-off comment (Comment: description and imgs). */
    private Object findShare(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Store.Share share = shareOf(request, user);
        if (share == null) {
            return Reply.fail("404", "No such comment");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("description", share.description);
        data.put("imgs", share.imgs);
        return data;
    }

    /** The show-off comment on a won draw, one for each draw result; answers its id. */
    private synchronized Object addShare(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        String betResultsId = request.param("betResultsId");
        String description = request.param("description");
        String imgs = shareImages(request.param("imgs"));
        if (betResultsId == null || betResultsId.isEmpty() || description == null || description.trim().isEmpty() || imgs == null) {
            return Reply.fail("400", "Please write about your prize, with up to three pictures");
        }
        for (Store.Share share : store.shares) {
            if (betResultsId.equals(share.betResultsId)) {
                return Reply.fail("1003", "This prize has its comment already");
            }
        }
        Store.Share share = new Store.Share();
        share.id = store.newId();
        share.userId = user.id;
        share.betResultsId = betResultsId;
        share.description = description.trim();
        share.imgs = imgs;
        store.shares.add(0, share);
        return String.valueOf(share.id);
    }

    /** A new text and pictures for the user's show-off comment; answers its id. */
    private Object updateShare(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Store.Share share = shareOf(request, user);
        String description = request.param("description");
        String imgs = shareImages(request.param("imgs"));
        if (share == null) {
            return Reply.fail("404", "No such comment");
        }
        if (description == null || description.trim().isEmpty() || imgs == null) {
            return Reply.fail("400", "Please write about your prize, with up to three pictures");
        }
        share.description = description.trim();
        share.imgs = imgs;
        return String.valueOf(share.id);
    }
}
