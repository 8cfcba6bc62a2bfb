package com.braratia.cn.wallet;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Activity.ExchangeGoldActivity;
import com.braratia.cn.Activity.ExchangeShareActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import server.User;

import static org.junit.Assert.assertEquals;

public class WalletTest extends AppTest {

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The Me tab, once it shows the user's gold from /api/user/info. */
    private View meTab(MainActivity main, User user) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        View[] me = new View[1];
        waitUntil("the Me tab shows the gold", () -> {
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

    @Test
    public void exchangeGold() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 500;
        MainActivity main = launch();
        View me = meTab(main, user);
        System.out.println("ME " + text(me, R.id.Gold) + " | " + text(me, R.id.ActivityBalance) + " | " + text(me, R.id.ChangeBalance));
        tap(me.findViewById(R.id.ExchangeGold));
        ExchangeGoldActivity exchange = follow();
        waitUntil("the rate shows", () -> text(exchange, R.id.RateTip).contains("20"));
        System.out.println("EX " + text(exchange, R.id.Gold) + " | " + text(exchange, R.id.Balance) + " | " + text(exchange, R.id.GoldNum) + " | " + text(exchange, R.id.Rate));
        tap(exchange.findViewById(R.id.Exchange));
        waitUntil("the share screen opens", () -> started() != null);
        ExchangeShareActivity share = follow();
        System.out.println("SHARE " + text(share, R.id.Money));
        assertEquals(400, user.gold);
        assertEquals(new BigDecimal("2000"), user.activityBalance);
    }
}
