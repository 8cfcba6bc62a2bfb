package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gold mall's treasure draws. Treasures come from data/mall.json (title, pictures, price in
 * gold per bet, bets per period, number of periods). Each period hands out the numbers 10000001
 * and up, one per bet, paid in gold. When its last bet is taken the next period opens, until the
 * treasure has run all its periods, and the full one waits drawDelay for its draw: A is the sum of
 * the last 50 join times of the period (HHmmssSSS), B its bet count, and the number (A mod B) +
 * 10000001 wins.
 */
public class MallApi {
    static final int FIRST_NUMBER = 10000001;
    static final int PAGE_SIZE = 10;

    /** How long a full period waits before it is drawn, in milliseconds. */
    public long drawDelay = 30_000;

    static class Product {
        int id;
        String title;
        List<String> images = new ArrayList<>();
        long price;
        int bets;
        int periods;
        final List<Period> history = new ArrayList<>();

        Period current() {
            return history.get(history.size() - 1);
        }
    }

    static class Join {
        int userId;
        int count;
        long time;
        final List<String> numbers = new ArrayList<>();
    }

    static class Period {
        int id;
        Product product;
        int number;
        int taken;
        /** When the full period is drawn; 0 while it takes bets. */
        long drawAt;
        final List<Join> joins = new ArrayList<>();
        /** Set by the draw. */
        String prize;
        int winnerId;
        int resultId;
        long drawTime;
        long sum;
        final List<String> least50 = new ArrayList<>();
        Map<String, String> address;

        boolean drawn() {
            return prize != null;
        }
    }

    static class Region {
        String id;
        String name;
        final List<Region> children = new ArrayList<>();
    }

    private final ApiServer server;
    private final Store store;
    private final List<Product> products = new ArrayList<>();
    /** Drawn periods, newest first. */
    private final List<Period> drawn = new ArrayList<>();
    private final List<Map<String, String>> ads = new ArrayList<>();
    private final Map<String, Region> regions = new LinkedHashMap<>();

