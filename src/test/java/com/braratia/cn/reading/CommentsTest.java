/*
 * Robolectric test of the comments screen, opened from the gold tab. share builds server-side
 * shares, each with two image URLs in a JSON array string. The test checks the first page, the
 * image viewer's extras and the rows a pull adds.
 */
package com.braratia.cn.reading;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braratia.cn.Activity.AllCommentActivity;
import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.ScanPictureActivity;
import com.braratia.cn.Fragment.GoldCoinFragment;
import com.braratia.cn.R;

import org.junit.Test;

import server.Store;
import server.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The show-off comments, paged from the server, their pictures opening the viewer. */
public class CommentsTest extends ReadingBase {

    private void share(User user, int number) {
        Store.Share share = new Store.Share();
        share.id = server.store.newId();
        share.userId = user.id;
        share.description = "Won prize " + number;
        share.imgs = "[\"" + server.baseUrl() + "/upload/" + number + "a.png\",\"" + server.baseUrl() + "/upload/" + number + "b.png\"]";
        // Inserting at the front puts the highest number first, so after the loop share 12 is row
        // 0.
        server.store.shares.add(0, share);
    }

    @Test
    public void allCommentsShowsTheServersCommentsPageByPage() throws Exception {
        User user = loggedIn("13800000301");
        for (int i = 1; i <= 12; i++) {
            share(user, i);
        }
        MainActivity main = launch();
        tap(tab(main, 3));
        tap(fragment(main, GoldCoinFragment.class).getView().findViewById(R.id.AllComment));
        assertEquals(AllCommentActivity.class.getName(), started().getComponent().getClassName());
        AllCommentActivity comments = follow();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Twelve shares but only ten rows, so the first page holds ten.
        waitUntil("the first page shows", () -> list.getAdapter().getItemCount() == 10
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, comments.findViewById(R.id.NoContent).getVisibility());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Won prize 12", ((TextView) row.findViewById(R.id.Description)).getText().toString());
        // Each share has two pictures, so the third slot stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.image_right).getVisibility());

        tap(row.findViewById(R.id.image_middle));
        Intent viewer = started();
        assertEquals(ScanPictureActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/upload/12b.png", viewer.getStringExtra("Url"));
        // The middle slot is the second picture, 12b.png, at index 1 of the Images list.
        assertEquals(1, viewer.getIntExtra("Index", -1));
        assertTrue(viewer.getStringExtra("Images").contains("12a.png"));

        // A pull brings the next page, without repeating the first.
        SwipeRefreshLayout layout = comments.findViewById(R.id.swipeRefreshLayout);
        pull(layout);
        waitUntil("the second page shows", () -> !layout.isRefreshing());
        // Ten plus the remaining two; a repeated first page would not give twelve.
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
