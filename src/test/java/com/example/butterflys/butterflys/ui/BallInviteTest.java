/*
 * Tests the ball-invite flow against the Backend rule's server: the order in which the invite form
 * checks its fields and the row it finally saves, the team tab's gate on having a team, and the
 * 200-metre limit on check-in. GPS comes from the shadow location manager, so each test enables
 * the provider and sets or simulates its own fixes. Helpers tap grid cells and wait for layout,
 * press submit and read the refusal toast, and open the sign dialog of the first started invite.
 */
package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.dialog.SignDialog;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BallInviteTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Shadow of the app's location manager shared by every test; a location exists only once a
     * test sets or simulates one.
     */
    private final ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE));

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * Presses submit and expects the toast for the first missing field; since the form checks
     * fields in a fixed order, each call also proves that every earlier field now passes.
     */
    private static void refused(AboutTheBallActivity a, String msg) {
        a.mBtnAboutBall.performClick();
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a cell; the picked cell shows the picked colour. */
    private static void pick(GridView grid, int i) {
        // Idle first so the grid has laid out its cells before getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the layout pass
        // The selected cell's current background must be the highlight colour, given here as
        // opaque ARGB.
        assertEquals(0xFFE44E4E, ((ColorDrawable) grid.getChildAt(i).getBackground().getCurrent()).getColor());
    }

    @Test
    public void anInviteIsSentOnlyWithEveryChoicePlaceAndTime() {
        AboutTheBallActivity a = Robolectric.buildActivity(AboutTheBallActivity.class).setup().get();
        // Checked in order: declaration, rule, follow-up activity, address, then time.
        refused(a, "请选择约球宣言");
        pick(a.mXyGridView, 1);
        refused(a, "请选择约球规则");
        pick(a.mGzGridView, 2);
        refused(a, "请选择后续活动");
        pick(a.mHdGridView, 3);
        refused(a, "请填写约球地址");

        // The place is taken from the last GPS fix; these coordinates end up as latitude and
        // longitude in the saved row.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(30.28, 120.16));
        a.mEditabouttheball.performClick();
        // The form starts the map screen for a result; the test builds that screen from the same
        // intent, fills in name and address, and feeds its result back by hand.
        Intent pickPlace = shadowOf(a).getNextStartedActivityForResult().intent;
        AboutTheBallMapActivity map = Robolectric.buildActivity(AboutTheBallMapActivity.class, pickPlace).setup().get();
        ((EditText) map.findViewById(R.id.edit_map_name)).setText("乔氏台球俱乐部");
        ((EditText) map.findViewById(R.id.edit_map_address)).setText("文三路1号");
        map.findViewById(R.id.btn_map_ok).performClick();
        shadowOf(a).receiveResult(pickPlace, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        refused(a, "您还没有选择时间");

        // DatePicker months count from zero, so 11 is December and the field reads 2026-12-24.
        a.mTxttimedialog.performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((DatePicker) time.findViewById(R.id.date_picker)).updateDate(2026, 11, 24);
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(19);
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(30);
        time.findViewById(R.id.time_ok).performClick();
        a.mLayoutNum.performClick();
        Dialog num = ShadowDialog.getLatestDialog();
        ((NumberPicker) num.findViewById(R.id.number_picker)).setValue(8);
        num.findViewById(R.id.number_ok).performClick();
        assertEquals("2026-12-24 19:30", a.mTxttimedialog.getText().toString());
        assertEquals("8", a.mTxtYqNum.getText().toString());

        a.mBtnAboutBall.performClick();
        // The submission is asynchronous; the AlertDialog appears only after the server has
        // replied.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        List<JsonObject> rows = backend.server.rows("yueba");
        // The backend starts with 13 invites, so this one is the 14th row with id 14.
        assertEquals(14, rows.size());
        // The address joins place name and street with a newline, and num is the 8 picked above.
        assertEquals("{\"userId\":\"1\",\"time\":\"2026-12-24 19:30\",\"type\":\"333\",\"address\":\"乔氏台球俱乐部\\n文三路1号\","
                + "\"declaration\":\"打发时间\",\"rule\":\"我来买单\",\"activity\":\"KTV\",\"latitude\":\"30.28\","
                + "\"longitude\":\"120.16\",\"id\":14,\"num\":8}", rows.get(13).toString());
        // The team (2 members) is smaller than the invite: the invite prompt shows; closing it closes the screen.
        ShadowDialog.getLatestDialog().dismiss();
        // Idle so the dismiss handling runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theTeamButtonOpensTheInviteOnlyWithATeam() {
        MainTabActivity03 a = Robolectric.buildActivity(MainTabActivity03.class).setup().get();
        // With no saved team the tap only toasts and starts nothing.
        a.findViewById(R.id.btn_team_yq).performClick();
        assertEquals("您还没有创建或加入任何一个战队！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Saving a team makes the same tap open the invite screen.
        TeamSession.save("1", "闪电战队");
        a.findViewById(R.id.btn_team_yq).performClick();
        assertEquals(AboutTheBallActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkInIsSentWithin200MetresOnly() {
        MyYueQiuActivity a = Robolectric.buildActivity(MyYueQiuActivity.class).setup().get();
        // Waits until the four started invites have loaded so the first row exists.
        Backend.await(() -> a.started.size() == 4);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Row 2 of the backend's invites, whose signed field is checked at the end.
        JsonObject venue = backend.server.rows("yueba").get(2);
        // Degrees of latitude per metre from a mean earth radius of 6,371 km: 2π × 6,371,000 / 360
        // ≈ 111,195 metres per degree, so 300 * metre is 300 m north.
        double metre = 1 / 111195.0;

        SignDialog sign = checkIn(a.mStarted);
        // 300 m north of 30.2912, 120.1720 is beyond 200 m: the refusal toast shows and the dialog
        // closes without a request.
        locate(30.2912 + 300 * metre, 120.1720);
        assertEquals("您当前位置距离球房大于200米，不能签到", ShadowToast.getTextOfLatestToast());
        assertFalse(sign.isShowing());

        sign = checkIn(a.mStarted);
        // 150 m is inside the limit, so the check-in is sent and user "1" lands in signed.
        locate(30.2912 + 150 * metre, 120.1720);
        assertFalse(sign.isShowing());
        Backend.await(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[\"1\"]", venue.get("signed").toString());
    }

    /**
     * simulateLocation hands the fix to registered listeners; idling runs their callbacks.
     */
    private void locate(double lat, double lng) {
        gps.simulateLocation(at(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the sign button of the first row and returns the dialog it opened.
     */
    private static SignDialog checkIn(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btn_sign).performClick();
        return (SignDialog) ShadowDialog.getLatestDialog();
    }
}
