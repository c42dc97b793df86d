/*
 * Drives the push-message receiver with broadcasts under Robolectric and checks, for each message
 * type, what it stores, which local broadcasts it sends and which notification it posts. push()
 * sends the broadcast and runs the main looper, so the receiver has finished before any assertion.
 * listen() records each local broadcast action in order. posted() reads notification id 0, and
 * opens() reads the class its tap would start, or null when the intent has no component.
 */
package com.example.butterflys.butterflys.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.example.butterflys.butterflys.data.DianDianHelper;
import com.example.butterflys.butterflys.mob.CircleMessage;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.ui.DianDianActivity;
import com.example.butterflys.butterflys.ui.MyPointsListActivity;
import com.example.butterflys.butterflys.ui.QuanSettingUserListActivity;
import com.example.butterflys.butterflys.utils.ButterflyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Actions in arrival order; tests compare its toString, so both which broadcasts came and how
     * many are checked.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void listen() {
        // Only these two actions are recorded; local broadcasts with other actions never reach the
        // list.
        IntentFilter filter = new IntentFilter("comments_message_diandian");
        filter.addAction("my_new_message");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    /** Sends the receiver a custom message as the push service would. */
    private void push(String type, String message) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_TITLE, ""));
        // Broadcast delivery is queued on the main looper; idling runs it so that every effect is
        // in place when push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted() {
        // Notification id 0, or null when nothing was posted, which the negative tests rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private String opens() {
        // The intent saved behind the notification's PendingIntent; a null component means the tap
        // names no specific screen.
        Intent target = shadowOf(posted().contentIntent).getSavedIntent();
        return target.getComponent() == null ? null : target.getComponent().getClassName();
    }

    /**
     * The shared comment fields are left without a closing brace so each test appends the last
     * field and the brace, or only the brace to leave comment_content out.
     */
    private static final String COMMENT = "{\"ddtype\":\"1\",\"comment_user_sex\":\"1\",\"comment_user_uname\":\"小明\","
            + "\"comment_user_icon\":\"http://127.0.0.1/img/a\"";

    @Test
    public void commentIsStoredBroadcastAndOpensDianDian() {
        // Type 110 with every field: the content goes into the message table, the commenter's name
        // into prefs, one broadcast is sent and a notification is posted.
        push("110", COMMENT + ",\"comment_content\":\"打得漂亮\"}");

        assertEquals("打得漂亮", DatabaseUtils.stringForQuery(new DianDianHelper(app).getReadableDatabase(),
                "SELECT content FROM message", null));
        assertEquals("小明", app.getSharedPreferences("comment_user", 0).getString("name", null));
        assertEquals("[comments_message_diandian]", broadcasts.toString());
        assertEquals("电竞台球", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("打得漂亮", posted().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(DianDianActivity.class.getName(), opens());
    }

    @Test
    public void commentMissingAFieldChangesNothing() {
        // The same JSON without comment_content; each effect is checked absent, so the receiver
        // must reject the message before it writes anything.
        push("110", COMMENT + "}");

        assertEquals(0, DatabaseUtils.queryNumEntries(new DianDianHelper(app).getReadableDatabase(), "message"));
        assertNull(app.getSharedPreferences("comment_user", 0).getString("name", null));
        assertTrue(broadcasts.isEmpty());
        assertNull(posted());
    }

    @Test
    public void circleMessageJoinsTheSwitcher() {
        // Type 100 is appended to the end of the application's switcher list and posts no
        // notification.
        push("100", "{\"circleName\":\"周末球会\",\"circleNumber\":\"12\",\"content\":\"今晚八点开球\"}");

        List<CircleMessage> list = ButterflyApplication.getInstance().getSwitcherList();
        assertEquals("周末球会", list.get(list.size() - 1).circleName);
        assertEquals("今晚八点开球", list.get(list.size() - 1).content);
        assertNull(posted());
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Plain-text payloads: type 30 and type 14 open their own screens, while type 5 posts with
        // no component. Each push replaces notification 0, so opens() always reads the latest.
        push("30", "有人申请入圈");
        assertEquals("有人申请入圈", posted().extras.getString(Notification.EXTRA_TEXT));
        assertEquals(QuanSettingUserListActivity.class.getName(), opens());
        assertFalse("the screen's wake lock is let go", ShadowPowerManager.getLatestWakeLock().isHeld());
        push("14", "积分到账");
        assertEquals(MyPointsListActivity.class.getName(), opens());
        push("5", "系统消息");
        assertNull(opens());
    }

    @Test
    public void newMessageRaisesTheFlag() {
        // The flag starts false, so the later assertion proves this push raised it.
        assertFalse(MessageState.hasNewMessage());
        // Type 204 with an empty body only raises the flag and sends my_new_message, without a
        // notification.
        push("204", "");

        assertTrue(MessageState.hasNewMessage());
        assertEquals("[my_new_message]", broadcasts.toString());
        assertNull(posted());
    }
}
