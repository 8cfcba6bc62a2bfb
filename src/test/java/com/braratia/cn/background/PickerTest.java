/*
 * Drives the personal-setting screen's pickers with synthetic touch gestures and checks the text
 * written back to the screen after OK. The birthday test runs its date columns far past their ends
 * to show that the chosen date stays between 1870-12-31 and today. The education test drags the
 * wheel a measured two rows and expects the item it stops on.
 */
package com.braratia.cn.background;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Activity.PersonalSettingActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.R;
import com.braratia.cn.View.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PickerTest extends AppTest {

    /** A slow drag by dy pixels, so the column settles where the finger stops. */
    private static void drag(View column, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = column.getWidth() / 2f;
        float y = column.getHeight() / 2f;
        // The gesture starts at the column's centre, so dy counts from there. Values like ±100000
        // run the column to one end, whichever item that is.
        column.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        column.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private Dialog openBirthdayPicker(PersonalSettingActivity screen) {
        screen.findViewById(R.id.BirthdayRLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // drag aims at the column's centre using its size, so the test waits until the layout has
        // given the column a nonzero height.
        waitUntil("the picker is laid out", () -> picker.findViewById(R.id.DayPV).getHeight() > 0);
        return picker;
    }

    @Test
    public void theBirthdayPickerKeepsBetween1870AndToday() {
        loggedIn("81300000031");
        PersonalSettingActivity screen = open(PersonalSettingActivity.class, new Intent(app(), PersonalSettingActivity.class));
        TextView birthday = screen.findViewById(R.id.Birthday);

        Dialog picker = openBirthdayPicker(screen);
        // Only the day column is moved, yet OK must give today's date. From where the picker
        // opens, running the day column to its end therefore must not get past today.
        drag(picker.findViewById(R.id.DayPV), -100000);
        picker.findViewById(R.id.OK).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), birthday.getText().toString());

        picker = openBirthdayPicker(screen);
        // The year is dragged one way to its end, and the month and day the other way to theirs.
        // The test expects 1870-12-31, the earliest year with its last month and day.
        drag(picker.findViewById(R.id.YearPV), 100000);
        drag(picker.findViewById(R.id.MonthPV), -100000);
        drag(picker.findViewById(R.id.DayPV), -100000);
        picker.findViewById(R.id.OK).performClick();
        assertEquals("1870-12-31", birthday.getText().toString());
    }

    @Test
    public void theWheelGivesTheEducationItStopsAt() {
        User user = loggedIn("81300000032");
        user.education = "Diploma";
        PersonalSettingActivity screen = open(PersonalSettingActivity.class, new Intent(app(), PersonalSettingActivity.class));
        TextView education = screen.findViewById(R.id.Education);
        waitUntil("the profile is loaded", () -> "Diploma".equals(education.getText().toString()));

        screen.findViewById(R.id.EducationRLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.WV);
        waitUntil("the wheel is laid out", () -> wheel.getHeight() > 0);
        // The row height comes from the first child of the wheel's first child, so the drag below
        // can be sized in whole rows.
        int itemHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        int slop = ViewConfiguration.get(app()).getScaledTouchSlop();
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        // The finger starts one pixel above the wheel's bottom edge and moves up, leaving room for
        // the whole upward drag.
        float y = wheel.getHeight() - 1;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move goes one pixel past the touch slop, so the wheel takes the gesture as a
        // drag before the real movement begins.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - slop - 1, 0));
        // Two item heights plus 5 px lands a little past two rows, so settling gives the second
        // row on rather than rounding back. With 40 px rows, for example, that is 85 px beyond the
        // slop move.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - slop - 1 - 2 * itemHeight - 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - slop - 1 - 2 * itemHeight - 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // opened on item 2, moved two rows on
        // After the looper has run for half a second, OK reads the item the wheel settled on.
        dialog.findViewById(R.id.OK).performClick();
        assertEquals("Bachelor", education.getText().toString());
    }
}
