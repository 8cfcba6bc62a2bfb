package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news: channels (each user's order kept), articles paged by channel, keyword search, ad click
 * counts, the latest app release and its APK, and the pages of web channels. Seeded from
 * data/news.json.
 */
public class NewsApi {
    /** A channel; a web channel (page set) shows that page instead of articles. */
    public static class Channel {
        public String name;
        public String slug;
        public String is_hot;
        public String is_show;
        public String page;
        public String author;
    }

    /** An article as the app lists it; categories 1, 2, 5 and 6 are ads that open url. */
    public static class Article {
        public String aid;
        public String title;
        public String author;
        public String create_time;
        public String description = "";
        public String url = "";
        public List<String> images = new ArrayList<>();
        public int category;
        public int like_count;
        public int comment_count;
        public int vip;
        public String vip_bonus = "0";
        public String duration = "10";
        public int popup = 1;
        public int popup_time = 3;
        /** The gold for reading it. */
        public transient long gold = 10;
        /** The slug of its channel. */
        public transient String channel;

        /** The article's text, in paragraphs. */
        public String content() {
            return description + "\n" + title + ": our reporters follow the story and will update this article as it develops.";
        }
    }

    /** The newest release of the app. */
    public static class Release {
        public volatile String version;
        public volatile String content;
        /** "1" download the APK, "2" update from the app store. */
        public volatile String type;
        public volatile byte[] apk;
    }


    private final ApiServer server;
    private final int pageSize;
    public final List<Channel> channels = new ArrayList<>();
    /** Newest first. */
    public final List<Article> articles = new CopyOnWriteArrayList<>();
    /** Each user's channels, by slug, in their order. */
    public final Map<Integer, List<String>> channelOrders = new ConcurrentHashMap<>();
    /** Clicks counted for each ad, by aid. */
    public final Map<String, Integer> adClicks = new ConcurrentHashMap<>();
    public final Release latest = new Release();
    private final byte[] picture;
    private int nextAid = 1001;

    private NewsApi(ApiServer server) {
        this.server = server;
        JsonObject seed = JsonParser.parseString(ApiServer.resource("news.json")).getAsJsonObject();
        pageSize = seed.get("page_size").getAsInt();
        JsonObject release = seed.getAsJsonObject("release");
        latest.version = release.get("version").getAsString();
        latest.content = release.get("content").getAsString();
        latest.type = release.get("type").getAsString();
        latest.apk = bytes(release.get("file").getAsString());
        picture = ApiServer.solidPng(16, 10, "4285f4");
        for (JsonElement element : seed.getAsJsonArray("channels")) {
            JsonObject item = element.getAsJsonObject();
            Channel channel = ApiServer.GSON.fromJson(item, Channel.class);
            channels.add(channel);
            JsonArray list = item.getAsJsonArray("articles");
            // The first listed is the newest, so the oldest is published first.
            for (int i = list.size() - 1; i >= 0; i--) {
                String[] text = list.get(i).getAsString().split("\\|", 2);
                Article article = publish(channel.slug, text[0], channel.author, text[1], i % 3 == 0 ? 3 : i % 3 == 1 ? 1 : 0, 0);
                article.vip = i % 5 == 4 ? 1 : 0;
                article.vip_bonus = article.vip == 1 ? "5" : "0";
            }
        }
        for (JsonElement element : seed.getAsJsonArray("ads")) {
            JsonObject item = element.getAsJsonObject();
            Article ad = publish(item.get("channel").getAsString(), item.get("title").getAsString(), item.get("author").getAsString(),
                    item.has("description") ? item.get("description").getAsString() : "", 1, item.get("category").getAsInt());
            ad.url = item.get("url").getAsString();
            // Placed among the channel's articles rather than on top.
            articles.remove(ad);
            List<Article> inChannel = inChannel(ad.channel);
            articles.add(articles.indexOf(inChannel.get(Math.min(item.get("position").getAsInt(), inChannel.size() - 1))), ad);
        }
    }

    static void register(ApiServer server) {
        NewsApi api = server.add(new NewsApi(server));
        server.route("/api/article/category", api::categories);
        server.route("/api/article/category/save", api::saveCategories);
        server.route("/api/article/list", api::list);
        server.route("/api/article/search", api::search);
        server.route("/api/ad/statistic", api::adStatistic);
        server.route("/api/check/appversion", api::appVersion);
        server.route("/download/news-update.apk", request -> Reply.file("application/vnd.android.package-archive", api.latest.apk));
        server.routePrefix("/news/img/", request -> Reply.file("image/png", api.picture));
        for (Channel channel : api.channels) {
            if (channel.page != null) {
                server.route(channel.page, request -> api.channelPage(channel));
            }
        }
    }

    /** The news of this server. */
    public static NewsApi of(ApiServer server) {
        return server.module(NewsApi.class);
    }

    /** Puts a new article on top of its channel; pictures are served under /news/img/. */
    public synchronized Article publish(String channel, String title, String author, String description, int pictures, int category) {
        Article article = new Article();
        article.aid = String.valueOf(nextAid++);
        article.channel = channel;
        article.title = title;
        article.author = author;
        article.description = description;
        article.category = category;
        article.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 1; i <= pictures; i++) {
            article.images.add("/news/img/" + article.aid + "-" + i + ".png");
        }
        articles.add(0, article);
        return article;
    }

    public Article article(String aid) {
        for (Article article : articles) {
            if (article.aid.equals(aid)) {
                return article;
            }
        }
        return null;
    }

    private List<Article> inChannel(String slug) {
        List<Article> list = new ArrayList<>();
        for (Article article : articles) {
            if (slug == null || slug.isEmpty() || slug.equals(article.channel)) {
                list.add(article);
            }
        }
        return list;
    }

    /** A channel's slug as the app gets it: a web channel's is the address of its page. */
    private String slugOf(Channel channel) {
        return channel.page == null ? channel.slug : server.baseUrl() + channel.page;
    }

    /** Refuses a token that is given but unknown. */
    private static boolean badToken(Request request) {
        String token = request.param("token");
        if (token == null || token.isEmpty()) {
            token = request.header("Token");
        }
        return token != null && !token.isEmpty() && request.user() == null;
    }

    /** The user's channels in their order ("is_show" 1), then the others ("is_show" 0). */
    private Object categories(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = request.user();
        List<String> order = user == null ? null : channelOrders.get(user.id);
        List<Map<String, String>> list = new ArrayList<>();
        List<Channel> rest = new ArrayList<>(channels);
        if (order != null) {
            for (String slug : order) {
                for (Channel channel : channels) {
                    if (channel.slug.equals(slug)) {
                        list.add(category(channel, "1"));
                        rest.remove(channel);
                    }
                }
            }
        }
        for (Channel channel : rest) {
            list.add(category(channel, order == null ? channel.is_show : "0"));
        }
        // The shown channels first, in their order (the sort keeps it).
        list.sort(Comparator.comparing(item -> !"1".equals(item.get("is_show"))));
        return list;
    }

    private Map<String, String> category(Channel channel, String show) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("name", channel.name);
        item.put("slug", slugOf(channel));
        item.put("is_hot", channel.is_hot);
        item.put("is_show", show);
        return item;
    }

    /** Keeps the user's channels: "category" holds their slugs in order, comma separated. */
    private Object saveCategories(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        List<String> order = new ArrayList<>();
        for (String slug : String.valueOf(request.param("category")).split(",")) {
            for (Channel channel : channels) {
                if (slugOf(channel).equals(slug.trim()) && !order.contains(channel.slug)) {
                    order.add(channel.slug);
                }
            }
        }
        if (order.isEmpty()) {
            return Reply.fail("1003", "Keep at least one channel");
        }
        channelOrders.put(user.id, order);
        return order;
    }

    /** One page of a channel's articles (all channels when none is named), newest first. */
    private Object list(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        return page(inChannel(request.param("category")), request.intParam("page", 1));
    }

    /** One page of the articles whose title holds the keyword, whatever its case. */
    private Object search(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        String keyword = String.valueOf(request.param("keyword")).trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return Reply.fail("1004", "Please type a keyword");
        }
        List<Article> found = new ArrayList<>();
        for (Article article : articles) {
            if (article.title.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(article);
            }
        }
        return page(found, request.intParam("page", 1));
    }

    /** One page of articles as the app lists them (the older home list takes this shape too). */
    Map<String, Object> page(List<Article> list, int page) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Article article : ApiServer.page(list, page, pageSize)) {
            // Picture paths and ad pages are served here, so they take this server's address.
            List<String> images = new ArrayList<>();
            for (String image : article.images == null ? images : article.images) {
                images.add(server.baseUrl() + image);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("aid", article.aid);
            item.put("title", article.title);
            item.put("author", article.author);
            item.put("create_time", article.create_time);
            item.put("description", article.description);
            item.put("url", article.url.startsWith("/") ? server.baseUrl() + article.url : article.url);
            // An article without a picture list is sent without one.
            item.put("images", article.images == null ? null : images);
            item.put("category", article.category);
            item.put("like_count", String.valueOf(article.like_count));
            item.put("comment_count", String.valueOf(article.comment_count));
            item.put("vip", article.vip);
            item.put("vip_bonus", article.vip_bonus);
            item.put("duration", article.duration);
            item.put("popup", article.popup);
            item.put("popup_time", article.popup_time);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("articles", items);
        return data;
    }

    /** Counts a click on an ad. */
    private Object adStatistic(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        Article ad = article(String.valueOf(request.param("ad_id")));
        if (ad == null || !(ad.category == 1 || ad.category == 2 || ad.category == 5 || ad.category == 6)) {
            return Reply.fail("404", "No such ad");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ad_id", ad.aid);
        data.put("clicks", adClicks.merge(ad.aid, 1, Integer::sum));
        return data;
    }

    /** The latest release when it is newer than app_version; no data when the app is up to date. */
    private Object appVersion(Request request) {
        if (compareVersions(latest.version, String.valueOf(request.param("app_version"))) <= 0) {
            return Reply.ok(null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", latest.version);
        data.put("content", latest.content);
        data.put("type", latest.type);
        data.put("url", server.baseUrl() + "/download/news-update.apk");
        return data;
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length ? number(left[i]) : 0;
            int y = i < right.length ? number(right[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A web channel's page: the ads on offer. */
    private Object channelPage(Channel channel) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(ApiServer.escape(channel.name)).append("</title></head><body><h2>").append(ApiServer.escape(channel.name)).append("</h2><ul>");
        for (Article article : articles) {
            if (article.category != 0) {
                page.append("<li>").append(ApiServer.escape(article.title)).append("</li>");
            }
        }
        return Reply.html(page.append("</ul></body></html>").toString());
    }

    private static byte[] bytes(String name) {
        try (InputStream in = NewsApi.class.getResourceAsStream("/server/" + name)) {
            return ApiServer.readAll(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }
}
