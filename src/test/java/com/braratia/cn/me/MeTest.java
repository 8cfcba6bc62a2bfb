/*
 * Robolectric tests drive the Me tab, the profile editor, the message centre, the feedback screens
 * and the older Me tab against AppTest's in-process server, then check both what the screens show
 * and what the server stored. Most tests log a user in with loggedIn, launch through start, open
 * tab 4 with meTab and press views with tap, which runs the main looper after each click so the
 * next step sees its effects. Started screens are read from the application shadow's queue: opened
 * drops intents without a component, startedScreen consumes and names the next screen, and follow
 * drops the same intents before the base class takes over. pickPicture answers a pending request
 * for a result with a small JPEG.
 */
package com.braratia.cn.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braratia.cn.Activity.CommonSettingActivity;
import com.braratia.cn.Activity.CustomFeedbackActivity;
import com.braratia.cn.Activity.FeedBackListActivity;
import com.braratia.cn.Activity.HobbyActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MessageCenterActivity;
import com.braratia.cn.Activity.PersonalInfoActivity;
import com.braratia.cn.Activity.PersonalSettingActivity;
import com.braratia.cn.Activity.SplashActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.AnnouncementFragment;
import com.braratia.cn.Fragment.HomeNewsFragment;
import com.braratia.cn.Fragment.Mine2Fragment;
import com.braratia.cn.Fragment.MineFragment;
import com.braratia.cn.Fragment.NoticeFragment;
import com.braratia.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.MeApi;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /** Taps a view as a user does, one tap after the other. */
    private static void tap(View view) {
        view.performClick();
        // Runs everything the click posted to the main thread; without it, the next assertion
        // would still see the screen as it was before the tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens tab 4 and waits for its header from /api/user/info. */
    private View meTab(MainActivity main, User user) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        // The fragment only exists after the tab click has been handled, so the lookup is repeated
        // until it is both found and visible.
        waitUntil("the Me tab shows", () -> mine(main) != null && mine(main).isVisible());
        View root = mine(main).getView();
        // A null user means a logged-out run, where no server header ever arrives to wait for.
        if (user != null) {
            // The Name text matching the user's display name shows the /api/user/info reply has
            // been bound.
            waitUntil("the header comes from the server", () -> text(root, R.id.Name).equals(user.displayName()));
        }
        return root;
    }

    /**
     * Returns the first Mine2Fragment the activity holds, or null until the tab has been added.
     */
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

    /** The screen the app opened next, past the system's permission requests. */
    private Intent opened() {
        // Peeks without consuming, so the intent that names a screen is left at the head of the
        // queue for follow or startedScreen.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        // Intents with no component are discarded one by one; an empty queue ends the loop with
        // null.
        while (intent != null && intent.getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
            intent = shadowOf(app()).peekNextStartedActivity();
        }
        return intent;
    }

    private String startedScreen() {
        Intent intent = opened();
        shadowOf(app()).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, e.g.
        // ".Activity.MyIncomeActivity" becomes "MyIncomeActivity"; "nothing" keeps a failing
        // assertion readable when no screen was started.
        return intent == null ? "nothing" : intent.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    @Override
    protected <T extends Activity> T follow() throws ClassNotFoundException {
        // Clears component-less intents first, so the base class starts from the intent that names
        // the next screen.
        opened();
        return super.follow();
    }

    private MainActivity start() throws Exception {
        // Every launch here first stores "1" under FirstRegister.
        new PrefsStore(app(), "FirstRegister").setContent("1");
        return launch();
    }

    /** Picks a picture from the gallery for a screen that asked for one. */
    private void pickPicture(Activity screen) throws Exception {
        // Must follow a startActivityForResult from the screen; the request intent is kept so the
        // result is matched to it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(app().getCacheDir(), "picture.jpg");
        // A 40 by 30 RGB image written as JPEG into the app's cache directory gives the screen a
        // real file to read and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Answers the request as a gallery would, with RESULT_OK and the file's Uri as data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void meTabHeaderComesFromTheServer() throws Exception {
        User user = loggedIn("81900000001");
        user.nickname = "Ani";
        user.gold = 120;
        // The server value keeps two decimals, so the header is expected to show "5.50" and not
        // "5.5".
        user.activityBalance = new BigDecimal("5.50");
        View root = meTab(start(), user);
        assertEquals("120", text(root, R.id.Gold));
        assertEquals("5.50", text(root, R.id.ActivityBalance));
    }

    @Test
    public void meTapsByTheirPinnedIdsReachTheirScreens() throws Exception {
        User user = loggedIn("81900000002");
        MainActivity main = start();
        View root = meTab(main, user);
        // The numbers of Mine2Fragment's @OnClick, each with the screen its view opens.
        Object[][] taps = {{2131296417, "MyIncomeActivity"}, {2131296418, "MyIncomeActivity"},
                {2131296324, "ExchangeGoldActivity"}, {2131296462, "LoanActivity"}, {2131296381, "AddValueActivity"},
                {2131296382, "AddValueActivity"}, {2131296329, "MyIncomeActivity"}, {2131296449, "PersonalSettingActivity"},
                {2131296427, "PersonalSettingActivity"}, {2131296448, "CustomFeedbackActivity"}, {2131296266, "AddValueActivity"},
                {2131296539, "TotalBalanceActivity"}, {2131296275, "MyIncomeActivity"}, {2131296505, "CommonSettingActivity"},
                {2131296260, "MyIncomeActivity"}, {2131296296, "AddValueActivity"}, {2131296398, "AddValueActivity"},
                {2131296416, "AddValueActivity"}, {2131296423, "MyTopicActivity"}};
        // Each tap consumes exactly one started screen, so a screen left over by one view cannot
        // be credited to the next.
        for (Object[] tap : taps) {
            tap(root.findViewById((Integer) tap[0]));
            assertEquals("view " + tap[0], tap[1], startedScreen());
        }
        // One view from the table is tapped again to check the extra on its intent: its Type is
        // expected to be 1.
        tap(root.findViewById(2131296275));
        assertEquals(1, shadowOf(app()).getNextStartedActivity().getIntExtra("Type", -1));
    }

    @Test
    public void loggedOutTapsGoToLogin() throws Exception {
        // No loggedIn call here, so the tab opens without a user and without waiting for a header.
        View root = meTab(start(), null);
        tap(root.findViewById(R.id.MyIncome));
        assertEquals("LoginRealActivity", startedScreen());
    }

    @Test
    public void profileIsEditedSavedAndShownAgain() throws Exception {
        User user = loggedIn("81900000003");
        user.nickname = "Ani";
        MainActivity main = start();
        View root = meTab(main, user);
        tap(root.findViewById(R.id.Photo));
        PersonalSettingActivity screen = follow();
        // The nickname set on the server must reach the screen before any field is edited, or the
        // later saves could race the initial load.
        waitUntil("the profile is loaded", () -> text(screen.getWindow().getDecorView(), R.id.Name).equals("Ani"));

        tap(screen.findViewById(R.id.PhotoLLayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.Galary));
        pickPicture(screen);
        // The upload is done once the stored LoginInfo holds an avatar upload path.
        waitUntil("the avatar is uploaded", () -> new PrefsStore(app(), "LoginInfo").getContent().contains("/upload/avatar/"));

        tap(screen.findViewById(R.id.NameRLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.Content)).setText("Budi");
        tap(dialog.findViewById(R.id.OK));
        tap(screen.findViewById(R.id.SexRLayout));
        // The sex dialog's TakePhoto button makes the choice later expected to be stored as
        // personal_setting7.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.TakePhoto));
        tap(screen.findViewById(R.id.BirthdayRLayout));
        // The birthday, education and profession dialogs are confirmed with their preset values;
        // education and profession are later expected to be "Senior high school" and "Teacher".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OK));
        tap(screen.findViewById(R.id.EducationRLayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OK));
        tap(screen.findViewById(R.id.ProfessionRLayout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OK));

        tap(screen.findViewById(R.id.HobbyRLayout));
        // The hobby screen is started for a result; open builds it from that same intent so its
        // extras match.
        Intent hobbyRequest = shadowOf(screen).getNextStartedActivityForResult().intent;
        HobbyActivity hobby = open(HobbyActivity.class, hobbyRequest);
        GridView grid = hobby.findViewById(R.id.DataList);
        // The first two grid items are picked in this order, which is the order later expected in
        // the stored interest array.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        tap(hobby.findViewById(R.id.OK));
        // Robolectric does not pass results between activities on its own, so the hobby screen's
        // code and intent are handed back by hand.
        shadowOf(screen).receiveResult(hobbyRequest, shadowOf(hobby).getResultCode(), shadowOf(hobby).getResultIntent());

        tap(screen.findViewById(R.id.Commit));
        // The screen finishing marks the end of the save, after which the server's copy of the
        // user is checked.
        waitUntil("the profile is saved", screen::isFinishing);
        assertEquals("Budi", user.nickname);
        assertEquals(main.getString(R.string.personal_setting7), user.gender);
        // The birthday is compared with whatever the screen shows, since the preset date comes
        // from the picker and not from the test.
        assertEquals(text(screen.getWindow().getDecorView(), R.id.Birthday), user.birthdate);
        assertEquals(Arrays.asList("Senior high school", "Teacher"), Arrays.asList(user.education, user.profession));
        // Interests are stored as a JSON array of names.
        assertEquals("[\"Reading\",\"Music\"]", user.interest);
        assertTrue(user.avatar.contains("/upload/avatar/"));

        // Pausing and resuming the main activity makes the Me tab load its header again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("the Me tab shows the new name", () -> text(root, R.id.Name).equals("Budi"));
        // A fresh settings screen reloads from the server, proving the values persisted and were
        // not just left on the first screen.
        PersonalSettingActivity again = open(PersonalSettingActivity.class, new Intent(app(), PersonalSettingActivity.class));
        View view = again.getWindow().getDecorView();
        waitUntil("the saved profile is loaded", () -> text(view, R.id.Name).equals("Budi"));
        // The stored array is shown joined with ", ".
        assertEquals("Reading, Music", text(view, R.id.Interests));
        assertEquals("Teacher", text(view, R.id.Profession));
    }

    /** Quit in the settings is AccountTest.logOut's path. */
    @Test
    public void settingsOpenTheAgreement() throws Exception {
        User user = loggedIn("81900000004");
        tap(meTab(start(), user).findViewById(R.id.SettingRlayout));
        CommonSettingActivity settings = follow();
        tap(settings.findViewById(R.id.PrivateProtocol));
        // The agreement entry is expected to open LoanActivity.
        assertEquals("LoanActivity", startedScreen());
    }

    /**
     * Returns the first fragment of the given type the activity holds, or null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private RecyclerView listOf(Fragment fragment, int rows) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Both counts must match: the adapter can hold the rows before layout has made their child
        // views, and dotShows reads those child views.
        waitUntil(rows + " rows show", () -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private static boolean dotShows(RecyclerView list, int row) {
        // Indexes child views, which line up with adapter positions only while the list is
        // scrolled to the top.
        return list.getChildAt(row).findViewById(R.id.MessageRed).getVisibility() == View.VISIBLE;
    }

    @Test
    public void messageCentreReadsAndClearsTheNotices() throws Exception {
        User user = loggedIn("81900000005");
        // A notice of type "3" with no URL, which this test expects to open the feedback screen.
        server.store.notify(user, "Feedback answered", "We fixed it", "3", "");
        // Marks every announcement read so the home dot depends on the notice alone.
        for (MeApi.Announcement announcement : MeApi.of(server).announcements) {
            announcement.readBy.add(user.id);
        }
        MainActivity main = start();
        View homeDot = fragment(main, HomeNewsFragment.class).getView().findViewById(R.id.MessageRed);
        waitUntil("the home tab's dot shows", () -> homeDot.getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.Message));
        // Pausing now lets the later resume make the home tab refresh its dot.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        MessageCenterActivity center = follow();
        RecyclerView notices = listOf(fragment(center, NoticeFragment.class), 1);
        assertTrue(dotShows(notices, 0));
        tap(notices.getChildAt(0));
        // opened drops intents without a component, so this waits for the screen the notice
        // starts.
        waitUntil("the notice opens the feedback screen", () -> opened() != null);
        assertTrue(server.store.noticesOf(user).get(0).read);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(CustomFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        // Returning from the feedback screen is what makes the row's dot go away.
        shadowOf(center).receiveResult(opened, Activity.RESULT_OK, null);
        waitUntil("the dot goes", () -> !dotShows(notices, 0));

        // On the notice tab the right-hand action asks to clear all notices, and the dialog's OK
        // confirms it.
        tap(center.findViewById(R.id.RightContent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OK));
        View empty = fragment(center, NoticeFragment.class).getView().findViewById(R.id.NoMessage);
        waitUntil("the list is cleared", () -> empty.getVisibility() == View.VISIBLE);
        assertTrue(server.store.noticesOf(user).isEmpty());
        // back on the home tab
        center.finish();
        // The resume after the centre closes refreshes the home tab, whose dot must then go since
        // nothing is unread.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("the home tab's dot goes", () -> homeDot.getVisibility() == View.GONE);
    }

    @Test
    public void pushEightOpensTheAnnouncementsAndAllAreMarkedRead() throws Exception {
        User user = loggedIn("81900000010");
        // start is not used here, so FirstRegister is set directly before the splash opens.
        new PrefsStore(app(), "FirstRegister").setContent("1");
        // The push payload is a JSON string with type "8" and a message id.
        open(SplashActivity.class, new Intent(app(), SplashActivity.class).putExtra("PushMessage", "{\"type\":\"8\",\"message_id\":\"1\"}"));
        waitUntil("the splash opens MainActivity", () -> opened() != null);
        // The splash starts MainActivity, which then starts the message centre for the push, so
        // two screens are followed in turn.
        follow();
        waitUntil("the push opens the message centre", () -> opened() != null);
        MessageCenterActivity center = follow();
        RecyclerView announcements = listOf(fragment(center, AnnouncementFragment.class), 2);
        // Neither announcement has this user in readBy, so both rows start with a dot.
        assertTrue(dotShows(announcements, 0) && dotShows(announcements, 1));
        // On the announcement tab the same right-hand action marks all as read with no confirming
        // dialog.
        tap(center.findViewById(R.id.RightContent));
        waitUntil("the announcements are read", () -> !dotShows(announcements, 0) && !dotShows(announcements, 1));
        for (MeApi.Announcement announcement : MeApi.of(server).announcements) {
            assertTrue(announcement.readBy.contains(user.id));
        }
    }

    private CustomFeedbackActivity feedbackScreen(User user) throws Exception {
        // The PhoneRlayout row on the Me tab leads to the feedback form.
        tap(meTab(start(), user).findViewById(R.id.PhoneRlayout));
        return follow();
    }

    @Test
    public void feedbackWithAPhotoIsSentAndAnEmptyOneRefused() throws Exception {
        User user = loggedIn("81900000006");
        CustomFeedbackActivity screen = feedbackScreen(user);
        // An empty description is refused with a toast before anything is sent.
        tap(screen.findViewById(R.id.OK));
        assertEquals("描述内容不能为空", ShadowToast.getTextOfLatestToast());

        tap(screen.findViewById(R.id.AddPhoto));
        pickPicture(screen);
        // The counter reads uploaded pictures out of a maximum of three, e.g. "1/3" after one.
        waitUntil("the photo is uploaded", () -> "1/3".equals(((TextView) screen.findViewById(R.id.PicCount)).getText().toString()));
        ((EditText) screen.findViewById(R.id.Content)).setText("The app stops");
        ((RadioGroup) screen.findViewById(R.id.ContactType)).getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.ContactContent)).setText("ani@mail.example");
        // A submit that reaches no server leaves the shown picture drawable, to be sent again.
        new PrefsStore(app(), "PreUrl").setContent("http://127.0.0.1:1");
        tap(screen.findViewById(R.id.OK));
        // The OK button is re-enabled once the failed request has come back.
        waitUntil("the submit fails", () -> screen.findViewById(R.id.OK).isEnabled());
        // The first grid item is the picked picture's bitmap, which must still be usable for the
        // second submit.
        assertFalse(((Bitmap) ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getItem(0)).isRecycled());
        new PrefsStore(app(), "PreUrl").setContent(server.baseUrl());
        tap(screen.findViewById(R.id.OK));
        waitUntil("the list opens", () -> opened() != null);
        assertEquals(FeedBackListActivity.class.getName(), opened().getComponent().getClassName());
        MeApi.Feedback sent = MeApi.of(server).feedbacks.get(0);
        assertEquals(Arrays.asList("Using the app", "Theappstops", "Email", "ani@mail.example"),
                Arrays.asList(sent.category, sent.description, sent.contactType, sent.contact));
        assertTrue(sent.images.get(0).contains("/upload/feedback/"));
        // Only the second submit reached the server, so exactly one feedback is stored.
        assertEquals(1, MeApi.of(server).feedbacks.size());
    }

    private void feedback(User user, String text) {
        // Puts a feedback row straight into the server's store with a fixed category and no
        // images.
        MeApi.Feedback feedback = new MeApi.Feedback();
        feedback.userId = user.id;
        feedback.category = "Using the app";
        feedback.description = text;
        feedback.images = Arrays.asList();
        MeApi.of(server).feedbacks.add(feedback);
    }

    @Test
    public void feedbackListShowsOnesOwnAndDeleteAllEmptiesIt() throws Exception {
        User user = loggedIn("81900000007");
        feedback(user, "first");
        feedback(user, "second");
        // A second user's entry must neither show in this user's list nor be deleted by this
        // user's delete-all.
        feedback(server.store.newUser(), "someone else's");
        tap(feedbackScreen(user).findViewById(R.id.RightContent));
        FeedBackListActivity list = follow();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two rows, the user's own, in the order they were stored.
        waitUntil("two rows show", () -> rows.getChildCount() == 2);
        assertEquals("first", text(rows.getChildAt(0), R.id.Content));
        tap(list.findViewById(R.id.RightContent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.OK));
        waitUntil("the list is empty", () -> list.findViewById(R.id.NoMessage).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getChildCount());
        // Delete-all removed the user's two entries and left the other user's one.
        assertEquals(1, MeApi.of(server).feedbacks.size());
    }

    private MineFragment olderMeTab(MainActivity main) {
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment into fragment_ui at once, so its view exists when this
        // returns.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_ui, mine).commitNow();
        return mine;
    }

    @Test
    public void olderMeTabsDotGoesOnceTheMessagesAreRead() throws Exception {
        User user = loggedIn("81900000008");
        // A notice of type "5" that carries a URL on the test server.
        server.store.notify(user, "Reward", "10 gold", "5", server.baseUrl() + "/web/announcement/0");
        // All announcements are marked read so the dot depends on the notice alone.
        for (MeApi.Announcement announcement : MeApi.of(server).announcements) {
            announcement.readBy.add(user.id);
        }
        MainActivity main = start();
        MineFragment mine = olderMeTab(main);
        View dot = mine.getView().findViewById(R.id.MessageRed);
        // Hiding and showing again gives the fragment a change of visibility, after which its dot
        // is expected to show.
        main.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        waitUntil("the dot shows", () -> dot.getVisibility() == View.VISIBLE);

        tap(mine.getView().findViewById(R.id.Message));
        // Kept so the centre's result can be delivered back against this request.
        Intent request = opened();
        MessageCenterActivity center = follow();
        tap(listOf(fragment(center, NoticeFragment.class), 1).getChildAt(0));
        waitUntil("the notice is read", () -> server.store.noticesOf(user).get(0).read);
        // Even a cancelled result is expected to make the tab recount and hide the dot.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        waitUntil("the dot goes", () -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void olderMeTabSwitchesTheServerAndOpensThePersonalPage() throws Exception {
        User user = loggedIn("81900000009");
        MainActivity main = start();
        MineFragment mine = olderMeTab(main);
        tap(mine.getView().findViewById(R.id.Name));
        PersonalInfoActivity info = follow();
        WebView page = info.findViewById(R.id.MyWebView);
        // The personal page is loaded from the test server with the user's token sent as the Token
        // header.
        assertEquals(server.baseUrl() + "/web/personal", shadowOf(page).getLastLoadedUrl());
        assertEquals(user.token, shadowOf(page).getLastAdditionalHttpHeaders().get("Token"));
        ((JsInterface) shadowOf(page).getJavascriptInterface("AndroidWebView")).doPickPhotoFromGallery();
        pickPicture(info);
        // The picked picture goes back to the page as a javascript: URL calling setPhotoData, kept
        // on a single line.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:setPhotoData('"));
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("\n"));
        tap(info.findViewById(R.id.Back));
        assertTrue(info.isFinishing());

        tap(mine.getView().findViewById(R.id.TempLogin));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.HelpType)).getChildAt(1).performClick();
        tap(dialog.findViewById(R.id.OK));
        assertEquals("http://localhost:8080", new PrefsStore(app(), "PreUrl").getContent());
    }
}
