package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EquipmentBindingActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final BluetoothAdapter bluetooth = ((BluetoothManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    private final ShadowBluetoothAdapter shadowBluetooth = shadowOf(bluetooth);
    private final ActivityController<EquipmentBindingActivity> controller =
            Robolectric.buildActivity(EquipmentBindingActivity.class).setup();
    private final EquipmentBindingActivity screen = controller.get();

    /** Switches to the three code boxes, types the code and presses bind. */
    private void bindByCode(String a, String b, String c) {
        screen.findViewById(R.id.btn_bh).performClick();
        screen.mEditEquipmentBinding01.setText(a);
        screen.mEditEquipmentBinding02.setText(b);
        screen.mEditEquipmentBinding03.setText(c);
        screen.mBtnBd.performClick();
    }

    private JsonObject device(String code) {
        return backend.server.rows("devices").stream()
                .filter(d -> d.get("facility_code").getAsString().equals(code)).findFirst().get();
    }

    @Test
    public void aScanThatFindsTheCueBindsItAndCloses() {
        shadowBluetooth.setEnabled(true);
        bindByCode("EFGH", "5678", "0001");
        assertTrue(screen.dialog.isShowing());
        // The cue advertises its code as its complete local name (AD type 0x09).
        byte[] record = ("\r\u0009" + "EFGH56780001").getBytes(StandardCharsets.ISO_8859_1);
        shadowBluetooth.getSingleLeScanCallback().onLeScan(bluetooth.getRemoteDevice("00:11:22:33:44:99"), -40, record);
        Backend.await(screen::isFinishing);
        assertEquals("设备绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowBluetooth.getLeScanCallbacks().isEmpty());
        JsonObject cue = device("EFGH-5678-0001");
        assertEquals("1", cue.get("userId").getAsString());
        assertEquals("00:11:22:33:44:99", cue.get("facility_mac").getAsString());
        assertEquals(1, cue.get("facility_status").getAsInt());
    }

    @Test
    public void anEmptyNumberAndAShortCodeAreRefused() {
        shadowBluetooth.setEnabled(true);
        screen.mBtnBd.performClick();
        assertEquals("您还没有输入设备号", ShadowToast.getTextOfLatestToast());
        bindByCode("ABCD", "1234", "567");
        assertEquals("您输入的设备编码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowBluetooth.getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aNumberIsLookedUpAndTheScanWaitsForBluetooth() {
        screen.mEditEquipmentBindingNum.setText("000042");
        screen.mBtnBd.performClick();
        Backend.await(() -> screen.str != null);
        assertEquals("ABCD12345678", screen.str);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
        assertTrue(shadowBluetooth.getLeScanCallbacks().isEmpty());

        shadowBluetooth.setEnabled(true);
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowBluetooth.getLeScanCallbacks().size());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)));
    }

    @Test
    public void theScanGivesUpAfterTenSeconds() {
        shadowBluetooth.setEnabled(true);
        bindByCode("EFGH", "5678", "0001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9990));
        assertEquals(1, shadowBluetooth.getLeScanCallbacks().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(shadowBluetooth.getLeScanCallbacks().isEmpty());
        assertFalse(screen.dialog.isShowing());
        assertEquals("未搜索到该设备，请打开球杆并靠近手机后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("EFGH-5678-0001 still free", "", device("EFGH-5678-0001").get("userId").getAsString());
    }
}
