/*
 * Drives the arena's list and video fragments, each hosted alone in a plain FragmentActivity,
 * against the Backend rule with user 1 signed in. show() adds a fragment to a fresh host and keeps
 * its controller for lifecycle replays. scrollToEnd() and dragUp() page the lists with synthetic
 * touch drags. failedLoadMoreThenEnd() cuts the server off during a load-more, then restores it
 * and checks the retry and the end of the list. follows() reads user 1's followed circles straight
 * from the server's table, so follow clicks are checked on both the server and the button.
 */
package com.example.butterflys.butterflys.fragment;

import static com.example.butterflys.butterflys.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentActivity;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentFreeActivity;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RecruitAndArenaTest {

    @Rule
    public Backend backend = new Backend();

    /**
     * Each show() replaces the controller and host, so they always refer to the most recently
     * hosted fragment.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    private <T extends Fragment> T show(T fragment) {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment synchronously; the following idle runs whatever it
        // posted, such as its first request.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Drags the list up until its end shows. */
    private static void scrollToEnd(RecyclerView list) {
        // At most 10 drags, ending once the list cannot scroll further down, so a list that never
        // reaches its end cannot loop forever.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            dragUp(list);
        }
    }

    /** Drags the list up once, holding still before lifting (no fling). */
    private static void dragUp(RecyclerView list) {
        long t = 1000;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // Ten moves from y 360 to 0 in steps of 40, 100 ms apart, so the finger travels 400 px up
        // slowly.
        for (int y = 360; y >= 0; y -= 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The last move is at t 2000 and the lift at 7000, so the velocity seen at lift is near
        // zero and no fling carries the list on.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 50, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Page 1 is shown: a load-more that fails is asked again by the next drag at the end, which
     * appends page 2 (12 rows in all); a drag past that short page leaves no spinner in the footer.
     */
    private static void failedLoadMoreThenEnd(XRecyclerView list, IntSupplier rows) throws Exception {
        // Load-more requests from here on fail against a closed port.
        String url = Backend.down();
        scrollToEnd(list);
        // The failing request runs off the main thread; the sleep lets it end, and the idle then
        // runs its failure handling on the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        HttpApi.serverUrl = url;
        // The address is back, and one more drag at the end must ask for the page again.
        dragUp(list);
        // Page 1's 10 rows plus page 2's 2 make 12.
        await(() -> rows.getAsInt() == 12);
        scrollToEnd(list);
        // footView is private to XRecyclerView, so it is read by reflection; GONE means no loading
        // spinner stays after the last page.
        Field footer = XRecyclerView.class.getDeclaredField("footView");
        footer.setAccessible(true);
        assertEquals(View.GONE, ((View) footer.get(list)).getVisibility());
    }

    /** The follow button at a list position (0 is the refresh header; the rows follow the headers). */
    private static Button followButton(RecyclerView list, int row) {
        // Position 2 is the first data row in the lists used below.
        return list.getLayoutManager().findViewByPosition(row).findViewById(R.id.btn_gz);
    }

    private List<String> follows() {
        // Keeps user 1's rows only and returns their circle ids.
        return backend.server.rows("follows").stream().filter(r -> r.get("userId").getAsString().equals("1"))
                .map(r -> r.get("circleId").getAsString()).collect(Collectors.toList());
    }

    @Test
    public void recruitListPagesAndEndsItsText() throws Exception {
        RecruitFragment recruit = show(new RecruitFragment());
        await(() -> recruit.adapter.getItemCount() == 10);
        // The load-more layout shows while page 1 is full.
        assertEquals(View.VISIBLE, recruit.loadMoreLayout.getVisibility());
        failedLoadMoreThenEnd(recruit.recyclerView, recruit.adapter::getItemCount);
        // Page 2 held fewer than 10 rows, so paging stops there and the end text shows.
        assertEquals(2, recruit.currentPage);
        assertFalse(recruit.hasMore);
        assertEquals(View.VISIBLE, recruit.emptyTextView.getVisibility());
        // Resuming asks for page 1 again, replacing the 12 rows with 10.
        controller.pause().resume(); // back from another screen: page 1 again
        await(() -> recruit.adapter.getItemCount() == 10);

        // With the recruits table emptied, a new fragment gets no rows and must show the empty
        // message instead.
        backend.server.clear("recruits");
        RecruitFragment empty = show(new RecruitFragment());
        await(() -> "当前暂未发布招募信息".contentEquals(empty.emptyTextView.getText()));
        assertEquals(View.VISIBLE, empty.emptyTextView.getVisibility());
        assertEquals(0, empty.adapter.getItemCount());
    }

    @Test
    public void recruitRowUnfollowsAndFollowsItsTeam() {
        RecruitFragment recruit = show(new RecruitFragment());
        await(() -> recruit.adapter.getItemCount() == 10);
        // Waiting out the resume load too keeps its reply from rebinding the row after the click
        // below.
        Backend.settle(); // the load on resume replies too
        // The newest post is circle 1's, which user 1 follows.
        Button button = followButton(recruit.recyclerView, 2);
        assertEquals("已关注", button.getText().toString());
        button.performClick();
        // User 1 followed only circle 1, so unfollowing leaves no follow rows.
        await(() -> follows().isEmpty());
        await(() -> "关注".contentEquals(followButton(recruit.recyclerView, 2).getText()));
        followButton(recruit.recyclerView, 2).performClick();
        await(() -> follows().contains("1"));
        await(() -> "已关注".contentEquals(followButton(recruit.recyclerView, 2).getText()));
    }

    @Test
    public void teamRankRowFollowsAndUnfollowsItsTeam() {
        TeamRankFragment rank = show(new TeamRankFragment());
        // The rank list fills 6 adapter positions.
        await(() -> rank.adapter.getItemCount() == 6);
        // Rank 2 is circle 2, not followed yet.
        Button button = followButton(rank.recyclerView, 2);
        assertEquals("关注", button.getText().toString());
        button.performClick();
        await(() -> follows().contains("2"));
        await(() -> "已关注".contentEquals(followButton(rank.recyclerView, 2).getText()));
        followButton(rank.recyclerView, 2).performClick();
        await(() -> !follows().contains("2"));
        await(() -> "关注".contentEquals(followButton(rank.recyclerView, 2).getText()));
    }

    @Test
    public void radioButtonsSwitchPagesAndSwipesCheckTheButton() {
        MainTab05 arena = show(new MainTab05());
        android.support.v4.view.ViewPager pager = arena.getView().findViewById(R.id.id_content);
        // Clicking a radio button turns the pager to its page, and turning the pager checks the
        // matching button; the idle runs the page-change callback for the animated switch.
        arena.thirdRadioButton.performClick();
        assertEquals(2, pager.getCurrentItem());
        arena.firstRadioButton.performClick();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(arena.secondRadioButton.isChecked());
        assertFalse(arena.firstRadioButton.isChecked());
    }

    @Test
    public void playButtonPausesAndPlaysTheVideo() {
        MainTab05 arena = show(new MainTab05());
        // The video view's tag tracks the play state, true while playing.
        assertEquals(true, arena.videoView.getTag());
        assertTrue(arena.videoView.isPlaying());
        arena.playButton.performClick();
        assertEquals(false, arena.videoView.getTag());
        assertFalse(arena.videoView.isPlaying());
        // getCreatedFromResId gives the resource the button's background was loaded from, showing
        // which icon is set.
        assertEquals(R.mipmap.img_stop, shadowOf(arena.playButton.getBackground()).getCreatedFromResId());
        arena.playButton.performClick();
        assertEquals(true, arena.videoView.getTag());
        assertTrue(arena.videoView.isPlaying());
        assertEquals(R.mipmap.img_begin, shadowOf(arena.playButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void piazzaPagesCachesItsFirstPageAndShowsTheBanner() throws Exception {
        PiazzaFragment piazza = show(new PiazzaFragment());
        await(() -> piazza.adapter.getItemCount() == 10);
        // The first page is cached as JSON in the list_cache preferences under stick_release.
        String cached = ButterflyApplication.getInstance().getSharedPreferences("list_cache", Context.MODE_PRIVATE)
                .getString("stick_release", null);
        JsonObject page = JsonParser.parseString(cached).getAsJsonObject();
        assertEquals(10, page.getAsJsonArray("data").size());
        // The cached page holds the 10 rows shown, the first with id 12.
        assertEquals(12, page.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());

        // Only type 0 banners belong here, in table order, and the fragment's image list must
        // equal them.
        List<String> images = backend.server.rows("banners").stream().filter(b -> b.get("type").getAsInt() == 0)
                .map(b -> b.get("image").getAsString()).collect(Collectors.toList());
        await(() -> piazza.bannerImages.equals(images));
        View bannerLayout = piazza.getView().findViewById(R.id.layout_banner);
        assertEquals(View.VISIBLE, bannerLayout.getVisibility());
        ImageView shown = (ImageView) ((android.view.ViewGroup) piazza.getView().findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child gets a drawable once GlideImageLoader has loaded its address.
        await(() -> shown.getDrawable() != null);

        failedLoadMoreThenEnd(piazza.recyclerView, piazza.adapter::getItemCount);
        assertFalse(piazza.hasMore);
        // Loading page 2 must leave the cache as it was, holding only page 1.
        assertEquals(cached, ButterflyApplication.getInstance().getSharedPreferences("list_cache", Context.MODE_PRIVATE)
                .getString("stick_release", null));
    }

    /** Scrolled through, each report row shows the icon of its own type: gold for 1, a red packet for 3, none else. */
    @Test
    public void reportRowsShowTheIconOfTheirType() {
        NewestReportFragment reports = show(new NewestReportFragment());
        await(() -> reports.adapter.getItemCount() == 10);
        // After scrolling, the laid-out children are the last rows plus any footer.
        scrollToEnd(reports.recyclerView);
        for (int i = 0; i < reports.recyclerView.getChildCount(); i++) {
            View row = reports.recyclerView.getChildAt(i);
            TextView content = row.findViewById(R.id.txt_content);
            // Rows without a content text, such as headers and footers, are skipped.
            if (content != null) {
                android.graphics.drawable.Drawable icon = ((ImageView) row.findViewById(R.id.img_type)).getDrawable();
                String text = content.getText().toString();
                // The icon is expected from the row's wording: gold for "金币", a red packet for
                // "红包", no drawable otherwise.
                int expected = text.contains("金币") ? R.mipmap.img_zx_gold : text.contains("红包") ? R.mipmap.img_zx_hongbao : 0;
                // The row text is the assertion message, so a failure names the row.
                assertEquals(text, expected, icon == null ? 0 : shadowOf(icon).getCreatedFromResId());
            }
        }
    }

    @Test
    public void freeStatusOpensThePurchaseScreens() {
        // Signing user 2 in replaces user 1 in UserSession, so the free-status request is made as
        // user 2.
        backend.signIn("2");
        show(new RecruitFragment()).loadFreeStatus();
        // A one-element array lets the lambda store the intent, because getNextStartedActivity
        // removes it once read.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(PurchaseEquipmentActivity.class.getName(), started[0].getComponent().getClassName());
        // User 2's reply opens the paid purchase screen with free set to 2; user 3's opens the
        // free one.
        assertEquals(2, started[0].getIntExtra("free", 0));

        backend.signIn("3");
        show(new PiazzaFragment()).loadFreeStatus();
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(PurchaseEquipmentFreeActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
