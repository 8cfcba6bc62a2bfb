package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wallet: each user's gold, activity balance and change balance, the exchange rates (seed file
 * wallet.json), the money lines (Store.details) and their pages, exchanges, redeems to a bank card
 * and their history, the income ranking, invitation codes and links, the invited friends and the
 * wallet's web pages.
 */
class WalletApi {
    /** The channels an invitation code is made for: the app's two share buttons and the web page. */
    static final String[] CHANNELS = {"facebook", "whatsapp", "web"};
    static final Seed SEED = ApiServer.GSON.fromJson(ApiServer.resource("wallet.json"), Seed.class);

    /** The wallet's settings. */
    static class Seed {
        /** Balance for one gold, change balance and activity balance. */
        String rate;
        String activity_balance_rate;
        /** What the inviter earns (activity balance) for each friend who registers through a link. */
        String inviter_award;
        /** The amounts a user can redeem; three are offered, chosen by the balance. */
        long[] redeem_tiers;
        /** Invited friends needed to redeem more than the smallest amount. */
        int invites_for_larger_redeems;
        int page_size;
        int rank_size;
    }

    /** One redeem to a bank card. */
    static class Redeem {
        int userId;
        BigDecimal amount;
        String bank;
        String cardNo;
        String name;
        String mobile;
        String status = "Under review";
        long time = System.currentTimeMillis();
    }

    private final ApiServer server;
    private final Store store;
    /** All redeems, newest first. */
    private final List<Redeem> redeems = new CopyOnWriteArrayList<>();
    /** The last SMS code sent to each user for the older redeem screen. */
    private final Map<Integer, String> redeemCodes = new ConcurrentHashMap<>();

