package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.CircleMessage;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.utils.ButterflyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/**
 * Robolectric tests of how the main screen reacts to local broadcasts, JPush intents, held circle
 * messages and changes on the backend. broadcast sends through the application's
 * LocalBroadcastManager and then idles the main looper, so the screen's receivers have run before
 * the next assertion. Steps that wait on a network answer poll with Backend.await instead. The
 * tests share state through the application instance and its shared preferences, which they write
 * before or while the screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final ButterflyApplication app = ButterflyApplication.getInstance();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderMessagePromptsEachUserOnceForTheAddress() {
        // Seeds the saved message state before the screen starts, because the test relies on the
        // screen reading these values when the new-message broadcast arrives.
        app.getSharedPreferences("message_state", Context.MODE_PRIVATE).edit()
                .putInt("message_type", 4).putInt("message_status", 1).apply();
        MainActivity main = start();
        broadcast("my_new_message");
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.confirm_btn02).performClick();
        Intent address = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(1, address.getIntExtra("type", 0));

        // A second broadcast for the same user shows no new dialog, but after signing in as user 2
        // the same broadcast does, so the prompt is remembered per user.
        broadcast("my_new_message");
        assertSame(prompt, ShadowDialog.getLatestDialog());
        backend.signIn("2");
        broadcast("my_new_message");
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aHeldCircleMessageShowsInTheSwitcherOnTheNextTick() {
        MainActivity main = start();
        CircleMessage message = new CircleMessage();
        message.circleName = "闪电战队";
        message.content = "今晚八点训练";
        app.addCircleMessage(message);
        // Four seconds of looper time let the switcher's next tick pick up the held message. The
        // held list is empty afterward, so the tick takes what it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, main.viewSwitcher.getVisibility());
        View shown = main.viewSwitcher.getCurrentView();
        assertEquals("今晚八点训练", ((TextView) shown.findViewById(R.id.txt_circle_content)).getText().toString());
        assertEquals(0, app.getSwitcherList().size());
    }

    @Test
    public void anApplicationPushShowsTheApplyBadge() {
        MainActivity main = start();
        // This is a global broadcast rather than a local one, so it reaches the push receiver
        // registered with the system; the looper is idled below so it is delivered.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, "30").putExtra(JPushInterface.EXTRA_MESSAGE, "李芳申请加入").putExtra(JPushInterface.EXTRA_TITLE, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.applyBadge.getVisibility());
    }

    @Test
    public void theTeamBarOpensTheTeam() {
        MainActivity main = start();
        Backend.await(() -> main.teamLayout.getVisibility() == View.VISIBLE);
        main.teamLayout.performClick();
        assertEquals(MyTerritoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAcceptedApplicationShowsTheTeam() {
        backend.signIn("2");
        MainActivity main = start();
        // Waits until the team session holds a team_id, so the no-team layout checked next
        // reflects the finished load.
        Backend.await(() -> app.getSharedPreferences("team_session", Context.MODE_PRIVATE).contains("team_id"));
        assertEquals(View.VISIBLE, main.noTeamLayout.getVisibility());
        // Marks the second teamMembers row as accepted on the server. The broadcast then switches
        // the layouts at once, and the later reload stores team 3, whose name ends up in the bar
        // text.
        backend.server.rows("teamMembers").get(1).addProperty("status", 1);
        broadcast("shenqing_yes");
        assertEquals(View.VISIBLE, main.teamLayout.getVisibility());
        assertEquals(View.GONE, main.noTeamLayout.getVisibility());
        Backend.await(() -> "3".equals(TeamSession.getTeamId()));
        assertEquals("我的战队：九球之星", main.teamLayout.getText().toString());
    }

    /** Closing the main screen leaves none of its tabs' receivers registered. */
    @Test
    public void closingTheMainScreenUnregistersItsReceivers() throws Exception {
        // Drives the full lifecycle through destroy. Reading LocalBroadcastManager's private
        // receiver map by reflection then shows that the screen and its tabs left no receiver
        // registered.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        java.lang.reflect.Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        assertEquals(Collections.emptyMap(), receivers.get(LocalBroadcastManager.getInstance(app)));
    }
}
