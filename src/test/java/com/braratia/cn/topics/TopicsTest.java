/*
 * Exercises the topic square and the screens reached from it, against the test server's TopicApi
 * and Store. Tests log a user in and seed posts, often from a second user created in setup. They
 * then launch or open a screen, drive its lists, and check both the rows and what the server
 * recorded. The list helpers treat the adapter's last item as a footer, so a list of n posts has n
 * + 1 items; expect and settle wait on that shape instead of sleeping. Setup resets MainActivity's
 * static tab index and ButterKnife's static tap gate, because static state outlives a single test.
 */
package com.braratia.cn.topics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.braratia.cn.Activity.AddValueActivity;
import com.braratia.cn.Activity.AllCommentActivity;
import com.braratia.cn.Activity.EditTopicActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.MyCommentActivity;
import com.braratia.cn.Activity.MyTopicActivity;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Activity.TopicDetailActivity;
import com.braratia.cn.AppTest;
import com.braratia.cn.Controller.JsInterface;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Fragment.TopicFragment;
import com.braratia.cn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import server.ApiServer;
import server.Store;
import server.TopicApi;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic feed, likes, shares, follows, a post's page, profiles, posting, my topics, pictures, show-off comments. */
@Config(qualifiers = "w400dp-h2000dp")
public class TopicsTest extends AppTest {
    /**
     * topics reads and changes the server's posts, likes and follows. author is a second user
     * whose posts the feed tests show.
     */
    private TopicApi topics;
    private User author;

    @Before
    public void anAuthor() {
        // FirstRegister "1" skips the welcome screen, so launch() lands on the tabs.
        new PrefsStore(app(), "FirstRegister").setContent("1");
        // the app starts on its first tab, whatever tab an earlier test left chosen
        ReflectionHelpers.setStaticField(MainActivity.class, "tabIndex", 0);
        // Calling it before each test too reopens a gate left closed by any test that ran before
        // this class.
        tapsTaken();
        topics = TopicApi.of(server);
        author = server.store.newUser();
        // The profile test expects this name as the screen's title.
        author.username = "Dewi";
    }

    /**
     * ButterKnife ignores taps until a runnable it posts has run: a test that ends before it runs
     * must not leave the next test's taps ignored.
     */
    @After
    public void tapsTaken() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Each picture URL serves as both the small and the big size of one image entry. With no
     * pictures, the post gets an empty image list.
     */
    private TopicApi.Post post(User user, String text, String... pictures) {
        List<Map<String, String>> images = new ArrayList<>();
        for (String picture : pictures) {
            images.add(Map.of("small", picture, "big", picture));
        }
        return topics.addPost(user, text, images);
    }

