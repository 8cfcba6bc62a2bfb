package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reading an article: its page (the path the app finds Base64 encoded under config "wn"), the gold
 * for reading it (once per user and article), its counts, the show-off comments and the task page.
 */
class ArticleApi {
    static final String ARTICLE_PAGE = "/web/article";

    private final ApiServer server;
    private final Store store;
    /** "userId:aid" of every article whose gold a user was given. */
    private final Set<String> awarded = ConcurrentHashMap.newKeySet();

    private ArticleApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        ArticleApi api = new ArticleApi(server);
        server.store.config.put("wn", ApiServer.base64(ARTICLE_PAGE));
        server.store.config.put("wi", ApiServer.base64("/web/cinvite"));
        server.route(ARTICLE_PAGE, api::page);
        server.route("/api/article/award", api::award);
        server.route("/api/article/listCount", api::listCount);
        server.route("/bet/share/list", api::shares);
        server.route("/web/task", api::task);
        server.route("/api", api::ranked);
        server.route("/web/rank", api::rankPage);
    }

    /** The article the news area serves under this aid, or null. */
    private NewsApi.Article article(String aid) {
        return NewsApi.of(server).article(aid);
    }

    private Object page(Request request) {
        NewsApi.Article article = article(request.param("aid"));
        if (article == null) {
            return Reply.fail("404", "No such article");
        }
        String link = server.baseUrl() + ARTICLE_PAGE + "?aid=" + article.aid;
        String image = article.images.isEmpty() ? "" : server.baseUrl() + article.images.get(0);
        String args = js(article.title) + "," + js(link);
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + ApiServer.escape(article.title)
                + "</title></head><body><h2>" + ApiServer.escape(article.title) + "</h2><p><small>" + ApiServer.escape(article.author) + " "
                + ApiServer.escape(article.create_time) + "</small></p><p>" + ApiServer.escape(article.content()).replace("\n", "</p><p>") + "</p>"
                + "<p><button onclick='AndroidWebView.shareWhatsAppWithPic(\"\"," + js(image) + "," + args + ")'>WhatsApp</button> "
                + "<button onclick='AndroidWebView.shareFacebook(" + args + ")'>Facebook</button> "
                + "<button onclick='AndroidWebView.shareQQ2(" + js(link) + "," + js(article.title) + "," + js(image) + ","
                + js(article.description) + ")'>QQ</button> "
                + "<button onclick='AndroidWebView.shareQQ2QQzone2(" + js(link) + "," + js(article.title) + "," + js(image) + ","
                + js(article.description) + ")'>Qzone</button> "
                + "<button onclick='AndroidWebView.shareWeChatFriends(" + js(article.title) + "," + js(article.description) + ","
                + js(image) + "," + js(link) + ")'>WeChat</button></p></body></html>");
    }

    /**
     * The gold for reading: signed with the token and aid. A logged-out reader (empty token) is told
     * the amount but given nothing; a user is given it once per article.
     */
    private Object award(Request request) {
        String token = request.param("token") == null ? "" : request.param("token");
        String aid = String.valueOf(request.param("aid"));
        if (!Store.sign("aid", aid, "token", token).equals(request.param("sign"))) {
            return Reply.fail("1001", "Invalid sign");
        }
        User user = store.userByToken(token);
        if (!token.isEmpty() && user == null) {
            return Reply.unauthorized();
        }
        NewsApi.Article article = article(aid);
        if (article == null) {
            return Reply.fail("404", "No such article");
        }
        long gold = article.gold;
        long bonus = 0;
        Map<String, Object> data = new LinkedHashMap<>();
        if (user != null) {
            if (!awarded.add(user.id + ":" + aid)) {
                return Reply.fail("1002", "You already have the gold for this article");
            }
            synchronized (store) {
                user.gold += gold;
                store.addDetail(user, "gold", "+" + gold, "Read: " + article.title);
                User inviter = user.inviterId == null ? null : store.users.get(user.inviterId);
                if (inviter != null) {
                    bonus = gold / 10;
                    inviter.gold += bonus;
                    store.addDetail(inviter, "gold", "+" + bonus, "Friend read: " + article.title);
                }
            }
            data.put("gold", String.valueOf(user.gold));
            data.put("balance", WalletApi.money(WalletApi.total(user)));
            data.put("activity_balance", WalletApi.money(user.activityBalance));
        }
        data.put("award", String.valueOf(gold));
        data.put("inviter_bonus", String.valueOf(bonus));
        return data;
    }

    private Object listCount(Request request) {
        String aid = String.valueOf(request.param("aid"));
        if (!Store.sign("aid", aid).equals(request.param("sign"))) {
            return Reply.fail("1001", "Invalid sign");
        }
        NewsApi.Article article = article(aid);
        if (article == null) {
            return Reply.fail("404", "No such article");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("aid", article.aid);
        data.put("like_count", String.valueOf(article.like_count));
        data.put("comment_count", String.valueOf(article.comment_count));
        return data;
    }

    /** The show-off comments, newest first, ten a page. */
    private Object shares(Request request) {
        String token = request.param("token");
        if (token != null && !token.isEmpty() && request.user() == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Store.Share share : ApiServer.page(store.shares, request.intParam("page", 1), 10)) {
            User author = store.users.get(share.userId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(share.id));
            item.put("description", share.description);
            item.put("imgs", share.imgs);
            item.put("nickname", author == null ? "" : author.displayName());
            item.put("avatar", author == null ? "" : author.avatar);
            item.put("create_time", format.format(new Date(share.time)));
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** The task tab's page: the reader's gold and what reading has earned, or a way to log in. */
    private Object task(Request request) {
        String token = request.param("token");
        User user = store.userByToken(token);
        if (token != null && !token.isEmpty() && user == null) {
            return Reply.unauthorized();
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Tasks</title></head><body><h2>Tasks</h2>");
        if (user == null) {
            page.append("<p>Log in to earn gold coins for reading.</p>"
                    + "<p><button onclick='AndroidWebView.loginApp()'>Log in</button></p>");
        } else {
            int read = 0;
            for (String key : awarded) {
                if (key.startsWith(user.id + ":")) {
                    read++;
                }
            }
            page.append("<p>").append(ApiServer.escape(user.displayName())).append(": <b id=\"gold\">").append(user.gold)
                    .append("</b> gold coins</p><p>Read articles: <b id=\"read\">").append(read).append("</b> rewarded</p>")
                    .append("<p><button onclick='AndroidWebView.showNewsList()'>Read news</button></p>");
        }
        page.append("<p><small>Version ").append(ApiServer.escape(String.valueOf(request.param("version")))).append("</small></p></body></html>");
        return Reply.html(page.toString());
    }

    /** The articles (ads left out), those the most readers were given gold for first. */
    private List<NewsApi.Article> byReaders() {
        Map<String, Integer> readers = new ConcurrentHashMap<>();
        for (String key : awarded) {
            readers.merge(key.substring(key.indexOf(':') + 1), 1, Integer::sum);
        }
        List<NewsApi.Article> list = new ArrayList<>();
        for (NewsApi.Article article : NewsApi.of(server).articles) {
            if (article.category == 0) {
                list.add(article);
            }
        }
        list.sort((a, b) -> readers.getOrDefault(b.aid, 0) - readers.getOrDefault(a.aid, 0));
        return list;
    }

    /** The older home list: one page of the ranked articles, and its two rank tabs. */
    private Object ranked(Request request) {
        List<Map<String, String>> tabs = new ArrayList<>();
        tabs.add(Map.of("name", "This week", "url", ""));
        tabs.add(Map.of("name", "This month", "url", server.baseUrl() + "/web/rank"));
        Map<String, Object> data = NewsApi.of(server).page(byReaders(), request.intParam("page", 1));
        data.put("tabs", tabs);
        return data;
    }

    /** The month rank page: the ten most read articles. */
    private Object rankPage(Request request) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Month rank</title></head>"
                + "<body><h2>Month rank</h2><ol>");
        for (NewsApi.Article article : ApiServer.page(byReaders(), 1, 10)) {
            page.append("<li>").append(ApiServer.escape(article.title)).append("</li>");
        }
        return Reply.html(page.append("</ol></body></html>").toString());
    }

    /** A JavaScript string literal inside a single-quoted attribute. */
    private static String js(String text) {
        return "\"" + ApiServer.escape(text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"")).replace("'", "&#39;") + "\"";
    }
}
