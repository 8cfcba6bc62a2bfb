/*
 * Runs each account task end to end through the app's screens against the in-process server, then
 * checks both sides: the server's store for users, passwords and tokens, and the LoginInfo
 * preference for the saved login. Screens are reached with launch, taps and follow. The started
 * intent is kept where a finished screen must hand its result back through returnTo. SMS codes are
 * read from the server's log, and toasts are awaited where the answer comes from the server.
 */
package com.braratia.cn.account;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braratia.cn.Activity.CommonSettingActivity;
import com.braratia.cn.Activity.ForgetPasswordActivity;
import com.braratia.cn.Activity.LoginActivity;
import com.braratia.cn.Activity.LoginRealActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.RegisterActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the app's start, against the server. */
public class AccountTest extends AppTest {
    private static final String MOBILE = "13800000001";

    /** A device that has seen the welcome screen and has an Android id. */
    @Before
    public void setUp() {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "8f3c2a1b7d6e5f40");
    }

    /** The SMS code that the server wrote to its log, where a gateway would have sent it. */
    private String smsCode(String mobile, String type) {
        // The parentheses around the type are escaped and the six digits form the one group;
        // fromServerLog returns the newest match, so a later request for the same phone and type
        // wins.
        return fromServerLog("SMS code for " + mobile + " \\(type " + type + "\\): (\\d{6})");
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife drops a second tap until it has). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String savedLogin() {
        return new PrefsStore(app(), "LoginInfo").getContent();
    }

    /** Back from a finished screen: its result goes to the one that started it, which resumes. */
    private static void returnTo(Activity parent, Intent request, Activity child) {
        // The steps follow Android's order: the parent pauses, gets onActivityResult with the
        // request it sent and the child's result, then resumes, after which posted work runs.
        assertTrue(child.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The Me tab is the fifth child of the tab bar.
     */
    private static void openMeTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the Me tab and taps the name, which asks for login while logged out. */
    private Intent openLogin(MainActivity main) {
        openMeTab(main);
        tap(main, R.id.Name);
        // Peeked, not consumed, so the following follow() opens this same request.
        Intent intent = started();
        assertEquals(LoginRealActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void waitForToast(String text) {
        waitUntil("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        MainActivity main = launch();
        Intent toLogin = openLogin(main);
        LoginRealActivity login = follow();
        tap(login, R.id.RegisterReal);
        Intent toRegister = started();
        LoginActivity register = follow();

        type(register, R.id.Phone, MOBILE);
        // The button is disabled right after a request; the code is then read from the server log,
        // with type 1 for sign-up.
        tap(register, R.id.GetCode);
        assertFalse(register.findViewById(R.id.GetCode).isEnabled());
        // The field with id Password takes the SMS code and InputPassword the new password.
        type(register, R.id.Password, smsCode(MOBILE, "1"));
        type(register, R.id.InputPassword, "abc123");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        tap(register, R.id.Login);
        waitUntil("the sign-up closes", register::isFinishing);

        // The server keeps the MD5 of the password, and the token it issued is the one saved on
        // the device.
        User user = server.store.userByMobile(MOBILE);
        assertEquals(Store.md5("abc123"), user.password);
        assertTrue(savedLogin().contains(user.token));
        // Results are returned in reverse order of opening: sign-up to login, then login to
        // MainActivity.
        returnTo(login, toRegister, register);
        returnTo(main, toLogin, login);
    }

    @Test
    public void registerWithUsername() throws Exception {
        MainActivity main = launch();
        openLogin(main);
        LoginRealActivity login = follow();
        tap(login, R.id.RegisterReal);
        LoginActivity codeRegister = follow();
        tap(codeRegister, R.id.Register);
        RegisterActivity register = follow();

        type(register, R.id.Phone, "reader01");
        type(register, R.id.Password, "abc123");
        type(register, R.id.SecondPassword, "abc123");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        tap(register, R.id.Register);
        // Registering by username closes all three account screens, not just the last.
        waitUntil("the login screens close", () -> register.isFinishing() && codeRegister.isFinishing()
                && login.isFinishing());

        User user = server.store.userByName("reader01");
        assertEquals(Store.md5("abc123"), user.password);
        assertTrue(savedLogin().contains(user.token));
    }

    @Test
    public void logInWithPassword() throws Exception {
        // Created straight in the store with no token; logging in gives it one.
        User user = server.store.newUser();
        user.mobile = MOBILE;
        user.username = "reader";
        user.password = Store.md5("abc123");
        MainActivity main = launch();
        Intent toLogin = openLogin(main);
        LoginRealActivity login = follow();

        type(login, R.id.Phone, MOBILE);
        type(login, R.id.InputPassword, "abc123");
        tap(login, R.id.Login);
        waitUntil("the login closes", login::isFinishing);

        assertTrue(savedLogin().contains(user.token));
        returnTo(main, toLogin, login);
        TextView name = main.findViewById(R.id.Name);
        // The Me tab shows the username, reader, not the phone number.
        waitUntil("the Me tab shows the user", () -> "reader".equals(name.getText().toString()));
    }

    /** An empty field is refused by the app, a wrong password by the server. */
    @Test
    public void logInRefusals() throws Exception {
        User user = server.store.newUser();
        user.mobile = MOBILE;
        user.password = Store.md5("abc123");
        // Opened directly, without the splash, as only this screen is under test.
        LoginRealActivity login = open(LoginRealActivity.class, new Intent(app(), LoginRealActivity.class));

        type(login, R.id.InputPassword, "abc123");
        tap(login, R.id.Login);
        // The empty phone field is caught before any request, so the toast is already there.
        assertEquals(app().getString(R.string.username_tip), ShadowToast.getTextOfLatestToast());

        type(login, R.id.Phone, MOBILE);
        type(login, R.id.InputPassword, "abc124");
        tap(login, R.id.Login);
        // The wrong password is judged by the server, so the toast arrives asynchronously and is
        // waited for.
        waitForToast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        assertEquals("", savedLogin());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        User user = server.store.newUser();
        user.mobile = MOBILE;
        user.password = Store.md5("abc123");
        MainActivity main = launch();
        openLogin(main);
        LoginRealActivity login = follow();
        tap(login, R.id.ForgetPwd);
        Intent toReset = started();
        ForgetPasswordActivity reset = follow();

        type(reset, R.id.Phone, MOBILE);
        tap(reset, R.id.GetCode);
        // Type 2 is the code for a password reset.
        type(reset, R.id.Password, smsCode(MOBILE, "2"));
        type(reset, R.id.InputPassword, "xyz789");
        tap(reset, R.id.Login);
        waitUntil("the reset closes", reset::isFinishing);
        // A reset also logs in: a token is saved and the stored hash is that of the new password.
        assertTrue(savedLogin().contains(user.token));
        assertEquals(Store.md5("xyz789"), user.password);
        returnTo(login, toReset, reset);
    }

    @Test
    public void logOut() throws Exception {
        User user = loggedIn(MOBILE);
        String token = user.token;
        MainActivity main = launch();
        openMeTab(main);
        tap(main, R.id.SettingRlayout);
        Intent toSettings = started();
        CommonSettingActivity settings = follow();

        tap(settings, R.id.Quit);
        // Logging out clears the saved login at once, before any screen returns.
        assertEquals("", savedLogin());
        returnTo(main, toSettings, settings);
        waitUntil("the app opens login", () -> started() != null
                && LoginRealActivity.class.getName().equals(started().getComponent().getClassName()));
        // The server dropped the token, both on the user and in its token lookup.
        assertNull(user.token);
        assertNull(server.store.userByToken(token));
    }

    /** A wrong code and a phone that already has an account are refused, and nothing is saved. */
    @Test
    public void signUpRefusals() throws Exception {
        LoginActivity register = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        type(register, R.id.Phone, MOBILE);
        tap(register, R.id.GetCode);
        String code = smsCode(MOBILE, "1");
        // Any six digits other than the real code; 111111 is used only if the real one is 000000.
        type(register, R.id.Password, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.InputPassword, "abc123");
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        tap(register, R.id.Login);
        waitForToast("Wrong or expired verification code");
        assertNull(server.store.userByMobile(MOBILE));

        // The phone now has an account on the server while the device stays logged out, so
        // retrying with the real code meets the duplicate-phone refusal.
        loggedIn(MOBILE);
        new PrefsStore(app(), "LoginInfo").setContent("");
        type(register, R.id.Password, code);
        tap(register, R.id.Login);
        waitForToast("This phone number is already registered");
        assertFalse(register.isFinishing());
        assertEquals("", savedLogin());
    }

    /** A token that the server no longer knows gets 401, which logs the app out and opens login. */
    @Test
    public void staleTokenLogsOut() throws Exception {
        User user = loggedIn(MOBILE);
        MainActivity main = launch();
        openMeTab(main);
        // A new token replaces the one saved on the device, so the next request carries a token
        // the server no longer knows.
        server.store.issueToken(user);
        tap(main, R.id.GoldLLayout);
        // The screen opened from the gold row makes such a request.
        Activity income = follow();

        waitUntil("the app opens login", () -> started() != null
                && LoginRealActivity.class.getName().equals(started().getComponent().getClassName()));
        assertEquals("", savedLogin());
        // The 401 closes this screen and clears the saved login.
        assertTrue(income.isFinishing());
    }
}