    /**
     * Returns the TopicFragment only once it has a view, so null means the tab is not shown yet.
     */
    private static TopicFragment topicTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicFragment && fragment.getView() != null) {
                return (TopicFragment) fragment;
            }
        }
        return null;
    }

    /** Taps the topics tab and answers its list. */
    private RecyclerView feed(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(2).performClick();
        waitUntil("the topics tab shows", () -> topicTab(main) != null);
        return topicTab(main).getView().findViewById(R.id.MyRecyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Yields null for the footer, for positions past the list and for rows not laid out. For
        // example, with 2 posts the adapter holds 3 items: positions 0 and 1 can give a view, and
        // 2 cannot.
        RecyclerView.ViewHolder holder = list.getAdapter() != null && position < list.getAdapter().getItemCount() - 1
                ? list.findViewHolderForAdapterPosition(position) : null;
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view, int id) {
        // A null view gives null text, so waits can compare before the row exists.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds rows rows and that row shows text in the view id. */
    private void expect(RecyclerView list, int rows, int position, int id, String text) {
        // The item count must be rows + 1 because of the footer. For example, expect(list, 2, 0,
        // ...) waits for 3 items with row 0 showing the text.
        waitUntil("row " + position + " of " + rows + " shows " + text, () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == rows + 1 && text.equals(text(row(list, position), id)));
    }

    /** Waits until the list's footer says that no more posts came, so that no load is running. */
    private void settle(RecyclerView list) {
        // The footer's BottomTextView shows the no_news string when a load ends with nothing more.
        // Waiting for it keeps the next action from running during an unfinished load.
        String noMore = list.getContext().getString(R.string.no_news);
        waitUntil("the list has loaded", () -> noMore.equals(text(list.findViewHolderForAdapterPosition(
                list.getAdapter().getItemCount() - 1) == null ? null : list.findViewHolderForAdapterPosition(
                list.getAdapter().getItemCount() - 1).itemView, R.id.BottomTextView)));
    }

    private void tap(RecyclerView list, int position, int id) {
        // Needs the row laid out, so callers wait for it with expect first.
        row(list, position).findViewById(id).performClick();
    }

    /** The next screen the app asks for, skipping others. */
    private Intent next(Class<? extends Activity> type) {
        // Drops queued starts for other screens until one naming the given class is next, then
        // returns that intent.
        waitUntil(type.getSimpleName() + " is asked for", () -> {
            while (started() != null && (started().getComponent() == null
                    || !type.getName().equals(started().getComponent().getClassName()))) {
                shadowOf(app()).getNextStartedActivity();
            }
            return started() != null;
        });
        return started();
    }

    private void pullDown(View root) {
        SwipeRefreshLayout refresh = root.findViewById(R.id.MySwipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /** Picks a picture from the album for the tile grid of a screen. */
    private void pickPicture(Activity screen, String name) throws Exception {
        GridView grid = screen.findViewById(R.id.gridView);
        int tiles = grid.getAdapter().getCount();
        // The last tile is the add tile. The wait makes sure every tile has a child view before
        // that one is tapped.
        waitUntil("the add tile shows", () -> grid.getChildCount() == tiles);
        grid.getChildAt(tiles - 1).findViewById(R.id.Pic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The add tile opens a dialog whose album option starts an activity for a result; that
        // request is answered below.
        dialog.findViewById(R.id.Galary).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(app().getCacheDir(), name + ".jpg");
        // Writes a real 40 by 30 JPEG into the cache directory and returns its file URI as the
        // picked picture.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The adapter count grows only after the upload ends, which is when the picture joins the
        // grid.
        waitUntil("the picture is uploaded", () -> grid.getAdapter().getCount() > tiles);
    }

    @Test
    public void feedListsTheSquareByTimeHotByLikesAndWhomOneFollows() throws Exception {
        loggedIn("81300000001");
        TopicApi.Post first = post(author, "first");
        post(author, "second");
        // "first" is older, so it sits below "second" in time order. Its single like puts it on
        // top of the hot list.
        first.likes.add(12345);
        RecyclerView list = feed(launch());
        expect(list, 2, 0, R.id.Content, "second");
        settle(list);
        View root = topicTab((MainActivity) list.getContext()).getView();
        root.findViewById(R.id.HotTV).performClick();
        expect(list, 2, 0, R.id.Content, "first");
        root.findViewById(R.id.FocusLLayout).performClick();
        // The user follows nobody, so the following tab shows the NoContent view.
        waitUntil("the empty following tab says so", () -> root.findViewById(R.id.NoContent).getVisibility() == View.VISIBLE);
        // A hot list that comes once the following tab is chosen again is not shown there.
        CountDownLatch hotMayAnswer = new CountDownLatch(1);
        // The existing route is read from the server's private routes map, so the wrapper can pass
        // each request on once the latch opens.
        ApiServer.Route lists = ReflectionHelpers.<Map<String, ApiServer.Route>>getField(server, "routes").get("/post/list");
        server.route("/post/list", request -> {
            hotMayAnswer.await();
            return lists.handle(request);
        });
        root.findViewById(R.id.HotTV).performClick();
        // Idling the main looper lets the hot tap send its request before the tabs switch back.
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.FocusLLayout).performClick();
        waitUntil("the following tab is empty again", () -> root.findViewById(R.id.NoContent).getVisibility() == View.VISIBLE);
        List<Integer> rowsShown = new ArrayList<>();
        // Records the post count at each full data change. Every count must be 0, meaning the late
        // hot answer never filled the following tab's list.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rowsShown.add(list.getAdapter().getItemCount() - 1);
            }
        });
        hotMayAnswer.countDown();
        // Nothing signals that the late answer was handled, so the test lets a full second of wall
        // time pass after releasing it.
        long handled = System.currentTimeMillis() + 1000;
        waitUntil("the hot list has come", () -> System.currentTimeMillis() > handled);
        assertTrue(rowsShown.stream().allMatch(rows -> rows == 0));
        // Commit must bring back the list in time order and hide the empty notice.
        root.findViewById(R.id.Commit).performClick();
        expect(list, 2, 0, R.id.Content, "second");
        assertEquals(View.GONE, root.findViewById(R.id.NoContent).getVisibility());
    }

    @Test
    @Config(qualifiers = "w400dp-h500dp")
    public void pullingDownPutsNewerPostsOnTopOfTheSquare() throws Exception {
        loggedIn("81300000002");
        post(author, "older");
        RecyclerView list = feed(launch());
        expect(list, 1, 0, R.id.Content, "older");
        settle(list);
        // Posted after the first load, so only the pull-down can bring it in.
        post(author, "newer");
        View root = topicTab((MainActivity) list.getContext()).getView();
        pullDown(root);
        expect(list, 2, 0, R.id.Content, "newer");
        assertEquals("older", text(row(list, 1), R.id.Content));

        // hot, with more posts than a page: a pull-down, then scrolling, shows each post once
        for (int i = 1; i <= 11; i++) {
            TopicApi.Post hot = post(author, "p" + i);
            for (int like = 0; like < i; like++) {
                hot.likes.add(like);
            }
        }
        root.findViewById(R.id.HotTV).performClick();
        // The first hot page holds 10 posts, with p11 on top.
        expect(list, 10, 0, R.id.Content, "p11");
        pullDown(root);
        // The tab's private loading flag turns false once the pull-down's page has been handled.
        waitUntil("the pull-down's page comes", () -> !(Boolean) ReflectionHelpers.getField(topicTab((MainActivity) list.getContext()), "loading"));
        list.scrollToPosition(10);
        // Scrolling to the footer loads page 2. 14 items means 13 posts plus the footer, so the 3
        // remaining posts were each added once.
        waitUntil("page 2 comes", () -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        settle(list);
        // A set of row texts shows that no post repeats: 13 rows must give 13 distinct texts.
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 13; i++) {
            int at = i;
            list.scrollToPosition(at);
            waitUntil("row " + at + " shows", () -> row(list, at) != null);
            shown.add(text(row(list, at), R.id.Content));
        }
        assertEquals(13, list.getAdapter().getItemCount() - 1);
        assertEquals(13, shown.size());
    }

    @Test
    public void aLongPostShowsEightLinesThatOpenAndClose() throws Exception {
        loggedIn("81300000013");
        // Twenty lines, more than the closed view shows.
        List<String> lines = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            lines.add("line " + i);
        }
        post(author, String.join("\n", lines));
        RecyclerView list = feed(launch());
        String open = list.getContext().getString(R.string.expand_text_open);
        waitUntil("the post shows closed", () -> row(list, 0) != null && text(row(list, 0), R.id.Content).endsWith(open));
        TextView content = row(list, 0).findViewById(R.id.Content);
        assertTrue(content.getText().toString().startsWith(String.join("\n", lines.subList(0, 7))));
        assertFalse(content.getText().toString().contains("line 9"));
        // The span's click toggles between the full text ending in the close label and the cut
        // text ending in the open label.
        link(content).onClick(content);
        String opened = content.getText().toString();
        assertTrue(opened.startsWith(String.join("\n", lines)) && opened.endsWith(list.getContext().getString(R.string.expand_text_close)));
        link(content).onClick(content);
        assertTrue(content.getText().toString().endsWith(open));
    }

    private static ClickableSpan link(TextView text) {
        // Takes the first ClickableSpan in the text, the open/close link.
        return ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    @Test
    public void likeShareAndFollowFromTheFeed() throws Exception {
        User me = loggedIn("81300000003");
        TopicApi.Post post = post(author, "one");
        post(author, "two");
        RecyclerView list = feed(launch());
        // "two" is newer, so "one" sits at row 1.
        expect(list, 2, 1, R.id.Content, "one");
        tap(list, 1, R.id.LikeTV);
        expect(list, 2, 1, R.id.LikeTV, "1");
        // The server stores the like under the logged-in user's id and no other.
        assertEquals(Collections.singleton(me.id), post.likes);

        // Earlier starts are dropped, so the wait sees only the chooser the share tap opens.
        shadowOf(app()).clearNextStartedActivities();
        tap(list, 1, R.id.SendTV);
        waitUntil("the share chooser opens", () -> started() != null && Intent.ACTION_CHOOSER.equals(started().getAction()));
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, whose text holds the post's detail link; the server
        // also counts one share.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/post/detail?pid=" + post.id));
        assertEquals(1, post.shares);

        String following = list.getContext().getString(R.string.edit_topic5);
        tap(list, 1, R.id.FocusTV);
        // Following from one row marks every row by the same author, so both rows show the
        // followed label.
        expect(list, 2, 0, R.id.FocusTV, following);
        expect(list, 2, 1, R.id.FocusTV, following);
        assertTrue(topics.isFollowing(me, author.id));
    }

    @Test
    public void aPostsPageOpensAndReportsItsCountsBack() throws Exception {
        loggedIn("81300000004");
        TopicApi.Post post = post(author, "look");
        RecyclerView list = feed(launch());
        expect(list, 1, 0, R.id.Content, "look");
        tap(list, 0, R.id.Content);
        Intent intent = next(AddValueActivity.class);
        String url = server.baseUrl() + "/post/detail?pid=" + post.id + "&uAgent=braratia";
        assertEquals(url, intent.getStringExtra("Url"));
        AddValueActivity page = follow();
        WebView web = page.findViewById(R.id.AddValue);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page's like, share and comment send the token that the bridge hands the page
        JsInterface bridge = new JsInterface(page);
        for (String action : new String[]{"/post/like", "/post/share", "/post/comment/add"}) {
            assertTrue(postForm(action, "pid", String.valueOf(post.id), "content", "nice", "token", bridge.getAppToken()).contains("\"code\":\"200\""));
        }
        assertEquals(1, post.likes.size());
        assertEquals(1, post.shares);
        assertEquals(1, post.comments.size());
        // setVariantCount hands new counts back to the feed without a reload. The post's row then
        // shows 1 like, comment and share, plus the followed label.
        bridge.setVariantCount("1", "1", "1", "1", "1");
        expect(list, 1, 0, R.id.LikeTV, "1");
        assertEquals("1", text(row(list, 0), R.id.CommentNumTV));
        assertEquals("1", text(row(list, 0), R.id.SendTV));
        assertEquals(page.getString(R.string.edit_topic5), text(row(list, 0), R.id.FocusTV));
        assertTrue(new PrefsStore(app(), "LoginInfo").getContent().contains("token"));
    }

    @Test
    public void anAuthorsProfileShowsTheirCountsAndPostsAndFollows() throws Exception {
        User me = loggedIn("81300000005");
        post(author, "a");
        post(author, "b");
        RecyclerView list = feed(launch());
        expect(list, 2, 0, R.id.Content, "b");
        tap(list, 0, R.id.Photo);
        // Tapping the avatar passes the author's id to the profile as a string extra.
        assertEquals(String.valueOf(author.id), next(TopicDetailActivity.class).getStringExtra("UserId"));
        TopicDetailActivity profile = follow();
        TextView focus = profile.findViewById(R.id.FocusTV);
        waitUntil("the profile shows", () -> focus.getVisibility() == View.VISIBLE);
        assertEquals("Dewi", ((TextView) profile.findViewById(R.id.Title)).getText().toString());
        // ReleaseCount shows the author's two posts.
        assertEquals("2", ((TextView) profile.findViewById(R.id.ReleaseCount)).getText().toString());
        RecyclerView posts = profile.findViewById(R.id.MyRecyclerView);
        expect(posts, 2, 1, R.id.Content, "a");
        // Rows on another user's profile keep the follow/delete area hidden.
        assertEquals(View.GONE, row(posts, 0).findViewById(R.id.FocusDeleteLLayout).getVisibility());

        focus.performClick();
        waitUntil("the profile follows", () -> profile.getString(R.string.edit_topic5).equals(focus.getText().toString()));
        assertTrue(topics.isFollowing(me, author.id));
    }

    @Test
    public void likingTwiceTakesTheLikeBack() throws Exception {
        loggedIn("81300000006");
        TopicApi.Post post = post(author, "once");
        // Opens the author's profile directly, without going through the feed.
        Intent intent = new Intent(app(), TopicDetailActivity.class).putExtra("UserId", String.valueOf(author.id));
        RecyclerView posts = open(TopicDetailActivity.class, intent).findViewById(R.id.MyRecyclerView);
        expect(posts, 1, 0, R.id.LikeTV, "0");
        tap(posts, 0, R.id.LikeTV);
        expect(posts, 1, 0, R.id.LikeTV, "1");
        tap(posts, 0, R.id.LikeTV);
        // A second tap takes the like back: the count returns to 0 and the server's like set
        // empties.
        expect(posts, 1, 0, R.id.LikeTV, "0");
        assertTrue(post.likes.isEmpty());
    }

    @Test
    public void aPostWithTwoPhotosIsPublishedAndShowsInTheFeed() throws Exception {
        User me = loggedIn("81300000007");
        MainActivity main = launch();
        RecyclerView list = feed(main);
        waitUntil("the square has loaded", () -> list.getAdapter() != null);
        topicTab(main).getView().findViewById(R.id.EditTopic).performClick();
        // The start intent is kept so it can be handed back as the request when the result reaches
        // MainActivity below.
        Intent editIntent = next(EditTopicActivity.class);
        EditTopicActivity edit = follow();
        pickPicture(edit, "one");
        pickPicture(edit, "two");
        ((EditText) edit.findViewById(R.id.TopicContent)).setText("holiday");
        edit.findViewById(R.id.RightContent).performClick();
        waitUntil("the post is published", edit::isFinishing);
        // A publish finishes the edit screen with result code 17. Feeding that code to
        // MainActivity makes the feed show the new post.
        assertEquals(17, shadowOf(edit).getResultCode());
        TopicApi.Post post = topics.posts.get(0);
        assertEquals(me.id, post.userId);
        assertEquals(2, post.images.size());
        // Stripping everything up to /upload/ from the second image's big URL must give a key
        // stored in uploads.
        assertTrue(server.store.uploads.containsKey(post.images.get(1).get("big").replaceAll(".*/upload/", "")));

        shadowOf(main).receiveResult(editIntent, 17, new Intent());
        expect(list, 1, 0, R.id.Content, "holiday");
        GridView grid = row(list, 0).findViewById(R.id.GridView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        loggedIn("81300000008");
        EditTopicActivity edit = open(EditTopicActivity.class, new Intent(app(), EditTopicActivity.class));
        edit.findViewById(R.id.RightContent).performClick();
        // With no text and no picture, the edit_topic4 toast shows, the screen stays open and
        // nothing is posted.
        assertEquals(edit.getString(R.string.edit_topic4), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(topics.posts.isEmpty());
    }

    @Test
    public void myTopicsListsMinesAndDeletesOne() throws Exception {
        User me = loggedIn("81300000009");
        post(me, "keep");
        post(me, "drop");
        post(author, "not mine");
        MainActivity main = launch();
        ((ViewGroup) main.findViewById(R.id.MainActivity_Llayouts)).getChildAt(4).performClick();
        // Tab 4 is Me; its MyTopicRlayout appears once the tab is shown.
        waitUntil("the Me tab shows", () -> main.findViewById(R.id.MyTopicRlayout) != null);
        main.findViewById(R.id.MyTopicRlayout).performClick();
        next(MyTopicActivity.class);
        MyTopicActivity mine = follow();
        RecyclerView list = mine.findViewById(R.id.MyRecyclerView);
        // Only the user's own two posts are listed, newest first.
        expect(list, 2, 0, R.id.Content, "drop");
        tap(list, 0, R.id.DeleteIV);
        // Delete asks for confirmation in a dialog before removing the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.Delete).performClick();
        expect(list, 1, 0, R.id.Content, "keep");
        assertEquals(2, topics.posts.size());
        // Server posts are held newest first, so "keep" follows the author's "not mine" at index
        // 1.
        assertEquals("keep", topics.posts.get(1).content);
    }

    @Test
    public void aTappedPictureOpensTheViewerAtItThatATapCloses() throws Exception {
        loggedIn("81300000010");
        // The upload must exist in the store for the picture URL to be served.
        server.store.uploads.put("topic/1.jpg", new byte[]{1});
        String picture = server.baseUrl() + "/upload/topic/1.jpg";
        post(author, "pictures", picture, picture);
        RecyclerView list = feed(launch());
        expect(list, 1, 0, R.id.Content, "pictures");
        GridView grid = row(list, 0).findViewById(R.id.GridView);
        waitUntil("the pictures show", () -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.Pic).performClick();
        Intent intent = next(ScanPictureActivity.class);
        // Index is zero-based, so tapping the second picture sends 1.
        assertEquals(3, intent.getIntExtra("Type", 0));
        assertEquals(1, intent.getIntExtra("Index", 0));
        ScanPictureActivity viewer = follow();
        ViewPager pager = viewer.findViewById(R.id.MyViewPager);
        waitUntil("the second picture shows", () -> pager.getCurrentItem() == 1 && pager.findViewById(R.id.PicIV) != null);
        // TipCount counts from 1, so the second of two pictures reads "2/2".
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.TipCount)).getText().toString());
        pager.findViewById(R.id.PicIV).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aShowOffCommentWithAPhotoIsWrittenThenEdited() throws Exception {
        User me = loggedIn("81300000011");
        Intent intent = new Intent(app(), MyCommentActivity.class).putExtra("TreasureTitle", "A phone")
                .putExtra("BetResultsId", "77").putExtra("IfShare", "");
        MyCommentActivity write = open(MyCommentActivity.class, intent);
        pickPicture(write, "prize");
        // After one picture, the counter reads 1/3.
        assertEquals("1/3", ((TextView) write.findViewById(R.id.PicCount)).getText().toString());
        ((EditText) write.findViewById(R.id.Description)).setText("It came!");
        write.findViewById(R.id.OK).performClick();
        next(AllCommentActivity.class);
        Store.Share share = server.store.shares.get(0);
        assertEquals(me.id, share.userId);
        assertEquals("77", share.betResultsId);
        assertEquals("It came!", share.description);
        // The share's images field holds the picture's uploaded path under /upload/comment/.
        assertTrue(share.imgs.contains("/upload/comment/"));

        MyCommentActivity edit = open(MyCommentActivity.class, intent.putExtra("IfShare", String.valueOf(share.id)));
        EditText description = edit.findViewById(R.id.Description);
        waitUntil("the comment is loaded", () -> "It came!".equals(description.getText().toString()));
        description.setText("It came, and it works.");
        shadowOf(app()).clearNextStartedActivities();
        edit.findViewById(R.id.OK).performClick();
        next(AllCommentActivity.class);
        // Editing changes the existing share instead of adding a second one.
        assertEquals(1, server.store.shares.size());
        assertEquals("It came, and it works.", share.description);
    }

    @Test
    public void unfollowingDropsThatUsersPostsFromTheFollowingTab() throws Exception {
        User me = loggedIn("81300000012");
        // The user already follows the author before launch.
        topics.follows.put(me.id, new HashSet<>(Collections.singleton(author.id)));
        post(author, "followed");
        // A second post in the square, so one row shows only once the following tab has loaded.
        post(me, "mine");
        MainActivity main = launch();
        RecyclerView list = feed(main);
        View root = topicTab(main).getView();
        settle(list);
        // The tab root's FocusTV switches to the following tab.
        root.findViewById(R.id.FocusTV).performClick();
        expect(list, 1, 0, R.id.Content, "followed");
        tap(list, 0, R.id.FocusTV);
        // After unfollowing, the row's button shows the edit_topic6 label.
        expect(list, 1, 0, R.id.FocusTV, main.getString(R.string.edit_topic6));
        assertFalse(topics.isFollowing(me, author.id));
        settle(list);
        // After a pull-down, the following tab holds only the footer and shows NoContent.
        pullDown(root);
        waitUntil("the following tab is empty", () -> list.getAdapter().getItemCount() == 1
                && root.findViewById(R.id.NoContent).getVisibility() == View.VISIBLE);
    }
}
