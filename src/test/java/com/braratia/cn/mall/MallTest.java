/*
 * Runs the gold mall's treasure draws end to end against the test server, whose Store and MallApi
 * objects hold the users, gold, joins, numbers and draws in the same process, so tests can read
 * and set them directly. Each test logs in, seeds joins by posting forms as any user, then walks
 * the screens by tapping views and following the intents they start. The helpers wait for data
 * that arrives from background requests before reading text. drawAtOnce runs before every test, so
 * a period that fills is drawn at once unless a test raises the delay.
 */
package com.braratia.cn.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratia.cn.Activity.AddAddressActivity;
import com.braratia.cn.Activity.CalculationDetailActivity;
import com.braratia.cn.Activity.CommitSuccessActivity;
import com.braratia.cn.Activity.LatestActivity;
import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.LocationActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyCommentActivity;
import com.braratia.cn.Activity.MyNumberActivity;
import com.braratia.cn.Activity.MyTreasureActivity;
import com.braratia.cn.Activity.ParticipateActivity;
import com.braratia.cn.Activity.PaySuccessActivity;
import com.braratia.cn.Activity.RecordActivity;
import com.braratia.cn.Activity.TreasureDetailActivity;
import com.braratia.cn.Activity.TreasureResultActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Fragment.GoldCoinFragment;
import com.braratia.cn.Model.Location;
import com.braratia.cn.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import server.MallApi;
import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gold mall's treasure draws, each from the app's start against the server. The seed
 * (data/mall.json): 1 smartphone (100 gold a bet, 10 bets), 2 earbuds (50, 6), 3 rice cooker
 * (20, 5), 4 phone credit (10, 3, one period only).
 */
public class MallTest extends AppTest {

