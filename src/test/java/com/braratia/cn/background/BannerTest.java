/*
 * Opens the mall tab and checks the RecyclerViewBanner: its pages, its row of dots that marks the
 * current page, automatic turning, and what a tap on each of the two banners opens.
 */
package com.braratia.cn.background;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.braratia.cn.Activity.LoanActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;
import com.braratia.cn.View.RecyclerViewBanner;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerTest extends BackgroundTest {

    private static Drawable.ConstantState dot(ViewGroup dots, int i) {
        // Drawables loaded from the same resource share a ConstantState, so identity tells which
        // dot image a dot shows.
        return dots.getChildAt(i).getBackground().getConstantState();
    }

    private static View shown(RecyclerView pages) {
        // The page under the centre point is the one on screen.
        return pages.findChildViewUnder(pages.getWidth() / 2f, pages.getHeight() / 2f);
    }

    @Test
    public void theMallBannerTurnsByItselfMarksItsPageAndOpensATappedBanner() throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(3).performClick();
        // Two dots mean both banners arrived from the server.
        waitUntil("the banner is filled", () -> main.findViewById(R.id.rv_banner) != null
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rv_banner)).getChildAt(1)).getChildCount() == 2);
        RecyclerViewBanner banner = main.findViewById(R.id.rv_banner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        waitUntil("the first page shows", () -> shown(pages) != null);
        assertNotSame(dot(dots, 0), dot(dots, 1));
        Drawable.ConstantState current = dot(dots, 0);

        shown(pages).performClick();
        waitUntil("the first banner's page opens", () -> opened(LoanActivity.class));
        assertTrue(started().getStringExtra("Url").endsWith("/bet/snatch-treasure/guides"));
        shadowOf(app()).getNextStartedActivity();

        // Four seconds of looper time let the banner turn by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The second dot now shows the image the first had while its page was current.
        waitUntil("the second page is marked", () -> dot(dots, 1) == current);
        shown(pages).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second banner opens no screen.
        assertNull(nextScreen());
    }
}
