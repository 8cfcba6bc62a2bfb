/*
 * Drives the app's wallet and invite screens under Robolectric against an in-process test server.
 * Each test seeds a server-side User and store records, launches or opens a screen, taps through
 * the app and checks both the views and the server's state afterwards. The helpers chain together:
 * meTab opens the fifth bottom tab and waits for the gold figure, follow waits for the next
 * started screen with a component and checks its class, rows waits for a RecyclerView's item
 * count, and row binds a fresh holder to read one cell. Web pages are fetched directly over
 * HttpURLConnection with the same Token header the WebView was given, so their HTML can be
 * searched for bridge calls and invite links.
 */
package com.braratia.cn.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.ExchangeCash2Activity;
import com.braratia.cn.Activity.ExchangeCashActivity;
import com.braratia.cn.Activity.ExchangeCashRecordActivity;
import com.braratia.cn.Activity.ExchangeGoldActivity;
import com.braratia.cn.Activity.ExchangeShareActivity;
import com.braratia.cn.Activity.FriendsDetailActivity;
import com.braratia.cn.Activity.IncomeRankingActivity;
import com.braratia.cn.Activity.InviteFriendsActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyIncomeActivity;
import com.braratia.cn.Activity.TotalBalanceActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.ExchangeCashFragment;
import com.braratia.cn.Fragment.ExchangeRecordFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Model.SecondRank;
import com.braratia.cn.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet and invite jobs, from the app's start, against the server. */
public class WalletTest extends AppTest {
    /** The welcome screen was seen. */
    @Before
    public void setUp() {
        // Runs before every test, so each launch below starts with this preference already stored.
        new PrefsStore(app(), "FirstRegister").setContent("1");
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so toasts, dialogs
     * and started screens exist before the next assertion looks for them.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Casts whatever view has this id under root; a missing id gives a NullPointerException and a
     * non-text view a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, so it also finds views that belong to the activity's
     * fragments.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly with no key events; listeners on the field still react, as the
     * balance-to-gold test shows when typing 55 makes the Rate field read 5 at once.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The Me tab, once it shows the user's gold from /api/user/info. */
    private View meTab(MainActivity main, User user) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        // A one-slot array lets the lambda store the found view, since a lambda can only capture
        // effectively final locals.
        View[] me = new View[1];
        // The view is accepted only once its Gold field equals user.gold, so callers get the tab
        // after the server's data is bound, not merely after it is attached.
        waitUntil("the Me tab shows the gold", () -> {
            // Every poll rescans all fragments, because the tab's fragment may only be added after
            // the click has been processed.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof Mine2Fragment && fragment.getView() != null
                        && text(fragment.getView(), R.id.Gold).equals(String.valueOf(user.gold))) {
                    me[0] = fragment.getView();
                }
            }
            return me[0] != null;
        });
        return me[0];
    }

    /** The screen the app asked to open next, past the system's permission requests. */
    private Intent opened() {
        // Each pass removes one queued intent that names no component; the loop stops at the first
        // intent with a component or when started() gives null, and opened then returns that
        // value.
        while (started() != null && started().getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
        return started();
    }

    /** The screen the app asked for, after checking which it is. */
    private <T extends Activity> T follow(Class<T> type) throws Exception {
        // Polling opened() drops the component-less intents while waiting, so a pending permission
        // request does not satisfy the wait.
        waitUntil("the app opens " + type.getSimpleName(), () -> opened() != null);
        // Checking the class name first makes a wrong screen fail as a plain name mismatch before
        // follow() is asked for it.
        assertEquals(type.getName(), started().getComponent().getClassName());
        return follow();
    }

    /** The list, once it shows this many rows. */
    private RecyclerView rows(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        waitForRows(list, rows);
        return list;
    }

    private void waitForRows(RecyclerView list, int rows) {
        // Waits for exactly this count: in the income test the activity list must read 10 after
        // the first page and 12 after the scroll loads the rest.
        waitUntil("the list shows " + rows + " rows", () -> list.getAdapter().getItemCount() == rows);
    }

    /** The text of a row's view, bound by the list's adapter. */
    private static String row(RecyclerView list, int position, int id) {
        // A new holder of view type 0 is created and bound instead of reading an on-screen child,
        // so any position can be read without layout; the id must exist in that type's layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /** Scrolls a list down to its end, as a finger does. */
    private static void scrollDown(RecyclerView list) {
        // Gives the list a fixed 480 by 400 size and lays it out first, so it has rows to scroll;
        // the large scrollBy then reaches the last row, and the idle lets the app react by asking
        // for its next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    /** A page as the app's WebView asks for it, with the login token among its headers. */
    private String page(String url, String token) throws Exception {
        // The page is fetched outside the WebView, since Robolectric's WebView only records the
        // URL and headers it was given and loads nothing.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Callers pass the WebView's own token, an empty one for an invite link opened by a friend
        // who is not logged in, or "unknown" to see the server's refusal.
        connection.setRequestProperty("Token", token);
        // getInputStream throws for HTTP error statuses, so the check for a "401" body in the
        // web-pages test relies on the server answering that request with a success status.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The web page that a Me tab entry opens in AddValueActivity, checked to load this path. */
    private AddValueActivity webPage(View me, int entry, String path, User user) throws Exception {
        // The entry's click must open AddValueActivity; the asserts then pin both the URL and the
        // Token header the screen handed to its WebView.
        tap(me.findViewById(entry));
        AddValueActivity screen = follow(AddValueActivity.class);
        WebView web = screen.findViewById(R.id.AddValue);
        assertEquals(server.baseUrl() + path, shadowOf(web).getLastLoadedUrl());
        assertEquals(user.token, shadowOf(web).getLastAdditionalHttpHeaders().get("Token"));
        return screen;
    }

    /** What the page's WebView gets, asking with its headers. */
    private String content(AddValueActivity screen) throws Exception {
        // Replays the WebView's last load with its own URL and token, so the test sees exactly
        // what that page would return.
        WebView web = screen.findViewById(R.id.AddValue);
        return page(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders().get("Token"));
    }

    /** A friend signing up on the page an invitation link opens (its form, password hashed). */
    private User signUpThrough(String link, String username) throws Exception {
        // Pulls the invite code out of the sign-up form's invite_code field; \w+ matches letters,
        // digits and underscores.
        Matcher code = Pattern.compile("name=\"invite_code\" value=\"(\\w+)\"").matcher(page(link, ""));
        assertTrue(code.find());
        // Registers as the form would, sending Store.md5 of the password, then looks the new
        // account up by name in the server's store.
        postForm("/api/user/register", "username", username, "password", Store.md5("secret1"), "invite_code", code.group(1));
        return server.store.userByName(username);
    }

    /** Makes an installed app of this package, so that shares go to it. */
    private static void install(String packageName) {
        // The activity name is only a placeholder; what matters is that the package answers a MAIN
        // and LAUNCHER query.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // addIntentFilterForActivity throws a checked exception, rethrown as an AssertionError
            // so install needs no throws clause.
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches the exact class, not subclasses, and returns the first such fragment that has a
     * view; none fails the test.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * A redeem form, from the Me tab through the withdraw page: the activity balance's (tab 0) or
     * the change balance's (tab 1).
     */
    private View redeemForm(MainActivity main, User user, boolean activity) throws Exception {
        // The route runs from the Me tab's ExchangeCash entry to the /web/cwd page shown in
        // AddValueActivity.
        AddValueActivity page = webPage(meTab(main, user), R.id.ExchangeCash, "/web/cwd", user);
        String call = activity ? "exchangeGold()" : "showChange2Cash()";
        // Since the WebView runs no script, the test first proves the page's HTML contains the
        // bridge call, then makes that call itself.
        assertTrue(content(page).contains("AndroidWebView." + call));
        // The page's link calls the bridge.
        if (activity) {
            new JsInterface(page).exchangeGold();
        } else {
            new JsInterface(page).showChange2Cash();
        }
        ExchangeCash2Activity redeem = follow(ExchangeCash2Activity.class);
        // The activity balance form lives in ExchangeCashFragment and the change balance form in
        // ExchangeRecordFragment.
        View form = fragmentView(redeem, activity ? ExchangeCashFragment.class : ExchangeRecordFragment.class);
        // The amount buttons read "Rp ..." only once the form has its figures, so this waits for
        // the data rather than the layout.
        waitUntil("the amounts show", () -> text(form, R.id.One).startsWith("Rp "));
        return form;
    }

    @Test
    public void incomeDetailsShowEachTabAndPageOn() throws Exception {
        User user = loggedIn("13800000001");
        // Twelve activity-balance lines, "+1.00" to "+12.00"; the newest comes first, and twelve
        // is more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            server.store.addDetail(user, "activitybalance", "+" + i + ".00", "Activity " + i);
        }
        server.store.addDetail(user, "gold", "+30", "Read: a story");
        server.store.addDetail(user, "change", "+5.00", "Exchanged from gold");
        // gold changed on the server since the login was saved: the Me tab's figure is carried on
        user.gold = 300;
        MainActivity main = launch();
        tap(meTab(main, user).findViewById(R.id.ActivityBalanceLLayout));
        MyIncomeActivity income = follow(MyIncomeActivity.class);
        assertEquals("300", text(income, R.id.Gold));
        RecyclerView activity = rows(income, R.id.recyclerViewAB, 10);
        assertEquals("Activity 12", row(activity, 0, R.id.Title));
        assertEquals("+12.00", row(activity, 0, R.id.Money));

        // The scroll loads the second page, adding the last two lines for 12 in all.
        scrollDown(activity);
        waitForRows(activity, 12);
        // WeekRank shows the gold lines and hides the activity list.
        tap(income.findViewById(R.id.WeekRank));
        RecyclerView gold = rows(income, R.id.recyclerView, 1);
        assertEquals(View.GONE, activity.getVisibility());
        assertEquals("Read: a story", row(gold, 0, R.id.Title));
        // Back on the activity balance, page 1 again replaces the list.
        tap(income.findViewById(R.id.ActivityBalanceLLayout));
        waitForRows(activity, 10);
        // MonthRank shows the change-balance lines.
        tap(income.findViewById(R.id.MonthRank));
        RecyclerView change = rows(income, R.id.recyclerViewRight, 1);
        assertEquals("+5.00", row(change, 0, R.id.Money));
    }

    @Test
    public void totalBalanceShowsTheThreeBalancesAndOpensTheirDetails() throws Exception {
        User user = loggedIn("13800000001");
        user.activityBalance = new BigDecimal("30");
        user.changeBalance = new BigDecimal("12.5");
        MainActivity main = launch();
        View me = meTab(main, user);
        tap(me.findViewById(R.id.TotalLLayout));
        TotalBalanceActivity total = follow(TotalBalanceActivity.class);
        // The total is 30 + 12.5 = 42.50, each figure shown with two decimals.
        assertEquals("42.50", text(total, R.id.Balance));
        assertEquals("30.00", text(total, R.id.ActivityBalance));
        assertEquals("12.50", text(total, R.id.ChangeBalance));
        tap(total.findViewById(R.id.ChangeBalanceLLayout));
        // Tapping the change balance opens the income screen with Type 1.
        assertEquals(1, follow(MyIncomeActivity.class).getIntent().getIntExtra("Type", -1));
    }

    @Test
    public void exchangingGoldForActivityBalanceShowsOnTheMeTabAndShares() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 500;
        MainActivity main = launch();
        View me = meTab(main, user);
        tap(me.findViewById(R.id.ExchangeGold));
        ExchangeGoldActivity exchange = follow(ExchangeGoldActivity.class);
        waitUntil("the user's rate shows", () -> text(exchange, R.id.RateTip).endsWith("1金币=20元"));
        // The default amount is 100 gold; at the user's rate of 20 per gold it gives 2000.0000.
        assertEquals("100", text(exchange, R.id.GoldNum));
        assertEquals("2000.0000", text(exchange, R.id.Rate));
        tap(exchange.findViewById(R.id.Exchange));
        ExchangeShareActivity share = follow(ExchangeShareActivity.class);
        // After the exchange gold is 500 - 100 = 400, the activity balance rises from zero to
        // 2000, and the saved login holds gold as the string "400".
        assertEquals(400, user.gold);
        assertEquals(0, new BigDecimal("2000").compareTo(user.activityBalance));
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("\"gold\":\"400\""));
        assertEquals("2000.0000元", text(share, R.id.Money));

        // With WhatsApp installed the share is addressed to that package, and its text carries an
        // invite link.
        install("com.whatsapp");
        tap(share.findViewById(R.id.WhatsApp));
        // The launch's permission request is still there: wait for the share itself.
        waitUntil("the share opens", () -> started() != null && Intent.ACTION_SEND.equals(started().getAction()));
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(server.baseUrl() + "/invite/"));

        // Pausing and resuming the main screen makes the already open Me tab refresh to 400 gold
        // and 2000.00.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("the Me tab shows the new figures", () -> text(me, R.id.Gold).equals("400")
                && text(me, R.id.ActivityBalance).equals("2000.00"));
    }

    @Test
    public void theBalanceExchangedIsListedInTheDetails() throws Exception {
        User user = loggedIn("13800000001");
        user.changeBalance = new BigDecimal("55");
        MainActivity main = launch();
        View me = meTab(main, user);
        // The page's "change balance to gold" call: the change balance, balance to gold.
        new JsInterface(main).showChangeRp2Rpc();
        ExchangeGoldActivity exchange = follow(ExchangeGoldActivity.class);
        waitUntil("the change balance shows", () -> text(exchange, R.id.Balance).equals("55.00"));
        // Typing 55 shows 5 gold; afterwards the change balance has dropped by 50 to 5 and gold
        // has risen by 5, so only the whole-gold part of the amount is spent.
        type(exchange.getWindow().getDecorView(), R.id.GoldNum, "55");
        assertEquals("5", text(exchange, R.id.Rate));
        tap(exchange.findViewById(R.id.Exchange));
        follow(ExchangeShareActivity.class);
        assertEquals(5, user.gold);
        assertEquals(0, new BigDecimal("5").compareTo(user.changeBalance));

        // The exchange is listed as "-50.00" among the change lines and "+5" among the gold lines.
        tap(me.findViewById(R.id.ChangeBalanceLLayout));
        MyIncomeActivity income = follow(MyIncomeActivity.class);
        RecyclerView change = rows(income, R.id.recyclerViewRight, 1);
        assertEquals("Exchanged for gold", row(change, 0, R.id.Title));
        assertEquals("-50.00", row(change, 0, R.id.Money));
        tap(income.findViewById(R.id.WeekRank));
        RecyclerView gold = rows(income, R.id.recyclerView, 1);
        assertEquals("+5", row(gold, 0, R.id.Money));
    }

    @Test
    public void exchangeIsRefusedForWantOfGold() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 50;
        MainActivity main = launch();
        tap(meTab(main, user).findViewById(R.id.ExchangeGold));
        ExchangeGoldActivity exchange = follow(ExchangeGoldActivity.class);
        waitUntil("the gold shows", () -> text(exchange, R.id.GoldNum).equals("50"));
        // Asking for 80 gold when the user has 50 must bring the refusal toast, leave the button
        // enabled, change no figure, write no detail and open no screen.
        type(exchange.getWindow().getDecorView(), R.id.GoldNum, "80");
        tap(exchange.findViewById(R.id.Exchange));
        waitUntil("the refusal shows", () -> "Not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(exchange.findViewById(R.id.Exchange).isEnabled());
        assertEquals(50, user.gold);
        assertTrue(server.store.details.isEmpty());
        assertNull(opened());
    }

    @Test
    public void redeemingToABankCardMovesItToTheHistory() throws Exception {
        User user = loggedIn("13800000001");
        // A balance of 15000 covers the smallest amount, Rp 10,000, leaving 5000 after the redeem.
        user.activityBalance = new BigDecimal("15000");
        View form = redeemForm(launch(), user, true);
        assertEquals("15000.00", text(form, R.id.ActivityBalance));
        assertEquals("Rp 10,000", text(form, R.id.One));
        tap(form.findViewById(R.id.One));
        type(form, R.id.BankNo, "1234567890");
        type(form, R.id.Name, "Budi");
        type(form, R.id.Phone, "081234567890");
        tap(form.findViewById(R.id.ExchangeCashBtn));
        ExchangeCashRecordActivity history = follow(ExchangeCashRecordActivity.class);
        assertEquals(0, new BigDecimal("5000").compareTo(user.activityBalance));
        RecyclerView records = rows(history, R.id.recyclerView, 1);
        assertEquals("Rp 10000.00", row(records, 0, R.id.Money));
        // The card number keeps its first three and last four digits, so 1234567890 shows as
        // 123****7890; the bank shown, BCA, is not typed on this form.
        assertEquals("BCA 123****7890", row(records, 0, R.id.Content));
        assertEquals("Under review", row(records, 0, R.id.Tip));
    }

    @Test
    public void redeemFormRefusesAnEmptyCardAnAmountOverTheBalanceAndAskForInvitesBeyondTheFirst() throws Exception {
        User user = loggedIn("13800000001");
        user.changeBalance = new BigDecimal("25000");
        View form = redeemForm(launch(), user, false);
        assertEquals("Rp 50,000", text(form, R.id.Thirty));
        tap(form.findViewById(R.id.Thirty));
        // Submitting with no card number is refused before the amount is checked.
        tap(form.findViewById(R.id.ExchangeCashCV));
        assertEquals("Enter the card number", ShadowToast.getTextOfLatestToast());
        type(form, R.id.BankNo, "1234567890");
        type(form, R.id.Name, "Budi");
        type(form, R.id.Phone, "081234567890");
        tap(form.findViewById(R.id.ExchangeCashCV));
        // Rp 50,000 is more than the 25000 change balance, so that amount is refused.
        assertEquals("Your balance is less than 50000 Rp", ShadowToast.getTextOfLatestToast());

        // 20000 is covered, but more than the smallest amount needs an invited friend.
        tap(form.findViewById(R.id.Two));
        tap(form.findViewById(R.id.ExchangeCashCV));
        waitUntil("the invite dialog shows", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Going past the smallest amount with no invited friend brings the invite dialog instead,
        // and nothing is deducted.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_hotline_text)).getText().toString()
                .startsWith("Invite 1 friend to redeem more than Rp 10,000."));
        tap(dialog.findViewById(R.id.Invite));
        follow(InviteFriendsActivity.class);
        assertEquals(0, new BigDecimal("25000").compareTo(user.changeBalance));
    }

    @Test
    public void redeemHistoryPagesOn() throws Exception {
        User user = loggedIn("13800000001");
        user.changeBalance = new BigDecimal("200000");
        // Twelve redeems go straight through the API with card numbers 998877660 to 9988776611;
        // the newest is listed first, so row 0 ends in 6611 and row 11 in 7660.
        for (int i = 0; i < 12; i++) {
            postForm("/api/redeem", "token", user.token, "amount", "10000", "bank", "BNI", "card_no", "99887766" + i,
                    "name", "Budi", "mobile", "0812", "type", "1");
        }
        MainActivity main = launch();
        // The bridge's cash-record call opens the history directly from the main screen.
        new JsInterface(main).showCashRecord();
        ExchangeCashRecordActivity history = follow(ExchangeCashRecordActivity.class);
        RecyclerView records = rows(history, R.id.recyclerView, 10);
        assertEquals("BNI 998****6611", row(records, 0, R.id.Content));
        scrollDown(records);
        waitForRows(records, 12);
        assertEquals("BNI 998****7660", row(records, 11, R.id.Content));
    }

    @Test
    public void olderRedeemScreenRedeemsWithAnSmsCode() throws Exception {
        User user = loggedIn("13800000001");
        user.changeBalance = new BigDecimal("100");
        // This screen is opened directly with an intent rather than reached through the Me tab.
        ExchangeCashActivity screen = open(ExchangeCashActivity.class, new Intent(app(), ExchangeCashActivity.class));
        View root = screen.getWindow().getDecorView();
        waitUntil("the balance shows", () -> text(root, R.id.Balance).equals("100.00"));
        type(root, R.id.Phone, "081234567890");
        tap(screen.findViewById(R.id.GetCode));
        // The six-digit code is read from the server's log line for this phone number.
        String code = fromServerLog("Redeem code for 081234567890: (\\d{6})");
        // Here Thirty takes 30, so the balance of 100 falls to 70, and the saved login's balance
        // reads "70.00".
        tap(screen.findViewById(R.id.Thirty));
        type(root, R.id.BankNo, "1234567890");
        type(root, R.id.BankName, "BRI");
        type(root, R.id.Name, "Budi");
        type(root, R.id.Code, code);
        tap(screen.findViewById(R.id.ExchangeCash));
        // A successful redeem closes the screen, so its finishing is the signal to check the
        // balances.
        waitUntil("the screen closes", screen::isFinishing);
        assertEquals(0, new BigDecimal("70").compareTo(user.changeBalance));
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("\"balance\":\"70.00\""));
    }

    @Test
    public void incomeRankingOrdersUsersByGoldAndByBalance() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 200;
        // By gold the order is 300, 200, 100; by balance it is 900, 10, 0; numbers show as the
        // first three and last four digits.
        User rich = server.store.newUser();
        rich.mobile = "13900000002";
        rich.gold = 300;
        rich.changeBalance = new BigDecimal("10");
        User saver = server.store.newUser();
        saver.mobile = "13700000003";
        saver.gold = 100;
        saver.activityBalance = new BigDecimal("900");
        MainActivity main = launch();
        tap(meTab(main, user).findViewById(R.id.MyIncome));
        MyIncomeActivity income = follow(MyIncomeActivity.class);
        // RightContent on the income screen opens the ranking, which starts ordered by gold.
        tap(income.findViewById(R.id.RightContent));
        IncomeRankingActivity ranking = follow(IncomeRankingActivity.class);
        ListView list = ranking.findViewById(R.id.DataList);
        waitUntil("the gold ranking shows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("139****0002 138****0001 137****0003", names(list));
        assertEquals("300", ((SecondRank) list.getAdapter().getItem(0)).getGold());
        tap(ranking.findViewById(R.id.MonthRank));
        assertEquals("137****0003 139****0002 138****0001", names(list));
        assertEquals("900.00", ((SecondRank) list.getAdapter().getItem(0)).getTotal_balance());
    }

    /**
     * Joins the masked numbers in adapter order with single spaces, so an order mismatch shows as
     * one readable string.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : " ").append(((SecondRank) list.getAdapter().getItem(i)).getSub_mobile());
        }
        return names.toString();
    }

    @Test
    public void walletWebPagesShowTheUsersFigures() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 70;
        user.activityBalance = new BigDecimal("3");
        MainActivity main = launch();
        View me = meTab(main, user);
        // The withdraw page shows the activity balance, the member page the gold together with its
        // bridge call, and the invite page a link to share.
        assertTrue(content(webPage(me, R.id.ExchangeCash, "/web/cwd", user)).contains("Activity balance: Rp 3.00"));
        String member = content(webPage(me, R.id.MemberRLayout, "/web/vip-center", user));
        assertTrue(member.contains("Gold: 70") && member.contains("AndroidWebView.showMyIncomeGold()"));
        String invite = content(webPage(me, R.id.InviteFriend, "/web/cinvite", user));
        Matcher link = Pattern.compile(Pattern.quote(server.baseUrl()) + "/invite/\\w+").matcher(invite);
        assertTrue(link.find());
        assertTrue(invite.contains("AndroidWebView.shareWhatsApp("));
        // Signing up through that link records the viewing user as inviter; an unknown token gets
        // a body containing "401".
        assertTrue(signUpThrough(link.group(), "webfriend").inviterId == user.id);
        assertTrue(page(server.baseUrl() + "/web/cwd", "unknown").contains("\"401\""));
    }

    @Test
    public void invitingSharesALinkThatSignsAFriendUpForTheInviter() throws Exception {
        User user = loggedIn("13800000001");
        InviteFriendsActivity invite = open(InviteFriendsActivity.class,
                new Intent(app(), InviteFriendsActivity.class).putExtra("InviterAward", "2000"));
        assertEquals("Earn Rp 2000 for every friend who joins", text(invite, R.id.Award));
        assertEquals(server.baseUrl() + "/api/invite/rule", shadowOf((WebView) invite.findViewById(R.id.Rule)).getLastLoadedUrl());
        install("com.facebook.katana");
        tap(invite.findViewById(R.id.FacebookLLayout));
        waitUntil("the share opens", () -> started() != null);
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        Matcher link = Pattern.compile(Pattern.quote(server.baseUrl()) + "/invite/\\w+").matcher(sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(link.find());

        // The friend's sign-up credits the inviter 2000, and the first detail line written for the
        // inviter is that activity-balance bonus.
        User friend = signUpThrough(link.group(), "budi");
        assertEquals(Integer.valueOf(user.id), friend.inviterId);
        assertEquals(0, new BigDecimal("2000").compareTo(user.activityBalance));
        Store.Detail bonus = server.store.details.stream().filter(line -> line.userId == user.id).findFirst().get();
        assertEquals("activitybalance +2000.00", bonus.category + " " + bonus.amount);
    }

    @Test
    public void invitedFriendsAreListedWithTheirCountAndBonus() throws Exception {
        User user = loggedIn("13800000001");
        // The invitation code comes from the API with channel whatsapp; its JSON reply carries the
        // link.
        String reply = postForm("/api/generate/invitation_code", "token", user.token, "channel", "whatsapp");
        Matcher link = Pattern.compile("\"link\":\"([^\"]+)\"").matcher(reply);
        assertTrue(link.find());
        // Two sign-ups give a count of 2 and a bonus of 2 × 2000 = 4000, with the later friend,
        // sari, listed first.
        signUpThrough(link.group(1), "budi");
        signUpThrough(link.group(1), "sari");
        InviteFriendsActivity invite = open(InviteFriendsActivity.class, new Intent(app(), InviteFriendsActivity.class));
        tap(invite.findViewById(R.id.MyInviteTV));
        FriendsDetailActivity friends = follow(FriendsDetailActivity.class);
        RecyclerView list = rows(friends, R.id.recyclerView, 2);
        assertEquals("2", text(friends, R.id.FriendsNumber));
        assertEquals("Rp 4000.00", text(friends, R.id.Money));
        assertEquals("sari", row(list, 0, R.id.Phone));
    }
}
