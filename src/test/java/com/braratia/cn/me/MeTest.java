package com.braratia.cn.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braratia.cn.Activity.CommonSettingActivity;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.FeedBackListActivity;
import com.braratia.cn.Activity.HobbyActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.PersonalSettingActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.MeApi;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /** Opens tab 4 and waits for its header from /api/user/info. */
    private View meTab(MainActivity main, User user) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        waitUntil("the Me tab shows", () -> mine(main) != null && mine(main).isVisible());
        View root = mine(main).getView();
        if (user != null) {
            waitUntil("the header comes from the server", () -> text(root, R.id.Name).equals(user.displayName()));
        }
        return root;
    }

    private static Fragment mine(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Mine2Fragment) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String startedScreen() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? "nothing" : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    private MainActivity start(User user) throws Exception {
        new PrefsStore(app(), "FirstRegister").setContent("1");
        MainActivity main = launch();
        return main;
    }

    /** Picks a picture from the gallery for a screen that asked for one. */
    private void pickPicture(Activity screen) throws Exception {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(app().getCacheDir(), "picture.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void meTabHeaderComesFromTheServer() throws Exception {
        User user = loggedIn("81900000001");
        user.nickname = "Ani";
        user.gold = 120;
        user.activityBalance = new java.math.BigDecimal("5.50");
        View root = meTab(start(user), user);
        assertEquals("120", text(root, R.id.Gold));
        assertEquals("5.50", text(root, R.id.ActivityBalance));
    }

    @Test
    public void meTapsByTheirPinnedIdsReachTheirScreens() throws Exception {
        User user = loggedIn("81900000002");
        MainActivity main = start(user);
        View root = meTab(main, user);
        // The numbers of Mine2Fragment's @OnClick, each with the screen its view opens.
        Object[][] taps = {{2131296417, "MyIncomeActivity"}, {2131296418, "MyIncomeActivity"},
                {2131296324, "ExchangeGoldActivity"}, {2131296462, "LoanActivity"}, {2131296381, "AddValueActivity"},
                {2131296382, "AddValueActivity"}, {2131296329, "MyIncomeActivity"}, {2131296449, "PersonalSettingActivity"},
                {2131296427, "PersonalSettingActivity"}, {2131296448, "CustomFeedbackActivity"}, {2131296266, "AddValueActivity"},
                {2131296539, "TotalBalanceActivity"}, {2131296275, "MyIncomeActivity"}, {2131296505, "CommonSettingActivity"},
                {2131296260, "MyIncomeActivity"}, {2131296296, "AddValueActivity"}, {2131296398, "AddValueActivity"},
                {2131296416, "AddValueActivity"}, {2131296423, "MyTopicActivity"}};
        for (Object[] tap : taps) {
            root.findViewById((Integer) tap[0]).performClick();
            assertEquals("view " + tap[0], tap[1], startedScreen());
        }
        root.findViewById(2131296275).performClick();
        assertEquals(1, shadowOf(app()).getNextStartedActivity().getIntExtra("Type", -1));
    }

    @Test
    public void loggedOutTapsGoToLogin() throws Exception {
        View root = meTab(start(null), null);
        root.findViewById(R.id.MyIncome).performClick();
        assertEquals("LoginRealActivity", startedScreen());
    }

    @Test
    public void profileIsEditedSavedAndShownAgain() throws Exception {
        User user = loggedIn("81900000003");
        user.nickname = "Ani";
        MainActivity main = start(user);
        View root = meTab(main, user);
        root.findViewById(R.id.Photo).performClick();
        PersonalSettingActivity screen = follow();
        waitUntil("the profile is loaded", () -> text(screen.getWindow().getDecorView(), R.id.Name).equals("Ani"));

        screen.findViewById(R.id.PhotoLLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Galary).performClick();
        pickPicture(screen);
        waitUntil("the avatar is uploaded", () -> new PrefsStore(app(), "LoginInfo").getContent().contains("/upload/avatar/"));

        screen.findViewById(R.id.NameRLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Content)).setText("Budi");
        dialog.findViewById(R.id.OK).performClick();
        screen.findViewById(R.id.SexRLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.TakePhoto).performClick();
        screen.findViewById(R.id.BirthdayRLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
        screen.findViewById(R.id.EducationRLayout).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        waitUntil("the wheel settles", () -> true);
        wheel.findViewById(R.id.OK).performClick();
        screen.findViewById(R.id.ProfessionRLayout).performClick();
        wheel = ShadowDialog.getLatestDialog();
        waitUntil("the wheel settles", () -> true);
        wheel.findViewById(R.id.OK).performClick();

        screen.findViewById(R.id.HobbyRLayout).performClick();
        Intent hobbyRequest = shadowOf(screen).getNextStartedActivityForResult().intent;
        HobbyActivity hobby = open(HobbyActivity.class, hobbyRequest);
        GridView grid = hobby.findViewById(R.id.DataList);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        hobby.findViewById(R.id.OK).performClick();
        shadowOf(screen).receiveResult(hobbyRequest, shadowOf(hobby).getResultCode(), shadowOf(hobby).getResultIntent());

        screen.findViewById(R.id.Commit).performClick();
        waitUntil("the profile is saved", screen::isFinishing);
        assertEquals("Budi", user.nickname);
        assertEquals(main.getString(R.string.personal_setting7), user.gender);
        assertEquals(text(screen.getWindow().getDecorView(), R.id.Birthday), user.birthdate);
        assertEquals("Senior high school", user.education);
        assertEquals("[\"Reading\",\"Music\"]", user.interest);
        assertTrue(user.avatar.contains("/upload/avatar/"));

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("the Me tab shows the new name", () -> text(root, R.id.Name).equals("Budi"));
        PersonalSettingActivity again = open(PersonalSettingActivity.class, new Intent(app(), PersonalSettingActivity.class));
        View view = again.getWindow().getDecorView();
        waitUntil("the saved profile is loaded", () -> text(view, R.id.Name).equals("Budi"));
        assertEquals("Reading, Music", text(view, R.id.Interests));
        assertEquals(user.profession, text(view, R.id.Profession));
    }

    @Test
    public void quitInSettingsLogsOutOnTheServer() throws Exception {
        User user = loggedIn("81900000004");
        MainActivity main = start(user);
        meTab(main, user).findViewById(R.id.SettingRlayout).performClick();
        Intent request = shadowOf(app()).peekNextStartedActivity();
        CommonSettingActivity settings = follow();
        settings.findViewById(R.id.PrivateProtocol).performClick();
        assertEquals("LoanActivity", startedScreen());
        settings.findViewById(R.id.Quit).performClick();
        shadowOf(main).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitUntil("the server forgets the token", () -> user.token == null);
        waitUntil("the login screen opens", () -> "LoginRealActivity".equals(startedScreen()));
    }
}