    /** Full periods are drawn at once, but where a test asks for a wait. */
    @Before
    public void drawAtOnce() {
        // myTreasuresListsTheDrawsByState raises this delay after some joins, so that one full
        // period stays undrawn.
        MallApi.of(server).drawDelay = 0;
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper after the click runs whatever the click posted, so the effects
        // are visible when tap returns.
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Another user of the server, not logged in on the device. */
    private User other(String mobile, long gold) {
        User user = server.store.newUser();
        user.mobile = mobile;
        user.gold = gold;
        // The user gets a token so that join can post forms on its behalf; the device stays logged
        // in as the test's own user.
        server.store.issueToken(user);
        return user;
    }

    /** A join made by some user's own device: a form post of /bet/record. */
    private String join(User user, int productId, int period, int bets) throws Exception {
        // Returns the response body as text; one test searches it for the first number handed out.
        return postForm("/bet/record", "token", user.token, "productId", String.valueOf(productId),
                "period", String.valueOf(period), "bet_times", String.valueOf(bets));
    }

    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection, so its onRefresh runs the same reload a pull starts without simulating the
        // gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Launches the app and opens tab 3, the gold mall, once its treasures show. */
    private GoldCoinFragment openMall() throws Exception {
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(3).performClick();
        // A one-element array lets the lambda hand back the fragment it finds.
        GoldCoinFragment[] mall = new GoldCoinFragment[1];
        waitUntil("the gold mall shows its treasures", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists and its grid holds all four seeded
                // treasures; until then the grid may still be waiting on the server.
                if (fragment instanceof GoldCoinFragment && fragment.getView() != null
                        && grid((GoldCoinFragment) fragment).getCount() == 4) {
                    mall[0] = (GoldCoinFragment) fragment;
                }
            }
            return mall[0] != null;
        });
        return mall[0];
    }

    private static GridView grid(GoldCoinFragment mall) {
        return mall.getView().findViewById(R.id.DataList);
    }

    /** The grid's cell for a treasure, as the grid's adapter makes it. */
    private static View cell(GoldCoinFragment mall, int position) {
        GridView grid = grid(mall);
        // Asks the adapter for a new view with no view to reuse, so the cell reflects the
        // adapter's current data even if the grid has not redrawn.
        return grid.getAdapter().getView(position, null, grid);
    }

    private <T extends Activity> T tapAndFollow(View view, Class<T> expected) throws Exception {
        tap(view);
        // started() gives the intent the tap started; its class must match before follow() opens
        // that screen and returns it.
        assertEquals(expected.getName(), started().getComponent().getClassName());
        return follow();
    }

    private View row(RecyclerView list, int position) {
        // Rows are bound only after the adapter gets its data and the list lays out, so the test
        // waits for the view holder.
        waitUntil("row " + position + " shows", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void treasureListWithBannerReloadsOnPull() throws Exception {
        loggedIn("13800000701");
        GoldCoinFragment mall = openMall();
        // Cell 2 is the third seeded treasure, the rice cooker, with none of its 5 bets taken yet.
        assertEquals("Rice cooker 1.8 L", text(cell(mall, 2), R.id.Title));
        assertEquals("20 gold per bet", text(cell(mall, 2), R.id.Money));
        assertEquals("0 / 5 bets taken", text(cell(mall, 2), R.id.Count));

        // The banner shows the server's ads on the first visit; a tap opens the ad's page.
        ViewGroup banner = mall.getView().findViewById(R.id.rv_banner);
        // The banner's pages are the first child of rv_banner.
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        waitUntil("the banner shows", () -> pages.getChildCount() > 0);
        tap(pages.getChildAt(0));
        Intent page = started();
        assertEquals(LoanActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/bet/snatch-treasure/guides", page.getStringExtra("Url"));

        // Another user takes 2 of the 5 rice-cooker bets outside the app, so the grid can only
        // show them after a reload.
        join(other("13800000702", 100), 3, 1, 2);
        pull(mall.getView().findViewById(R.id.TreasureSV));
        waitUntil("the pull reloads the list", () -> "2 / 5 bets taken".equals(text(cell(mall, 2), R.id.Count)));
    }

    @Test
    public void treasureDetailShowsThePeriodAndItsRecords() throws Exception {
        User me = loggedIn("13800000711");
        // Setting gold on the server's user object is enough, because the join below spends from
        // this same object.
        me.gold = 100;
        join(me, 3, 1, 1);
        // One bet for this user and two for the other makes 3 of 5, so the period is not full and
        // no last result shows.
        join(other("13800000712", 100), 3, 1, 2);
        TreasureDetailActivity detail = tapAndFollow(cell(openMall(), 2), TreasureDetailActivity.class);
        waitUntil("the detail shows", () -> text(detail, R.id.Title).length() > 0);
        assertEquals("Rice cooker 1.8 L", text(detail, R.id.Title));
        assertEquals("Period 1", text(detail, R.id.Period));
        assertEquals("3 / 5 bets taken", text(detail, R.id.Count));
        assertEquals("Your bets this period: 1", text(detail, R.id.Tip));
        assertEquals(View.GONE, detail.findViewById(R.id.LastResult).getVisibility());

        // Who joined the period, newest first.
        RecordActivity records = tapAndFollow(detail.findViewById(R.id.Record), RecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitUntil("both joins show", () -> list.getAdapter().getItemCount() == 2);
        // Phones are masked to the first 3 and last 4 digits. The other user joined later, so that
        // join is row 0.
        assertEquals("138****0712", text(row(list, 0), R.id.Phone));
        assertEquals("2", text(row(list, 0), R.id.Count));
        assertEquals("138****0711", text(row(list, 1), R.id.Phone));
    }

    @Test
    public void joinTakesTheGoldAndGivesNumbers() throws Exception {
        User me = loggedIn("13800000721");
        me.gold = 100;
        TreasureDetailActivity detail = tapAndFollow(cell(openMall(), 2), TreasureDetailActivity.class);
        waitUntil("the detail shows", () -> text(detail, R.id.Title).length() > 0);
        ParticipateActivity participate = tapAndFollow(detail.findViewById(R.id.Next), ParticipateActivity.class);
        waitUntil("the user's gold is known", () -> participate.findViewById(R.id.InputTimes).isEnabled());
        TextView times = participate.findViewById(R.id.InputTimes);
        times.setText("9");
        // Typing 9 is cut back to 5, since 100 gold at 20 a bet pays for 5, which is also the
        // period's size.
        assertEquals("no more bets than the gold pays for", "5", times.getText().toString());
        times.setText("2");
        // 2 bets at 20 gold cost 40.
        assertEquals("Costs 40 gold, you have 100 gold", text(participate, R.id.MoneyTip));
        tap(participate.findViewById(R.id.Next));
        waitUntil("the join goes through", () -> started() != null
                && PaySuccessActivity.class.getName().equals(started().getComponent().getClassName()));
        // The server's user now holds 100-40=60, and the first detail line records -40 for this
        // user.
        assertEquals(60, me.gold);
        Store.Detail line = server.store.details.get(0);
        assertEquals(me.id, line.userId);
        assertEquals("-40", line.amount);

        // The numbers given, from the success page.
        PaySuccessActivity success = follow();
        MyNumberActivity numbers = tapAndFollow(success.findViewById(R.id.MyNumber), MyNumberActivity.class);
        GridView grid = numbers.findViewById(R.id.DataList);
        waitUntil("the numbers show", () -> grid.getCount() == 2);
        // Numbers in a period start at 10000001 and go up by one per bet, so two bets hold
        // 10000001 and 10000002.
        assertEquals("10000001", grid.getAdapter().getItem(0));
        assertEquals("10000002", grid.getAdapter().getItem(1));
        assertEquals("You hold 2 numbers in this period", text(numbers, R.id.Tip));
    }

    @Test
    public void joinCostingMoreThanTheGoldIsRefusedAndTheGoldStays() throws Exception {
        User me = loggedIn("13800000731");
        me.gold = 10;
        // Opening the join screen straight from an intent with the rice cooker's price, product
        // and period skips the mall screens.
        Intent intent = new Intent(app(), ParticipateActivity.class)
                .putExtra("Price", "20").putExtra("ProductId", "3").putExtra("Period", "1");
        ParticipateActivity participate = open(ParticipateActivity.class, intent);
        waitUntil("the user's gold is known", () -> participate.findViewById(R.id.InputTimes).isEnabled());
        // One bet at 20 gold costs more than the 10 held.
        assertEquals("Costs 20 gold, you have 10 gold", text(participate, R.id.MoneyTip));
        tap(participate.findViewById(R.id.Next));
        waitUntil("the no-coin dialog shows", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content shows the gold held, 10.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.Content)).getText().toString());
        assertEquals(10, me.gold);
        // No detail line exists for this user, so nothing was charged.
        assertTrue(server.store.details.stream().noneMatch(line -> line.userId == me.id));
        // No number was given: the next join still starts at the first.
        me.gold = 20;
        // With 20 gold, a direct join gets 10000001, the period's first number, which shows the
        // refused join took none.
        assertTrue(join(me, 3, 1, 1).contains("\"10000001\""));

        // Its button leaves for the task tab, where gold is earned.
        tap(dialog.findViewById(R.id.Next));
        assertTrue(participate.isFinishing());
    }

    @Test
    public void myTreasuresListsTheDrawsByState() throws Exception {
        User me = loggedIn("13800000741");
        // 180 gold pays for exactly 50 + 3*10 + 5*20. The 3 phone-credit bets fill that period and
        // it is drawn at once. The delay is raised before the 5 rice-cooker bets fill theirs, so
        // that period waits. The earbuds, at 1 of 6, stay in process.
        me.gold = 180;
        join(me, 2, 1, 1);
        join(me, 4, 1, 3);
        MallApi.of(server).drawDelay = 60_000;
        join(me, 3, 1, 5);
        GoldCoinFragment mall = openMall();
        MyTreasureActivity mine = tapAndFollow(mall.getView().findViewById(R.id.MyTreasure), MyTreasureActivity.class);
        RecyclerView process = mine.findViewById(R.id.ProcessRecyclerView);
        assertEquals("Wireless earbuds", text(row(process, 0), R.id.Title));
        assertEquals("1/6", text(row(process, 0), R.id.PrizeNum));
        // Only the earbuds are in process, because the two full periods are no longer listed here.
        assertEquals(1, process.getAdapter().getItemCount());

        tap(mine.findViewById(R.id.WaitingLLayout));
        RecyclerView waiting = mine.findViewById(R.id.WaitingRecyclerView);
        // The waiting list loads only once its tab is chosen, so its adapter may still be null.
        waitUntil("the full period awaits its draw", () -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() == 1);
        assertEquals("Rice cooker 1.8 L", text(row(waiting, 0), R.id.Title));
        MyNumberActivity numbers = tapAndFollow(row(waiting, 0).findViewById(R.id.MyNumber), MyNumberActivity.class);
        GridView grid = numbers.findViewById(R.id.DataList);
        waitUntil("my five numbers show", () -> grid.getCount() == 5);

        // A waiting-tab reply that lands once the over tab is chosen is not listed there.
        synchronized (MallApi.of(server)) {
            tap(mine.findViewById(R.id.WaitingLLayout));
        }
        // Waits up to 5 s until the main looper has work queued, taken here as the waiting-tab
        // reply coming back. Nothing idles the looper in this loop, so the reply does not run yet.
        for (long end = System.currentTimeMillis() + 5000; ShadowLooper.shadowMainLooper().isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        RecyclerView over = mine.findViewById(R.id.OverRecyclerView);
        synchronized (MallApi.of(server)) {
            // Tapping the over tab idles the looper, which delivers the queued waiting reply while
            // the over tab is chosen. The lock is held so the over tab's own rows cannot arrive
            // yet, which means its list must still be empty.
            tap(mine.findViewById(R.id.OverLLayout));
            assertEquals(0, over.getAdapter().getItemCount());
        }
        // Once the lock is released, the over tab's own reply fills its list.
        View won = row(over, 0);
        assertEquals("Rp 50,000 phone credit", text(won, R.id.Title));
        // This user took all 3 phone-credit bets and so won, which is why the Commit button shows.
        assertEquals(View.VISIBLE, won.findViewById(R.id.Commit).getVisibility());
        tap(won.findViewById(R.id.Commit));
        Intent comment = started();
        assertEquals(MyCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("4", comment.getStringExtra("ProductId"));
        // The BetResultsId value is the server's, so it is only checked to be nonempty.
        assertTrue(comment.getStringExtra("BetResultsId").length() > 0);
        assertEquals("", comment.getStringExtra("IfShare"));
    }

    @Test
    public void latestDrawsOpenTheirCalculation() throws Exception {
        loggedIn("13800000751");
        // The other user's 3 bets fill phone credit's only period, so it is drawn at once with
        // that user as the winner.
        join(other("13800000752", 100), 4, 1, 3);
        GoldCoinFragment mall = openMall();
        LatestActivity latest = tapAndFollow(mall.getView().findViewById(R.id.LatestAnnouncement), LatestActivity.class);
        RecyclerView list = latest.findViewById(R.id.recyclerView);
        View draw = row(list, 0);
        assertEquals("Rp 50,000 phone credit", text(draw, R.id.Title));
        assertEquals("138****0752", text(draw, R.id.Phone));
        tap(draw);
        Intent calculation = started();
        assertEquals(CalculationDetailActivity.class.getName(), calculation.getComponent().getClassName());
        assertEquals("4", calculation.getStringExtra("ProductId"));
        assertEquals("1", calculation.getStringExtra("Period"));
    }

    /** Two users fill a period: its winner holds the number the calculation gives, and period 2 opens. */
    @Test
    public void fillingAPeriodDrawsTheNumberTheCalculationShows() throws Exception {
        User me = loggedIn("13800000761");
        me.gold = 100;
        join(me, 3, 1, 3);
        join(other("13800000762", 100), 3, 1, 2);
        TreasureDetailActivity detail = tapAndFollow(cell(openMall(), 2), TreasureDetailActivity.class);
        waitUntil("the detail shows", () -> text(detail, R.id.Title).length() > 0);
        // The 3 + 2 bets filled period 1, so the detail already shows period 2 with nothing taken,
        // along with period 1's result.
        assertEquals("Period 2", text(detail, R.id.Period));
        assertEquals("0 / 5 bets taken", text(detail, R.id.Count));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.LastResult).getVisibility());
        String lastResult = text(detail, R.id.ResultNum);
        String winner = text(detail, R.id.Phone);

        CalculationDetailActivity calculation = tapAndFollow(detail.findViewById(R.id.Calculation), CalculationDetailActivity.class);
        waitUntil("the calculation shows", () -> text(calculation, R.id.ResultNum).length() > 0);
        // ANum reads like BNum, with one leading character before the digits; substring(1) cuts it
        // off before parsing.
        long sum = Long.parseLong(text(calculation, R.id.ANum).substring(1));
        assertEquals("=5", text(calculation, R.id.BNum));
        // The winning number is the sum mod 5, the period's bet count, plus 10000001, the first
        // number. For example, a sum of 12 gives 12 % 5 + 10000001 = 10000003.
        long number = sum % 5 + 10000001;
        assertEquals(String.valueOf(number), text(calculation, R.id.ResultNum));
        assertEquals("Period 1 winning number: " + number, lastResult);
        // The first user holds 10000001-10000003, the second 10000004-10000005.
        assertEquals(number <= 10000003 ? "138****0761" : "138****0762", winner);

        ListView times = calculation.findViewById(R.id.DataList);
        // The list of times stays hidden until the arrow is tapped; it then holds 2 rows, matching
        // the period's two joins.
        assertEquals(View.GONE, times.getVisibility());
        tap(calculation.findViewById(R.id.Arrow));
        assertEquals(View.VISIBLE, times.getVisibility());
        assertEquals(2, times.getCount());
    }

    @Test
    public void winnerGivesAnAddressFromTheResult() throws Exception {
        User me = loggedIn("13800000771");
        me.gold = 30;
        // 3 bets at 10 gold spend all 30 and fill the phone-credit period, so it is drawn at once
        // and this user is its only bettor and winner.
        join(me, 4, 1, 3);
        GoldCoinFragment mall = openMall();
        // Cell 3, the drawn phone credit, says its draw is done, and tapping it opens the result
        // screen.
        assertEquals("Drawn, see the winner", text(cell(mall, 3), R.id.Count));
        TreasureResultActivity result = tapAndFollow(cell(mall, 3), TreasureResultActivity.class);
        waitUntil("the result shows", () -> text(result, R.id.ResultNum).length() > 0);
        assertEquals("Rp 50,000 phone credit", text(result, R.id.Title));
        assertEquals("138****0771", text(result, R.id.Phone));

        AddAddressActivity address = tapAndFollow(result.findViewById(R.id.Next), AddAddressActivity.class);
        ((TextView) address.findViewById(R.id.Name)).setText("Budi");
        ((TextView) address.findViewById(R.id.Phone)).setText("13800000771");
        ((TextView) address.findViewById(R.id.AddressDetail)).setText("Jalan Merdeka 1");
        tap(address.findViewById(R.id.ProvinceDistrict));
        Intent pick = started();
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        LocationActivity regions = follow();
        ListView list = regions.findViewById(R.id.DataList);
        for (String name : new String[]{"DKI Jakarta", "Central Jakarta", "Gambir"}) {
            // Each level of regions loads from the server, so the test waits until its first row
            // is the expected name and then picks it. After the third pick the picker finishes.
            waitUntil(name + " shows", () -> list.getCount() > 0 && name.equals(((Location) list.getItemAtPosition(0)).getName()));
            list.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(regions.isFinishing());
        // The picker's result code and intent are handed to the address screen by hand, together
        // with the intent that started the picker.
        shadowOf(address).receiveResult(pick, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("DKI Jakarta Central Jakarta Gambir", text(address, R.id.ProvinceDistrict));

        tap(address.findViewById(R.id.Next));
        // Saving the address goes through the server and then starts the success screen, so the
        // test waits for that intent.
        waitUntil("the address is taken", () -> started() != null
                && CommitSuccessActivity.class.getName().equals(started().getComponent().getClassName()));
    }
}
