package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Register, log in, reset a password and log out, and the user agreement these screens link to.
 * SMS codes can't be sent from here: each code is kept with its time and written to the server's
 * log instead.
 */
class AccountApi {
    /** How long an SMS code stays good. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    /** Gold given to a new account, shown by the app's first-login dialog (prize_money). */
    static final int SIGN_UP_PRIZE = 100;

    private final ApiServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** The codes sent, by mobile and type ("1" register, "2" password reset). */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();

    private static class Code {
        final String value;
        final long time = System.currentTimeMillis();

        Code(String value) {
            this.value = value;
        }
    }

    private AccountApi(ApiServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(ApiServer server) {
        AccountApi api = new AccountApi(server);
        server.route("/api/login/sendmessage", api::sendMessage);
        server.route("/api/user/register", api::register);
        server.route("/api/user/login", api::login);
        server.route("/api/user/update/password", api::updatePassword);
        server.route("/api/user/logout", api::logout);
        server.route("/api/agreement", request -> Reply.html(ApiServer.resource("agreement.html")));
    }

    private Object sendMessage(Request request) {
        String mobile = request.param("mobile");
        String type = request.param("type");
        if (!Store.sign("mobile", mobile, "type", type).equals(request.param("sign"))) {
            return badSign();
        }
        if (mobile == null || !mobile.matches("\\d{11}") || !("1".equals(type) || "2".equals(type))) {
            return Reply.fail("400", "Please enter a valid phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, new Code(code));
        ApiServer.log("SMS code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    /** A new account: by mobile with an SMS code (signed), or by username and password. */
    private synchronized Object register(Request request) {
        String password = request.param("password");
        String mobile = request.param("mobile");
        String username = mobile != null ? mobile : request.param("username");
        String code = request.param("code");
        if (mobile != null && !Store.sign("code", code, "mobile", mobile, "password", password).equals(request.param("sign"))) {
            return badSign();
        }
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return Reply.fail("400", "Please fill in every field");
        }
        if (store.userByMobile(username) != null || store.userByName(username) != null) {
            return Reply.fail("1003", mobile != null ? "This phone number is already registered"
                    : "This username is already taken");
        }
        if (mobile != null && !takeCode(mobile, "1", code)) {
            return wrongCode();
        }
        User user = store.newUser();
        user.mobile = mobile;
        user.username = username;
        user.password = password;
        user.gold += SIGN_UP_PRIZE;
        store.addDetail(user, "gold", "+" + SIGN_UP_PRIZE, "Sign-up reward");
        WalletApi.invited(store, user, request.param("invite_code"));
        store.issueToken(user);
        return login(user, true);
    }

    private Object login(Request request) {
        String mobile = request.param("mobile");
        String password = request.param("password");
        if (!Store.sign("mobile", mobile, "password", password).equals(request.param("sign"))) {
            return badSign();
        }
        User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.userByName(mobile);
        }
        if (user == null || password == null || !password.equals(user.password)) {
            return Reply.fail("1004", "Wrong phone number or password");
        }
        store.issueToken(user);
        return login(user, false);
    }

    private synchronized Object updatePassword(Request request) {
        String mobile = request.param("mobile");
        String password = request.param("password");
        String code = request.param("code");
        if (!Store.sign("code", code, "mobile", mobile, "password", password).equals(request.param("sign"))) {
            return badSign();
        }
        User user = store.userByMobile(mobile);
        if (user == null) {
            return Reply.fail("1004", "No account has this phone number");
        }
        if (!takeCode(mobile, "2", code)) {
            return wrongCode();
        }
        user.password = password;
        store.issueToken(user);
        return login(user, false);
    }

    private Object logout(Request request) {
        User user = request.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        user.token = null;
        return null;
    }

    /** True once for a code that was sent to this mobile for this type and is still good. */
    private boolean takeCode(String mobile, String type, String value) {
        Code code = codes.get(mobile + "|" + type);
        if (code == null || !code.value.equals(value) || System.currentTimeMillis() - code.time > CODE_LIFETIME_MS) {
            return false;
        }
        codes.remove(mobile + "|" + type);
        return true;
    }

    /** The login the app saves under "LoginInfo". */
    private Map<String, Object> login(User user, boolean isNew) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token);
        data.put("mobile", user.mobile);
        data.put("username", user.username);
        data.put("nickname", user.displayName());
        data.put("avatar", user.avatar);
        data.put("gold", String.valueOf(user.gold));
        data.put("is_new", isNew ? 1 : 0);
        data.put("prize_money", isNew ? SIGN_UP_PRIZE : 0);
        data.put("is_perfect", user.gender.isEmpty() || user.birthdate.isEmpty() || user.education.isEmpty()
                || user.profession.isEmpty() ? "0" : "1");
        data.put("personal_url", server.baseUrl() + "/web/personal");
        return data;
    }

    private static Reply badSign() {
        return Reply.fail("400", "Invalid request signature");
    }

    private static Reply wrongCode() {
        return Reply.fail("1002", "Wrong or expired verification code");
    }
}
