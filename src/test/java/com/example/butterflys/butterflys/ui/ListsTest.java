/*
 * Tests the paged lists (matches, events, messages, points and the main screen's invite tab)
 * against the Backend rule's server, including error and retry paths. Helpers drive an
 * XRecyclerView with synthetic touch drags: toEnd scrolls down to trigger load-more, pull scrolls
 * to the top and drags again to refresh, and rows() leaves out the header and footer. pages() runs
 * the common scenario for an activity and returns it for screen-specific checks. Backend.down()
 * takes the server away and returns a URL that each test writes back into HttpApi.serverUrl to
 * bring the server back.
 */
package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.fragment.MainTab04;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * The adapter counts a refresh header and a load-more footer besides the data rows, so 2 is
     * subtracted; 12 items mean 10 rows.
     */
    private static int rows(XRecyclerView list) {
        return list.getAdapter().getItemCount() - 2;
    }

    /** Row view at an adapter position (after the refresh header). */
    private static View row(XRecyclerView list, int position) {
        // Position + 1 skips the header; scrolling first and running the layout pass makes sure a
        // holder exists at that position.
        list.scrollToPosition(position + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the layout pass
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    /**
     * Down, ten evenly spaced moves 100 ms apart, then up; dragging from 400 to 0 steps 40 px at a
     * time, which the list reads as a scroll or, at the top, a pull.
     */
    private static void drag(View list, float fromY, float toY) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, i * 100, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end of the list, which asks for the next page. */
    private static void toEnd(XRecyclerView list) {
        // Drags until the list cannot scroll further, capped at 30 so a list that never reaches
        // its end cannot loop forever.
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            drag(list, 400, 0);
        }
    }

    /**
     * A list screen opened while the backend is down shows its error layout; the retry loads the
     * first page, scrolling to the end appends the short last page, paging then stops, and a pull
     * at the top reloads page 1 in place of the list.
     */
    private <A extends Activity> A pages(Class<A> type, int listId, int total) throws Exception {
        // The server goes down before the screen opens, so its first load fails.
        String url = Backend.down();
        A activity = Robolectric.buildActivity(type).setup().get();
        XRecyclerView list = activity.findViewById(listId);
        View error = activity.findViewById(R.id.layout_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        HttpApi.serverUrl = url;
        activity.findViewById(R.id.btn_again_loading).performClick();
        // A first page holds 10 rows.
        Backend.await(() -> rows(list) == 10);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        toEnd(list);
        Backend.await(() -> rows(list) == total);
        // One more drag at the end must send nothing, since the last page was short; the sleep and
        // idle give any stray reply time to land before rows are counted.
        drag(list, 400, 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no request after the short page", total, rows(list));
        // isLoadMore is private, so it is read by reflection; false means paging has stopped.
        java.lang.reflect.Field more = type.getDeclaredField("isLoadMore");
        more.setAccessible(true);
        assertFalse("paging ends with the last page", more.getBoolean(activity));
        pull(list);
        return activity;
    }

    /** Scrolls to the top and pulls: the list is page 1 again. */
    private static void pull(XRecyclerView list) {
        // Scrolls to the top first; the final drag from 50 to 400 is the pull, and waiting for 10
        // rows shows page 1 has replaced the longer list.
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) {
            drag(list, 0, 400);
        }
        drag(list, 50, 400);
        Backend.await(() -> rows(list) == 10);
    }

    @Test
    public void matchesPageAndRetry() throws Exception {
        // The expected total is whatever the backend holds for matches.
        pages(MatchActivity.class, R.id.recyclerview_match, backend.server.rows("matches").size());
    }

    @Test
    public void matchesRetryAfterAFailedLoadMoreShowsPageOne() throws Exception {
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.recyclerview_match);
        Backend.await(() -> rows(list) == 10);
        // Down after page 1 so the load-more fails and the list is hidden; the retry must then
        // show page 1 with 10 rows, not the pages it had before.
        String url = Backend.down();
        toEnd(list);
        Backend.await(() -> list.getVisibility() == View.GONE);
        HttpApi.serverUrl = url;
        activity.findViewById(R.id.btn_again_loading).performClick();
        Backend.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(10, rows(list));
    }

    @Test
    public void myEventsPageAndRetry() throws Exception {
        // 11 events in all: a full page of 10 and a last page of 1.
        pages(MyEventActivity.class, R.id.recyclerview_match, 11);
    }

    @Test
    public void messagesPageShowTimeAndIconAndClearTheFlag() throws Exception {
        // The flag is raised first so the test proves that opening the messages screen clears it.
        MessageState.setHasNewMessage(true);
        XRecyclerView list = pages(MyNewsActivity.class, R.id.recyclerview_my_news, 12)
                .findViewById(R.id.recyclerview_my_news);
        assertFalse(MessageState.hasNewMessage());
        View newest = row(list, 0);
        assertEquals("05-13 08:24", ((TextView) newest.findViewById(R.id.txt_newtime)).getText().toString());
        assertEquals(R.mipmap.img_my_news_03, shadowOf(((ImageView) newest.findViewById(R.id.img_qufen))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messagesNoneShowTheNoDataText() {
        // User 3 has no messages; the wait holds until the no-data layout is both shown and laid
        // out.
        backend.signIn("3");
        MyNewsActivity activity = Robolectric.buildActivity(MyNewsActivity.class).setup().get();
        Backend.await(() -> activity.mLayoutNoData.isShown() && activity.mLayoutNoData.getHeight() > 0);
        assertEquals("暂无消息", ((TextView) activity.mLayoutNoData.getChildAt(0)).getText().toString());
    }

    @Test
    public void pointsPageWithTitlesAndSignsByType() throws Exception {
        XRecyclerView list = pages(MyPointsListActivity.class, R.id.recyclerview_my_points, 12)
                .findViewById(R.id.recyclerview_my_points);
        // Rows 0, 1 and 4 are checked; the empty entries only keep indexes 2 and 3 in place.
        // Colours are RGB split into channels for Color.rgb, e.g. 0xE44E4E gives 228, 78, 78.
        String[][] expected = {{"自由之战", "-10"}, {"登录赠送", "+5"}, {}, {}, {"礼包赠送", "100"}};
        int[] colours = {0x333333, 0xE44E4E, 0, 0, 0xE44E4E};
        for (int i : new int[] {0, 1, 4}) {
            View row = row(list, i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.ye_title)).getText().toString());
            TextView num = row.findViewById(R.id.ye_num);
            assertEquals(expected[i][1], num.getText().toString());
            assertEquals(Color.rgb(colours[i] >> 16, colours[i] >> 8 & 255, colours[i] & 255), num.getCurrentTextColor());
        }
    }

    /** Opens the main screen and its invite tab through the tab bar. */
    private MainTab04 tab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the invite tab by type and clicks the tab-bar cell at the same index.
        MainTab04 tab = (MainTab04) main.tabs.stream().filter(MainTab04.class::isInstance).findFirst().get();
        main.tabBar.getChildAt(main.tabs.indexOf(tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The invite tab: page 1 under the loading dialog; scrolling appends the short page 2 and "no more". */
    @Test
    public void inviteTabPages() {
        MainTab04 tab = tab();
        XRecyclerView list = tab.getView().findViewById(R.id.recyclerview_match);
        Backend.await(() -> rows(list) == 10);
        // The loading dialog was shown for page 1 and is gone once the rows arrived.
        assertTrue(ShadowDialog.getShownDialogs().contains(tab.loadingDialog));
        assertFalse(tab.loadingDialog.isShowing());
        toEnd(list);
        Backend.await(() -> rows(list) == backend.server.rows("yueba").size());
        // Position rows(list) is the one after the last data row, which is the footer.
        TextView noMore = row(list, rows(list)).findViewById(R.id.layout02); // the footer
        assertEquals(View.VISIBLE, noMore.getVisibility());
        assertEquals("没有更多了", noMore.getText().toString());
        // After a refresh, paging starts over from page 2 and again reaches every row.
        pull(list);
        toEnd(list);
        Backend.await(() -> rows(list) == backend.server.rows("yueba").size());
    }

    /**
     * A failed first load shows the error layout, not the dialog; reload loads page 1; after a
     * failed load-more the next scroll loads page 2; a failed pull keeps the list without the dialog.
     */
    @Test
    public void inviteTabErrorAndReload() throws Exception {
        // First load fails with the server down: the error layout shows and the loading dialog
        // stays closed.
        String url = Backend.down();
        MainTab04 tab = tab();
        XRecyclerView list = tab.getView().findViewById(R.id.recyclerview_match);
        View error = tab.getView().findViewById(R.id.layout_error);
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(tab.loadingDialog.isShowing());
        HttpApi.serverUrl = url;
        error.findViewById(R.id.btn_again_loading).performClick();
        Backend.await(() -> rows(list) == 10);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Down again so this load-more fails; restoring the URL and dragging once more loads page
        // 2, showing the failure did not end paging.
        Backend.down();
        toEnd(list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        HttpApi.serverUrl = url;
        drag(list, 400, 0);
        Backend.await(() -> rows(list) == backend.server.rows("yueba").size());
        // A pull with the server down keeps the list visible with no dialog; the URL is then
        // restored and the final pull succeeds.
        Backend.down();
        for (int i = 0; i < 30 && list.canScrollVertically(-1); i++) {
            drag(list, 0, 400);
        }
        drag(list, 50, 400);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(tab.loadingDialog.isShowing());
        HttpApi.serverUrl = url;
        pull(list);
    }
}
