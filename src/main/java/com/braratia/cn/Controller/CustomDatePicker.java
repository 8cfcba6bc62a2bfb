/*
 * Builds a bottom dialog whose date columns only offer values within [start, end]. setDate opens
 * it on a day and kept within those limits. Picking a value refreshes the columns in order:
 * updateMonths limits the month to the selected year, and then the other columns narrow by day and
 * by hour. The selectedCalendar holds the current choice, and the selected* strings hold each
 * column's last value, so a column kept after a refill stays where it was. If the limits fail to
 * parse, or start is not before end, the picker never opens.
 */
package com.braratia.cn.Controller;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.braratia.cn.R;
import com.braratia.cn.View.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with year, month, day (and hour, minute) columns limited to [start, end]; OK hands
 * the chosen time as "yyyy-MM-dd HH:mm" to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Kept to be called by PickerConfirmListener.
     */
    ResultHandler resultHandler;
    Dialog datePickerDialog;
    final Calendar selectedCalendar = Calendar.getInstance();
    /**
     * Two-digit strings, as in "03", that each column refill clamps and then writes back.
     */
    String selectedMonth;
    String selectedDay;
    String selectedHour;
    String selectedMinute;

    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    /**
     * Tied to the main looper, so delayed column refills run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DatePickerView yearView;
    private final DatePickerView monthView;
    private final DatePickerView dayView;
    private final DatePickerView hourView;
    private final DatePickerView minuteView;
    private final View hourUnit;
    private final View minuteUnit;
    /**
     * Set once in the constructor. When false, setDate returns without showing anything.
     */
    private final boolean canAccess;
    private boolean canShowAnim = true;
    private boolean canShowPreciseTime;
    private boolean showCurrentTime;

    /**
     * @param startTime first selectable time, "yyyy-MM-dd HH:mm"
     * @param endTime last selectable time, "yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, String title, ResultHandler resultHandler, String startTime, String endTime) {
        this.resultHandler = resultHandler;
        // The && skips parsing endTime once startTime fails.
        boolean parsed = parse(startTime, startCalendar) && parse(endTime, endCalendar);
        // The comparison is strict, so equal start and end times also disable the picker.
        canAccess = parsed && startCalendar.getTimeInMillis() < endCalendar.getTimeInMillis();
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        datePickerDialog = new Dialog(context, R.style.style_bg_transparent_dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) datePickerDialog.findViewById(R.id.Title)).setText(title);
        datePickerDialog.findViewById(R.id.Cancel).setOnClickListener(new PickerCancelListener(this));
        datePickerDialog.findViewById(R.id.OK).setOnClickListener(new PickerConfirmListener(this));
        yearView = (DatePickerView) datePickerDialog.findViewById(R.id.YearPV);
        monthView = (DatePickerView) datePickerDialog.findViewById(R.id.MonthPV);
        dayView = (DatePickerView) datePickerDialog.findViewById(R.id.DayPV);
        hourView = (DatePickerView) datePickerDialog.findViewById(R.id.HourPV);
        minuteView = (DatePickerView) datePickerDialog.findViewById(R.id.MinutePV);
        hourUnit = datePickerDialog.findViewById(R.id.HourUnit);
        minuteUnit = datePickerDialog.findViewById(R.id.MinuteUnit);
        yearView.setOnSelectListener(new YearChangeListener(this));
        monthView.setOnSelectListener(new MonthChangeListener(this));
        dayView.setOnSelectListener(new DayChangeListener(this));
        hourView.setOnSelectListener(new HourChangeListener(this));
        minuteView.setOnSelectListener(new MinuteChangeListener(this));
        // The hour and minute columns start hidden until setCanShowPreciseTime(true).
        setCanShowPreciseTime(false);
    }

    private static boolean parse(String time, Calendar calendar) {
        try {
            // A fixed locale, so parsing does not depend on the device language.
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Opens the picker on day ("yyyy-MM-dd"), kept within the limits. The time of day comes from
     * now when setShowCurrentTime(true), else from the start.
     */
    public void setDate(String day) {
        if (!canAccess)
            return;
        // The time of day comes from now or from the start. The date part is replaced below when
        // day parses.
        Calendar fallback = showCurrentTime ? Calendar.getInstance() : startCalendar;
        selectedCalendar.setTimeInMillis(fallback.getTimeInMillis());
        Calendar date = Calendar.getInstance();
        try {
            date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            // Only the year, month and day are set, which keeps the hour and minute of the
            // fallback.
            selectedCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            // keeps the fallback
        }
        // Example: with a start of 2020-03-15 10:30, a day of "2020-03-01" is before the start, so
        // the selection becomes the start itself.
        if (selectedCalendar.before(startCalendar))
            selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        if (selectedCalendar.after(endCalendar))
            selectedCalendar.setTimeInMillis(endCalendar.getTimeInMillis());

        selectedMonth = format(selectedCalendar.get(Calendar.MONTH) + 1);
        selectedDay = format(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        selectedHour = format(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        selectedMinute = format(selectedCalendar.get(Calendar.MINUTE));

        List<String> years = new ArrayList<>();
        for (int year = startCalendar.get(Calendar.YEAR); year <= endCalendar.get(Calendar.YEAR); year++)
            years.add(String.valueOf(year));
        yearView.setData(years);
        // The year column lists every year from the start year to the end year inclusive.
        yearView.setSelected(String.valueOf(selectedCalendar.get(Calendar.YEAR)));
        // Only the month refill is started here, and the later columns follow from the tasks it
        // queues.
        updateMonths();
        datePickerDialog.show();
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void setIsLoop(boolean isLoop) {
        yearView.setIsLoop(isLoop);
        monthView.setIsLoop(isLoop);
        dayView.setIsLoop(isLoop);
        hourView.setIsLoop(isLoop);
        minuteView.setIsLoop(isLoop);
    }

    public void setShowCurrentTime(boolean showCurrentTime) {
        this.showCurrentTime = showCurrentTime;
    }

    /** Shows the hour and minute columns too. */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        hourView.setVisibility(visibility);
        hourUnit.setVisibility(visibility);
        minuteView.setVisibility(visibility);
        minuteUnit.setVisibility(visibility);
    }

    private static String format(int value) {
        // Pads to two digits, so 3 gives "03", which is how values are stored in the columns and
        // compared against them.
        return String.format(Locale.CHINA, "%02d", value);
    }

    private static boolean same(Calendar a, Calendar b, int... fields) {
        // Equal on every given field, as in same year and month, means the selection sits in the
        // same period as the limit.
        for (int field : fields)
            if (a.get(field) != b.get(field))
                return false;
        return true;
    }

    /**
     * Fills a column with the values first..last, selects the remembered one (kept within them) and
     * returns it.
     */
    private int fill(DatePickerView view, int first, int last, String remembered) {
        List<String> values = new ArrayList<>();
        for (int value = first; value <= last; value++)
            values.add(format(value));
        // Clamps the remembered value. With first 3, last 12 and "01", the selection is 3. The
        // remembered string has to be numeric.
        int selected = Math.max(first, Math.min(last, Integer.parseInt(remembered)));
        view.setData(values);
        view.setSelected(format(selected));
        // A column with a single value is locked.
        view.setCanScroll(values.size() > 1);
        if (canShowAnim)
            ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f).setDuration(200).start();
        return selected;
    }

    private void next(Runnable task) {
        // With animation, the next column is refilled 100 ms later, after this column's fade has
        // started. Without it, the chain runs at once.
        if (canShowAnim)
            handler.postDelayed(task, 100);
        else
            task.run();
    }

    void updateMonths() {
        // Months are 1-based here. Example: with a start of 2020-03-15 and an end of 2021-05-01,
        // the year 2020 offers 03 to 12 and 2021 offers 01 to 05.
        int first = selectedCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR) ? startCalendar.get(Calendar.MONTH) + 1 : 1;
        int last = selectedCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) ? endCalendar.get(Calendar.MONTH) + 1 : 12;
        int month = fill(monthView, first, last, selectedMonth);
        selectedMonth = format(month);
        // The day is set to 1 before the month. Otherwise a lenient Calendar would roll, for
        // example Jan 31 moved to February lands in March.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(Calendar.MONTH, month - 1);
        next(new PickerUpdateDateTask(this));
    }

    void updateDays() {
        int first = same(selectedCalendar, startCalendar, Calendar.YEAR, Calendar.MONTH) ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1;
        // Outside the end month, the last day is the real length of the month, such as 28 for
        // February 2021. A remembered 31 is then clamped to 28.
        int last = same(selectedCalendar, endCalendar, Calendar.YEAR, Calendar.MONTH) ? endCalendar.get(Calendar.DAY_OF_MONTH)
                : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = fill(dayView, first, last, selectedDay);
        selectedDay = format(day);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, day);
        next(new PickerUpdateDayTask(this));
    }

    void updateHours() {
        // Without precise time, the hour and minute stay the ones that setDate took from the
        // fallback.
        if (!canShowPreciseTime)
            return;
        // Same day means the same year and DAY_OF_YEAR, and only then does the start hour raise
        // the first hour.
        int first = same(selectedCalendar, startCalendar, Calendar.YEAR, Calendar.DAY_OF_YEAR) ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0;
        int last = same(selectedCalendar, endCalendar, Calendar.YEAR, Calendar.DAY_OF_YEAR) ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23;
        int hour = fill(hourView, first, last, selectedHour);
        selectedHour = format(hour);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
        next(new PickerUpdateTimeTask(this));
    }

    void updateMinutes() {
        // The start minute only limits the column when the selection is in the start's exact hour,
        // and the same holds for the end.
        int first = same(selectedCalendar, startCalendar, Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY) ? startCalendar.get(Calendar.MINUTE) : 0;
        int last = same(selectedCalendar, endCalendar, Calendar.YEAR, Calendar.DAY_OF_YEAR, Calendar.HOUR_OF_DAY) ? endCalendar.get(Calendar.MINUTE) : 59;
        int minute = fill(minuteView, first, last, selectedMinute);
        selectedMinute = format(minute);
        selectedCalendar.set(Calendar.MINUTE, minute);
    }
}
