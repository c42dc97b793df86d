/*
 * Checks the profile tab (MainTab03) inside MainActivity, with the Backend rule serving data and
 * seed user 1 signed in. open() builds the main screen, finds the profile fragment in
 * activity.tabs and clicks the tab button at the same index in layout_tabs. click() presses an
 * entry and returns the intent it started, which is how each test checks navigation. The tests
 * cover the name, points and balance read from the server's balances table, and the news dot
 * driven by a broadcast and MessageState. They also cover which entries open screens at once and
 * which open nothing until the profile has loaded a second later.
 */
package com.example.butterflys.butterflys.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.ui.AttentionActivity;
import com.example.butterflys.butterflys.ui.CaptureActivity;
import com.example.butterflys.butterflys.ui.GoldActivity;
import com.example.butterflys.butterflys.ui.MainActivity;
import com.example.butterflys.butterflys.ui.MyEquipmentActivity;
import com.example.butterflys.butterflys.ui.MyEventActivity;
import com.example.butterflys.butterflys.ui.MyNewsActivity;
import com.example.butterflys.butterflys.ui.MyPointsListActivity;
import com.example.butterflys.butterflys.ui.RecommendActivity;
import com.example.butterflys.butterflys.ui.RedPacketActivity;
import com.example.butterflys.butterflys.ui.SettingActivity;
import com.example.butterflys.butterflys.ui.UserIntegralActivity;
import com.example.butterflys.butterflys.ui.UserUpdataActivity;
import com.example.butterflys.butterflys.ui.VipActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The profile tab inside the main screen, signed in as seed user 1. */
@RunWith(RobolectricTestRunner.class)
public class MainTab03Test {

    @Rule
    public Backend backend = new Backend();

    /**
     * Kept so tests can drive the main screen's lifecycle and read the activities it started.
     */
    private ActivityController<MainActivity> main;

    /** Opens the main screen and its profile tab; returns the tab's view. */
    private View open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        for (Fragment f : activity.tabs) {
            if (f instanceof MainTab03) {
                ((ViewGroup) activity.findViewById(R.id.layout_tabs)).getChildAt(activity.tabs.indexOf(f)).performClick();
                return f.getView();
            }
        }
        throw new AssertionError("no profile tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the entry and returns the screen it started, or null. */
    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // click started, and null if it started nothing.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void showsUserWithBalanceAndPointsFromBackend() {
        // The first balances row is used only after checking it belongs to user 1, the signed-in
        // user.
        JsonObject wallet = backend.server.rows("balances").get(0);
        assertEquals("1", wallet.get("userId").getAsString());
        View root = open();
        // The points text stays empty until the balance reply is handled, so waiting for it waits
        // for the reply.
        Backend.await(() -> !text(root, R.id.txt_jf).isEmpty());
        assertEquals("球王小明", text(root, R.id.text_name));
        // The label is the prefix followed by the integer points, so 120 points reads "淘币120".
        assertEquals("淘币" + wallet.get("points").getAsInt(), text(root, R.id.txt_jf));
        // The balance is expected in Java's double form, so a stored 50 reads "50.0".
        assertEquals(String.valueOf(wallet.get("balance").getAsDouble()), text(root, R.id.txt_ye));
    }

    @Test
    public void newsDotShowsOnBroadcastAndGoesOnceMyNewsWasOpened() {
        View root = open();
        View dot = root.findViewById(R.id.img_news_red);
        assertEquals(View.GONE, dot.getVisibility());
        // The flag is set before the broadcast goes out, and idling the main looper delivers the
        // local broadcast to the tab's receiver.
        MessageState.setHasNewMessage(true);
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("my_new_message"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dot.getVisibility());

        Intent news = click(root, R.id.layout_xx);
        assertEquals(MyNewsActivity.class.getName(), news.getComponent().getClassName());
        // Replays leaving for the news screen and coming back: main is paused and stopped, the
        // news screen is created and resumed, then main is restarted and resumed.
        main.pause().stop();
        Robolectric.buildActivity(MyNewsActivity.class, news).setup();
        main.restart().resume();
        // The dot is checked only after main resumes, so it must be hidden by the time the tab is
        // back in front.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensAndProfileOnesWaitForTheProfile() {
        View root = open();
        // Before the profile has loaded, the user entry and the follow entry start nothing.
        assertNull(click(root, R.id.btn_layout_user));
        assertNull(click(root, R.id.layout_gz));
        // Pairs of entry view id and the screen class that clicking it must start; two ids lead to
        // VipActivity.
        Object[][] entries = {
                {R.id.img_config, SettingActivity.class}, {R.id.img_saosao, CaptureActivity.class},
                {R.id.layout_ye, GoldActivity.class}, {R.id.layout_jf, MyPointsListActivity.class},
                {R.id.layout_userjf, UserIntegralActivity.class}, {R.id.layout_tjyj, RecommendActivity.class},
                {R.id.layout_hyzx, VipActivity.class}, {R.id.btn_kthy, VipActivity.class},
                {R.id.layout_ss, MyEventActivity.class}, {R.id.layout_sb, MyEquipmentActivity.class},
                {R.id.layout_xx, MyNewsActivity.class}, {R.id.btn_hongbao, RedPacketActivity.class}};
        for (Object[] e : entries) {
            // The array holds boxed values, hence the casts back to Class and Integer.
            assertEquals(((Class<?>) e[1]).getName(), click(root, (Integer) e[0]).getComponent().getClassName());
        }

        // The profile loads a second after the tab is set up; seed user 1 is a member.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The member icon turning visible marks that the profile reply has been handled.
        Backend.await(() -> root.findViewById(R.id.img_user_vip).getVisibility() == View.VISIBLE);
        assertEquals("会员", text(root, R.id.txt_ifvip));
        assertEquals(AttentionActivity.class.getName(), click(root, R.id.layout_gz).getComponent().getClassName());
        Intent user = click(root, R.id.btn_layout_user);
        assertEquals(UserUpdataActivity.class.getName(), user.getComponent().getClassName());
        // The edit screen is built from the started intent, so the nickname it shows comes from
        // what the tab passed along.
        UserUpdataActivity screen = Robolectric.buildActivity(UserUpdataActivity.class, user).setup().get();
        assertEquals("球王小明", ((TextView) screen.findViewById(R.id.txt_nickname)).getText().toString());
    }
}