    private WalletApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        WalletApi api = new WalletApi(server);
        server.store.config.put("wr", ApiServer.base64("/web/vip-center"));
        server.route("/api/user/info", api.withUser(api::balances));
        server.route("/api/balance/calculate", api.withUser(api::balances));
        server.route("/api/user/gold/details", api.details("gold"));
        server.route("/api/user/activitybalance/details", api.details("activitybalance"));
        server.route("/api/user/myincome/details", api.details("change"));
        server.route("/api/gold/exchange", api.withUser(api::goldToBalance));
        server.route("/api/gold/exchange/activitybalance", api.withUser(api::goldToBalance));
        server.route("/api/balance/exchange", api.withUser(api::balanceToGold));
        server.route("/api/activitybalance/exchange/gold", api.withUser(api::balanceToGold));
        server.route("/api/send/code", api.withUser(api::sendCode));
        server.route("/api/redeem", api.withUser(api::redeem));
        server.route("/api/user/redeem/history", api.withUser(api::history));
        server.route("/api/rank/list", api.withUser(api::rank));
        server.route("/api/generate/invitation_code", api.withUser(api::invitationCode));
        server.routePrefix("/invite/", api::invitationPage);
        server.route("/api/inviter/list", api.withUser(api::inviterList));
        server.route("/api/invite/rule", request -> Reply.html(page("Invitation rules",
                "<p>Share your invitation link. For each friend who registers through it you earn Rp "
                        + SEED.inviter_award + " of activity balance, and a share of the gold your friends earn by reading.</p>"
                        + "<p>Redeeming more than Rp " + SEED.redeem_tiers[0] + " needs at least "
                        + SEED.invites_for_larger_redeems + " invited friend.</p>")));
        server.route("/api/withdrawal/rule", request -> Reply.html(page("Redeem rules",
                "<p>1 gold is worth Rp " + SEED.rate + " of change balance or Rp " + SEED.activity_balance_rate
                        + " of activity balance.</p><p>Balance is redeemed to a bank card in fixed amounts; a redeem is "
                        + "reviewed before it is paid. Redeeming more than Rp " + SEED.redeem_tiers[0] + " needs at least "
                        + SEED.invites_for_larger_redeems + " invited friend.</p>")));
        server.route("/web/cwd", api.withUser(api::withdrawPage));
        server.route("/web/cinvite", api.withUser(api::invitePage));
        server.route("/web/vip-center", api.withUser(api::memberPage));
    }

    /** A route for a logged-in user: an unknown token answers "401". */
    private ApiServer.Route withUser(UserRoute route) {
        return request -> {
            User user = request.user();
            return user == null ? Reply.unauthorized() : route.handle(request, user);
        };
    }

    private interface UserRoute {
        Object handle(Request request, User user) throws Exception;
    }

    // ---- balances ----

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static BigDecimal total(User user) {
        return user.activityBalance.add(user.changeBalance);
    }

    /** /api/user/info and /api/balance/calculate: the user, the balances, the rates and the redeem amounts. */
    private Object balances(Request request, User user) {
        Map<String, Object> data = amounts(user);
        BigDecimal frozen = BigDecimal.ZERO;
        for (Redeem redeem : redeems) {
            if (redeem.userId == user.id && "Under review".equals(redeem.status)) {
                frozen = frozen.add(redeem.amount);
            }
        }
        data.put("frozen_balance", money(frozen));
        data.put("rate", SEED.rate);
        data.put("activity_balance_rate", SEED.activity_balance_rate);
        data.put("inviter_award", SEED.inviter_award);
        data.put("redeem_range", redeemRange(total(user)));
        data.put("avatar", user.avatar);
        data.put("mobile", user.mobile);
        data.put("username", user.displayName());
        data.put("nickname", user.displayName());
        return data;
    }

    private Map<String, Object> amounts(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gold", String.valueOf(user.gold));
        data.put("balance", money(total(user)));
        data.put("total_balance", money(total(user)));
        data.put("activity_balance", money(user.activityBalance));
        data.put("change_balance", money(user.changeBalance));
        data.put("if_show_ads", false);
        return data;
    }

    /** Three amounts: the largest three the balance covers, or the three smallest. */
    static List<Map<String, String>> redeemRange(BigDecimal balance) {
        long[] tiers = SEED.redeem_tiers;
        int covered = 0;
        while (covered < tiers.length && balance.compareTo(BigDecimal.valueOf(tiers[covered])) >= 0) {
            covered++;
        }
        int from = Math.max(0, Math.min(covered, tiers.length) - 3);
        List<Map<String, String>> range = new ArrayList<>();
        for (int i = from; i < from + 3; i++) {
            Map<String, String> tier = new LinkedHashMap<>();
            tier.put("str", String.format(Locale.US, "Rp %,d", tiers[i]));
            tier.put("value", String.valueOf(tiers[i]));
            range.add(tier);
        }
        return range;
    }

    // ---- money lines ----

    /** A page of the user's lines of one category ("gold", "activitybalance" or "change"). */
    private ApiServer.Route details(String category) {
        return withUser((request, user) -> {
            String wanted = request.param("category") != null ? request.param("category") : category;
            List<Map<String, String>> lines = new ArrayList<>();
            for (Store.Detail detail : store.details) {
                if (detail.userId == user.id && detail.category.equals(wanted)) {
                    Map<String, String> line = new LinkedHashMap<>();
                    line.put("title", detail.title);
                    line.put("amount", detail.amount);
                    line.put("create_time", time(detail.time));
                    lines.add(line);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("details", ApiServer.page(lines, request.intParam("page", 1), SEED.page_size));
            return data;
        });
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- exchanges ----

    /** Gold to change balance (or activity balance) at its rate; signed gold, time and token. */
    private Object goldToBalance(Request request, User user) {
        String gold = request.param("gold");
        if (!Store.sign("gold", gold, "time", request.param("time"), "token", request.param("token"))
                .equals(request.param("sign"))) {
            return Reply.fail("1001", "Invalid sign");
        }
        BigDecimal amount = amount(gold);
        if (amount == null || amount.stripTrailingZeros().scale() > 0) {
            return Reply.fail("400", "Enter a whole number of gold");
        }
        BigDecimal rate = new BigDecimal(activity(request) ? SEED.activity_balance_rate : SEED.rate);
        synchronized (store) {
            if (amount.compareTo(BigDecimal.valueOf(user.gold)) > 0) {
                return Reply.fail("1022", "Not enough gold");
            }
            BigDecimal got = amount.multiply(rate);
            user.gold -= amount.longValue();
            String category = addTo(user, activity(request), got);
            store.addDetail(user, "gold", "-" + amount.toPlainString(), "Exchanged for balance");
            store.addDetail(user, category, "+" + money(got), "Exchanged from gold");
        }
        return amounts(user);
    }

    /** Change balance (or activity balance) to whole gold at its rate; the rest stays. */
    private Object balanceToGold(Request request, User user) {
        boolean activity = activity(request);
        String value = request.param(activity ? "activity_balance" : "balance");
        // Both directions are signed under "activity_balance", as the app signs them.
        if (!Store.sign("activity_balance", value, "time", request.param("time"), "token", request.param("token"))
                .equals(request.param("sign"))) {
            return Reply.fail("1001", "Invalid sign");
        }
        BigDecimal amount = amount(value);
        if (amount == null) {
            return Reply.fail("400", "Enter an amount of balance");
        }
        BigDecimal rate = new BigDecimal(activity ? SEED.activity_balance_rate : SEED.rate);
        long gold = amount.divide(rate, 0, RoundingMode.DOWN).longValue();
        if (gold == 0) {
            return Reply.fail("400", "That is less than one gold (Rp " + rate.toPlainString() + ")");
        }
        BigDecimal spent = rate.multiply(BigDecimal.valueOf(gold));
        synchronized (store) {
            if (amount.compareTo(activity ? user.activityBalance : user.changeBalance) > 0) {
                return Reply.fail("1023", "Not enough balance");
            }
            String category = addTo(user, activity, spent.negate());
            user.gold += gold;
            store.addDetail(user, category, "-" + money(spent), "Exchanged for gold");
            store.addDetail(user, "gold", "+" + gold, "Exchanged from balance");
        }
        return amounts(user);
    }

    private static boolean activity(Request request) {
        return request.path.contains("activitybalance");
    }

    /** Adds to the activity or change balance, and names the lines' category. */
    private static String addTo(User user, boolean activity, BigDecimal amount) {
        if (activity) {
            user.activityBalance = user.activityBalance.add(amount);
            return "activitybalance";
        }
        user.changeBalance = user.changeBalance.add(amount);
        return "change";
    }

    /** A positive amount, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- redeems ----

    /** The code the older redeem screen needs; it can't be sent by SMS here, so it goes to the log. */
    private Object sendCode(Request request, User user) {
        String mobile = request.param("mobile");
        if (mobile == null || mobile.trim().isEmpty()) {
            return Reply.fail("400", "Enter the phone number");
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        redeemCodes.put(user.id, code);
        ApiServer.log("Redeem code for " + mobile + ": " + code);
        // A "200" whose message the screen shows.
        return Reply.fail("200", "The code has been sent to " + mobile);
    }

    /**
     * Moves the amount out of the change balance (type 2: the activity balance) into a redeem under
     * review. The older screen sends an SMS code and gets the new amounts back.
     */
    private Object redeem(Request request, User user) {
        BigDecimal amount = amount(request.param("amount"));
        String[] fields = {"bank", "card_no", "name", "mobile"};
        for (String field : fields) {
            String value = request.param(field);
            if (value == null || value.trim().isEmpty()) {
                return Reply.fail("400", "Please fill in every field");
            }
        }
        if (amount == null) {
            return Reply.fail("400", "Choose an amount");
        }
        String code = request.param("code");
        if (code != null && !code.equals(redeemCodes.remove(user.id))) {
            return Reply.fail("1002", "Wrong verification code");
        }
        boolean activity = "2".equals(request.param("type"));
        synchronized (store) {
            if (amount.compareTo(activity ? user.activityBalance : user.changeBalance) > 0) {
                return Reply.fail("1023", "Not enough balance");
            }
            if (amount.compareTo(BigDecimal.valueOf(SEED.redeem_tiers[0])) > 0
                    && friendsOf(user).size() < SEED.invites_for_larger_redeems) {
                String message = "Invite " + SEED.invites_for_larger_redeems + " friend to redeem more than "
                        + String.format(Locale.US, "Rp %,d", SEED.redeem_tiers[0]) + ".";
                return Reply.fail("536", message, message);
            }
            Redeem redeem = new Redeem();
            redeem.userId = user.id;
            redeem.amount = amount;
            redeem.bank = request.param("bank");
            redeem.cardNo = request.param("card_no");
            redeem.name = request.param("name");
            redeem.mobile = request.param("mobile");
            redeems.add(0, redeem);
            String category = addTo(user, activity, amount.negate());
            store.addDetail(user, category, "-" + money(amount), "Redeemed to " + redeem.bank + " " + masked(redeem.cardNo));
        }
        if (code == null) {
            return null;
        }
        return amounts(user);
    }

    private Object history(Request request, User user) {
        List<Map<String, String>> history = new ArrayList<>();
        for (Redeem redeem : redeems) {
            if (redeem.userId == user.id) {
                Map<String, String> line = new LinkedHashMap<>();
                line.put("amount", money(redeem.amount));
                line.put("bank", redeem.bank);
                line.put("card_no", masked(redeem.cardNo));
                line.put("status", redeem.status);
                line.put("create_time", time(redeem.time));
                history.add(line);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("history", ApiServer.page(history, request.intParam("page", 1), SEED.page_size));
        return data;
    }

    /** A card number or phone number with its middle hidden. */
    static String masked(String text) {
        if (text == null) {
            return "";
        }
        return text.length() < 8 ? text : text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }

    // ---- ranking ----

    private Object rank(Request request, User user) {
        List<User> users = new ArrayList<>(store.users.values());
        Map<String, Object> data = new LinkedHashMap<>();
        users.sort(Comparator.comparingLong((User other) -> other.gold).reversed().thenComparingInt(other -> other.id));
        data.put("goldrank", ranking(users));
        users.sort(Comparator.comparing(WalletApi::total).reversed().thenComparingInt(other -> other.id));
        data.put("balancerank", ranking(users));
        return data;
    }

    private static List<Map<String, String>> ranking(List<User> users) {
        List<Map<String, String>> rank = new ArrayList<>();
        for (User user : users.subList(0, Math.min(SEED.rank_size, users.size()))) {
            Map<String, String> place = new LinkedHashMap<>();
            place.put("sub_mobile", masked(user.mobile != null ? user.mobile : user.username));
            place.put("gold", String.valueOf(user.gold));
            place.put("total_balance", money(total(user)));
            place.put("ranking", String.valueOf(rank.size() + 1));
            rank.add(place);
        }
        return rank;
    }

    // ---- invitations ----

    /** The user's code for a channel: the same each time, different for each user and channel. */
    static String code(User user, String channel) {
        return Store.md5("invite|" + user.id + "|" + channel).substring(0, 8).toUpperCase();
    }

    /** The inviter whose code this is, or null. */
    static User inviter(Store store, String code) {
        for (User user : store.users.values()) {
            for (String channel : CHANNELS) {
                if (code(user, channel).equals(code)) {
                    return user;
                }
            }
        }
        return null;
    }

    private String link(User user, String channel) {
        return server.baseUrl() + "/invite/" + code(user, channel);
    }

    private Object invitationCode(Request request, User user) {
        String channel = request.param("channel");
        if (!Arrays.asList(CHANNELS).contains(channel)) {
            return Reply.fail("400", "Unknown channel");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("title", user.displayName() + " invites you to read the news and earn gold");
        data.put("link", link(user, channel));
        return data;
    }

    /** The page an invitation link opens: a sign-up form that registers the friend with the code. */
    private Object invitationPage(Request request) {
        String code = request.path.substring("/invite/".length());
        User inviter = inviter(store, code);
        if (inviter == null) {
            return Reply.html(page("Invitation", "<p>This invitation link is not valid.</p>"));
        }
        return Reply.html(page("Join " + ApiServer.escape(inviter.displayName()),
                "<p>" + ApiServer.escape(inviter.displayName()) + " invites you: read the news and earn gold for every article.</p>"
                        + "<form method=\"post\" action=\"/api/user/register\" onsubmit=\"this.password.value=md5(this.password.value)\">"
                        + "<input type=\"hidden\" name=\"invite_code\" value=\"" + code + "\">"
                        + "<p><input name=\"username\" placeholder=\"Username\"></p>"
                        + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>"
                        + "<p><button type=\"submit\">Sign up</button></p></form>"
                        + "<script>" + ApiServer.resource("md5.js") + "</script>"));
    }

    /**
     * Called by the register endpoint for a new user: a valid invitation code links the user to the
     * inviter, who earns the inviter award.
     */
    static void invited(Store store, User user, String code) {
        User inviter = code == null ? null : inviter(store, code.trim().toUpperCase());
        if (inviter == null || inviter.id == user.id) {
            return;
        }
        BigDecimal award = new BigDecimal(SEED.inviter_award);
        synchronized (store) {
            user.inviterId = inviter.id;
            inviter.activityBalance = inviter.activityBalance.add(award);
            store.addDetail(inviter, "activitybalance", "+" + money(award), "Invited " + masked(user.mobile != null ? user.mobile : user.username));
        }
    }

    private List<User> friendsOf(User inviter) {
        List<User> friends = new ArrayList<>();
        for (User user : store.users.values()) {
            if (user.inviterId != null && user.inviterId == inviter.id) {
                friends.add(user);
            }
        }
        friends.sort(Comparator.comparingLong((User user) -> user.registeredAt).reversed().thenComparingInt(user -> -user.id));
        return friends;
    }

    /** A page of the user's invited friends, the user's count and bonus, and the top inviters. */
    private Object inviterList(Request request, User user) {
        List<Map<String, String>> list = new ArrayList<>();
        for (User friend : friendsOf(user)) {
            Map<String, String> line = new LinkedHashMap<>();
            line.put("sub_mobile", masked(friend.mobile != null ? friend.mobile : friend.username));
            line.put("bonus", money(new BigDecimal(SEED.inviter_award)));
            line.put("create_time", time(friend.registeredAt));
            list.add(line);
        }
        List<Map<String, String>> rank = new ArrayList<>();
        List<User> inviters = new ArrayList<>(store.users.values());
        inviters.removeIf(inviter -> friendsOf(inviter).isEmpty());
        inviters.sort(Comparator.comparingInt((User inviter) -> friendsOf(inviter).size()).reversed().thenComparingInt(inviter -> inviter.id));
        for (User inviter : inviters.subList(0, Math.min(SEED.rank_size, inviters.size()))) {
            Map<String, String> place = inviterLine(inviter);
            place.put("sub_mobile", masked(inviter.mobile != null ? inviter.mobile : inviter.username));
            rank.add(place);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", ApiServer.page(list, request.intParam("page", 1), SEED.page_size));
        data.put("intiver", inviterLine(user));
        data.put("rank", rank);
        return data;
    }

    private Map<String, String> inviterLine(User inviter) {
        int count = friendsOf(inviter).size();
        Map<String, String> line = new LinkedHashMap<>();
        line.put("count", String.valueOf(count));
        line.put("bonus", money(new BigDecimal(SEED.inviter_award).multiply(BigDecimal.valueOf(count))));
        return line;
    }

    // ---- web pages ----

    /** /web/cwd: the balances, with the app's redeem and exchange screens one tap away. */
    private Object withdrawPage(Request request, User user) {
        return Reply.html(page("Withdraw",
                "<p>Activity balance: Rp " + money(user.activityBalance) + "<br>Change balance: Rp "
                        + money(user.changeBalance) + "<br>Gold: " + user.gold + "</p>"
                        + link("AndroidWebView.exchangeGold()", "Redeem activity balance")
                        + link("AndroidWebView.showChange2Cash()", "Redeem change balance")
                        + link("AndroidWebView.showRpc2Rp()", "Exchange gold for activity balance")
                        + link("AndroidWebView.showChangeRpc2Rp()", "Exchange gold for change balance")
                        + link("AndroidWebView.showCashRecord()", "Redeem history")));
    }

    /** /web/cinvite: the user's web invitation link, to share, and the friends it brought. */
    private Object invitePage(Request request, User user) {
        String title = user.displayName() + " invites you to read the news and earn gold";
        String link = link(user, "web");
        String args = "'" + escapeJs(title) + "','" + link + "'";
        return Reply.html(page("Invite friends",
                "<p>Earn Rp " + SEED.inviter_award + " for every friend who joins through your link:</p>"
                        + "<p><a href=\"" + link + "\">" + link + "</a></p>"
                        + "<p>Friends invited: " + friendsOf(user).size() + "</p>"
                        + link("AndroidWebView.shareWhatsApp(" + args + ")", "Share on WhatsApp")
                        + link("AndroidWebView.shareFacebook(" + args + ")", "Share on Facebook")));
    }

    /** /web/vip-center: the member's figures and the income pages. */
    private Object memberPage(Request request, User user) {
        return Reply.html(page("Member centre",
                "<p>" + ApiServer.escape(user.displayName()) + "</p><p>Gold: " + user.gold + "<br>Total balance: Rp "
                        + money(total(user)) + "<br>Friends invited: " + friendsOf(user).size() + "</p>"
                        + link("AndroidWebView.showMyIncomeGold()", "Gold details")
                        + link("AndroidWebView.showMyIncomeAB()", "Activity balance details")
                        + link("AndroidWebView.showMyIncomeChange()", "Change balance details")
                        + link("AndroidWebView.showIncomeRank()", "Income ranking")));
    }

    private static String link(String script, String text) {
        return "<p><a href=\"javascript:" + script.replace("\"", "&quot;") + "\">" + text + "</a></p>";
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + ApiServer.escape(title) + "</title></head><body><h3>" + ApiServer.escape(title) + "</h3>" + body + "</body></html>";
    }

    private static String escapeJs(String text) {
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }
}
