package com.braratia.cn.mall;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.TreasureDetailActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Fragment.GoldCoinFragment;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import server.User;

import static org.junit.Assert.assertEquals;

public class MallTest extends AppTest {

    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GoldCoinFragment openMall(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(3).performClick();
        GoldCoinFragment[] mall = new GoldCoinFragment[1];
        waitUntil("the gold mall shows its treasures", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GoldCoinFragment && fragment.getView() != null
                        && ((GridView) fragment.getView().findViewById(R.id.DataList)).getCount() > 0) {
                    mall[0] = (GoldCoinFragment) fragment;
                }
            }
            return mall[0] != null;
        });
        return mall[0];
    }

    @Test
    public void smoke() throws Exception {
        User user = loggedIn("13800000001");
        user.gold = 100;
        MainActivity main = launch();
        GoldCoinFragment mall = openMall(main);
        GridView grid = mall.getView().findViewById(R.id.DataList);
        assertEquals(4, grid.getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        tap(cell);
        TreasureDetailActivity detail = follow();
        waitUntil("the detail loads", () -> text(detail, R.id.Title).length() > 0);
        System.out.println("DETAIL " + text(detail, R.id.Title) + " | " + text(detail, R.id.Period) + " | " + text(detail, R.id.Count));
        tap(detail.findViewById(R.id.Next));
        Activity participate = follow();
        waitUntil("gold loads", () -> participate.findViewById(R.id.InputTimes).isEnabled());
        ((TextView) participate.findViewById(R.id.InputTimes)).setText("2");
        System.out.println("TIP " + text(participate, R.id.MoneyTip));
        tap(participate.findViewById(R.id.Next));
        waitUntil("pay success", () -> started() != null && started().getComponent().getClassName().endsWith("PaySuccessActivity"));
        assertEquals(60, user.gold);
    }
}