    private MallApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
        JsonObject data = JsonParser.parseString(ApiServer.resource("mall.json")).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("treasures")) {
            JsonObject seed = element.getAsJsonObject();
            Product product = new Product();
            product.id = products.size() + 1;
            product.title = seed.get("title").getAsString();
            JsonArray colors = seed.getAsJsonArray("images");
            for (int i = 0; i < colors.size(); i++) {
                product.images.add(picture("mall-" + product.id + "-" + i + ".png", colors.get(i).getAsString()));
            }
            product.price = seed.get("price").getAsLong();
            product.bets = seed.get("bets").getAsInt();
            product.periods = seed.get("periods").getAsInt();
            products.add(product);
            openPeriod(product);
        }
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject seed = element.getAsJsonObject();
            Map<String, String> ad = new LinkedHashMap<>();
            ad.put("img", picture("mall-ad-" + ads.size() + ".png", seed.get("color").getAsString()));
            String url = seed.get("url").getAsString();
            ad.put("url", url.isEmpty() ? "" : server.baseUrl() + url);
            ads.add(ad);
        }
        Region root = new Region();
        root.id = "1";
        regions.put(root.id, root);
        addRegions(root, data.getAsJsonArray("regions"));
    }

    /** The mall of a server, where a run reads or sets its state. */
    public static MallApi of(ApiServer server) {
        return server.module(MallApi.class);
    }

    static void register(ApiServer server) {
        MallApi api = server.add(new MallApi(server));
        server.route("/bet/product/list", api::list);
        server.route("/bet/product/detail", api::detail);
        server.route("/bet/record", api::join);
        server.route("/bet/mynumber", api::myNumbers);
        server.route("/bet/my", api::my);
        server.route("/bet/product/history", api::history);
        server.route("/bet/calculate/detail", api::calculation);
        server.route("/bet/product/record", api::records);
        server.routePrefix("/bet/region/", api::regions);
        server.route("/bet/user/address", api::address);
        server.route("/bet/snatch-treasure/guides", request -> Reply.html(ApiServer.resource("mall-guides.html")));
    }

    /** A plain picture of one colour, served from the uploads. */
    private String picture(String name, String color) {
        store.uploads.put(name, ApiServer.solidPng(240, 240, color));
        return server.baseUrl() + "/upload/" + name;
    }

    private void addRegions(Region parent, JsonArray seeds) {
        if (seeds == null) {
            return;
        }
        for (JsonElement element : seeds) {
            Region region = new Region();
            region.id = String.valueOf(regions.size() + 1);
            region.name = element.getAsJsonObject().get("name").getAsString();
            regions.put(region.id, region);
            parent.children.add(region);
            addRegions(region, element.getAsJsonObject().getAsJsonArray("children"));
        }
    }

    private void openPeriod(Product product) {
        Period period = new Period();
        period.id = store.newId();
        period.product = product;
        period.number = product.history.size() + 1;
        product.history.add(period);
    }

    /** The request's token: its form field, else its Token header (doGet sends only the header). */
    private static String token(Request request) {
        String token = request.param("token");
        return token == null || token.isEmpty() ? request.header("Token") : token;
    }

    private Product product(String id) {
        for (Product product : products) {
            if (String.valueOf(product.id).equals(id)) {
                return product;
            }
        }
        return null;
    }

    private Period period(String productId, String number) {
        Product product = product(productId);
        if (product != null) {
            for (Period period : product.history) {
                if (String.valueOf(period.number).equals(number)) {
                    return period;
                }
            }
        }
        return null;
    }

    private Period periodById(String id) {
        for (Product product : products) {
            for (Period period : product.history) {
                if (String.valueOf(period.id).equals(id)) {
                    return period;
                }
            }
        }
        return null;
    }

    /** A treasure has ended once its last period is drawn. */
    private static boolean ended(Product product) {
        return product.current().drawn();
    }

    private String mobileOf(int userId) {
        User user = store.users.get(userId);
        return user == null ? "" : WalletApi.masked(user.mobile == null ? user.displayName() : user.mobile);
    }

    private static int count(Period period, User user) {
        int count = 0;
        for (Join join : period.joins) {
            if (join.userId == user.id) {
                count += join.count;
            }
        }
        return count;
    }

    private static Map<String, Object> pageOf(List<?> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", items);
        return data;
    }

    // ---- the list and the detail ----

    private synchronized Object list(Request request) {
        settle();
        String token = token(request);
        if (token != null && !token.isEmpty() && store.userByToken(token) == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Product product : products) {
            Period period = product.current();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(product.id));
            item.put("snid", String.valueOf(period.id));
            item.put("title", product.title);
            item.put("img", product.images.get(0));
            item.put("price", String.valueOf(product.price));
            item.put("period", String.valueOf(period.number));
            item.put("bet_count", String.valueOf(period.taken));
            item.put("bet_total_count", String.valueOf(product.bets));
            item.put("status", ended(product) ? 2 : 1);
            list.add(item);
        }
        return Reply.ok(list, ads);
    }

    /** One period: the product's current one (productId), or the one whose snid is given. */
    private synchronized Object detail(Request request) {
        settle();
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Period period;
        if (request.param("snid") != null) {
            period = periodById(request.param("snid"));
        } else {
            Product product = product(request.param("productId"));
            period = product == null ? null : product.current();
        }
        if (period == null) {
            return Reply.fail("404", "No such treasure");
        }
        Product product = period.product;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(product.id));
        data.put("snid", String.valueOf(period.id));
        data.put("title", product.title);
        data.put("images", product.images);
        data.put("price", String.valueOf(product.price));
        data.put("period", String.valueOf(period.number));
        data.put("bet_count", String.valueOf(period.taken));
        data.put("bet_total_count", String.valueOf(product.bets));
        data.put("my_bet_count", String.valueOf(count(period, user)));
        data.put("status", ended(product) ? 2 : 1);
        data.put("prize_number", period.drawn() ? period.prize : "");
        data.put("winner", period.drawn() ? mobileOf(period.winnerId) : "");
        data.put("is_winner", period.drawn() && period.winnerId == user.id);
        Period last = null;
        for (Period each : product.history) {
            if (each.drawn()) {
                last = each;
            }
        }
        data.put("last_period", last == null ? "" : String.valueOf(last.number));
        data.put("last_snid", last == null ? "" : String.valueOf(last.id));
        data.put("last_prize_number", last == null ? "" : last.prize);
        data.put("last_winner", last == null ? "" : mobileOf(last.winnerId));
        return data;
    }

    // ---- joining and the draw ----

    /** Takes bet_times bets in the open period, paid in gold; "1022" with the gold missing when short. */
    private synchronized Object join(Request request) {
        settle();
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Product product = product(request.param("productId"));
        if (product == null) {
            return Reply.fail("404", "No such treasure");
        }
        Period period = product.current();
        if (period.drawn() || !String.valueOf(period.number).equals(request.param("period"))) {
            return Reply.fail("1021", "This period is over, please join the current one");
        }
        int bets = request.intParam("bet_times", 0);
        if (bets <= 0) {
            return Reply.fail("400", "Please enter the number of bets");
        }
        int left = product.bets - period.taken;
        if (bets > left) {
            return Reply.fail("1023", "Only " + left + " bets are left in this period");
        }
        long cost = product.price * bets;
        if (user.gold < cost) {
            List<String> missing = new ArrayList<>();
            missing.add(String.valueOf(cost - user.gold));
            return Reply.fail("1022", "Not enough gold", missing);
        }
        user.gold -= cost;
        store.addDetail(user, "gold", "-" + cost, "Treasure draw: " + product.title + ", period " + period.number);
        Join join = new Join();
        join.userId = user.id;
        join.count = bets;
        join.time = System.currentTimeMillis();
        for (int i = 0; i < bets; i++) {
            join.numbers.add(String.valueOf(FIRST_NUMBER + period.taken + i));
        }
        period.taken += bets;
        period.joins.add(join);
        if (period.taken == product.bets) {
            period.drawAt = join.time + drawDelay;
            if (product.history.size() < product.periods) {
                openPeriod(product);
            }
            settle();
        }
        return join.numbers;
    }

    /** Draws the full periods whose time has come; every answer is given after it. */
    private void settle() {
        for (Product product : products) {
            for (Period period : product.history) {
                if (period.drawAt > 0 && !period.drawn() && System.currentTimeMillis() >= period.drawAt) {
                    draw(period);
                }
            }
        }
    }

    private void draw(Period period) {
        SimpleDateFormat clock = new SimpleDateFormat("HHmmssSSS");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long sum = 0;
        for (int i = period.joins.size() - 1; i >= 0 && i >= period.joins.size() - 50; i--) {
            Join join = period.joins.get(i);
            long value = Long.parseLong(clock.format(new Date(join.time)));
            sum += value;
            period.least50.add(time.format(new Date(join.time)) + "  " + value + "  " + mobileOf(join.userId));
        }
        period.sum = sum;
        period.prize = String.valueOf(sum % period.product.bets + FIRST_NUMBER);
        for (Join join : period.joins) {
            if (join.numbers.contains(period.prize)) {
                period.winnerId = join.userId;
            }
        }
        period.resultId = store.newId();
        period.drawTime = System.currentTimeMillis();
        drawn.add(0, period);
    }

    private synchronized Object myNumbers(Request request) {
        settle();
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Period period = period(request.param("productId"), request.param("period"));
        List<String> numbers = new ArrayList<>();
        if (period != null) {
            for (Join join : period.joins) {
                if (join.userId == user.id) {
                    numbers.addAll(join.numbers);
                }
            }
        }
        return numbers;
    }

    // ---- the user's draws, the latest results, the records ----

    /** The periods the user joined, newest first, by state: processing (taking bets), waiting (full, not drawn) or over. */
    private synchronized Object my(Request request) {
        settle();
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        String type = String.valueOf(request.param("type"));
        List<Period> mine = new ArrayList<>();
        for (Product product : products) {
            for (Period period : product.history) {
                String state = period.drawn() ? "over" : period.taken == product.bets ? "waiting" : "processing";
                if (state.equals(type) && count(period, user) > 0) {
                    mine.add(period);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(lastJoin(b, user), lastJoin(a, user)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Period period : ApiServer.page(mine, request.intParam("page", 1), PAGE_SIZE)) {
            boolean won = period.drawn() && period.winnerId == user.id;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("product_id", String.valueOf(period.product.id));
            item.put("bet_product_id", String.valueOf(period.id));
            item.put("bet_results_id", won ? String.valueOf(period.resultId) : "");
            item.put("title", period.product.title);
            item.put("img_url", period.product.images.get(0));
            item.put("current_period", String.valueOf(period.number));
            item.put("my_bet_count", String.valueOf(count(period, user)));
            item.put("bet_total_count", String.valueOf(period.product.bets));
            item.put("schedule", period.taken + "/" + period.product.bets);
            item.put("prize_number", period.drawn() ? period.prize : "");
            item.put("if_share", won ? shareOf(period) : "");
            list.add(item);
        }
        return pageOf(list);
    }

    private static long lastJoin(Period period, User user) {
        long time = 0;
        for (Join join : period.joins) {
            if (join.userId == user.id) {
                time = Math.max(time, join.time);
            }
        }
        return time;
    }

    /** The id of the winner's show-off comment on this result, or "". */
    private String shareOf(Period period) {
        for (Store.Share share : store.shares) {
            if (String.valueOf(period.resultId).equals(share.betResultsId)) {
                return String.valueOf(share.id);
            }
        }
        return "";
    }

    private synchronized Object history(Request request) {
        settle();
        if (request.user() == null) {
            return Reply.unauthorized();
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Period period : ApiServer.page(drawn, request.intParam("page", 1), PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("product_id", String.valueOf(period.product.id));
            item.put("period", String.valueOf(period.number));
            item.put("title", period.product.title);
            item.put("img", period.product.images.get(0));
            item.put("prize_number", period.prize);
            item.put("winner", mobileOf(period.winnerId));
            item.put("draw_time", time.format(new Date(period.drawTime)));
            list.add(item);
        }
        return pageOf(list);
    }

    private synchronized Object calculation(Request request) {
        settle();
        if (request.user() == null) {
            return Reply.unauthorized();
        }
        Period period = period(request.param("productId"), request.param("period"));
        if (period == null || !period.drawn()) {
            return Reply.fail("404", "This period has not been drawn yet");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sum", String.valueOf(period.sum));
        data.put("bet_count", String.valueOf(period.product.bets));
        data.put("prize_number", period.prize);
        data.put("least50", period.least50);
        return data;
    }

    private synchronized Object records(Request request) {
        settle();
        if (request.user() == null) {
            return Reply.unauthorized();
        }
        Period period = period(request.param("product_id"), request.param("period"));
        List<Join> joins = new ArrayList<>();
        if (period != null) {
            for (Join join : period.joins) {
                joins.add(0, join);
            }
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Join join : ApiServer.page(joins, request.intParam("page", 1), PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("mobile", mobileOf(join.userId));
            item.put("count", String.valueOf(join.count));
            item.put("create_time", time.format(new Date(join.time)));
            list.add(item);
        }
        return pageOf(list);
    }

    // ---- the winner's address ----

    /** /bet/region/{province}/{parent}: the regions under the parent; "1" is the root, whose children are the provinces. */
    private Object regions(Request request) {
        if (request.user() == null) {
            return Reply.unauthorized();
        }
        String[] parts = request.path.substring("/bet/region/".length()).split("/");
        Region parent = regions.get(parts[parts.length - 1]);
        if (parent == null) {
            return Reply.fail("404", "No such region");
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Region region : parent.children) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", region.id);
            item.put("name", region.name);
            list.add(item);
        }
        return list;
    }

    private synchronized Object address(Request request) {
        settle();
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        Period period = period(request.param("productId"), request.param("period"));
        if (period == null || !period.drawn() || period.winnerId != user.id) {
            return Reply.fail("1024", "Only the winner of this period can give an address");
        }
        Map<String, String> address = new LinkedHashMap<>();
        for (String key : new String[]{"name", "mobile", "province", "city", "district", "street"}) {
            String value = request.param(key);
            if (value == null || value.trim().isEmpty()) {
                return Reply.fail("400", "Please fill in the whole address");
            }
            address.put(key, value.trim());
        }
        period.address = address;
        return null;
    }
}
