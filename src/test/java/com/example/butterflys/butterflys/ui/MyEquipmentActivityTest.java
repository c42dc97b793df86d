package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.dialog.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests of the device list. row finds a shown row by the text in its number field, and
 * text reads one field of a row. The tests check each row's state labels and what a click or a
 * reload changes, both on the server and on screen. Each test must set screen before it calls row,
 * because row reads that field.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEquipmentActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private MyEquipmentActivity screen;

    /** The shown row whose number reads "设备编码：" + serial. */
    private View row(String serial) {
        // Waits until more than two children are laid out. Children without a number field are
        // passed over by the null check below.
        Backend.await(() -> screen.mRecyclerView.getChildCount() > 2);
        for (int i = 0; i < screen.mRecyclerView.getChildCount(); i++) {
            View row = screen.mRecyclerView.getChildAt(i);
            TextView num = row.findViewById(R.id.txt_bd_num);
            if (num != null && num.getText().toString().equals("设备编码：" + serial)) {
                return row;
            }
        }
        // Throwing instead of returning null makes a missing serial fail the test at once, with
        // the serial in the message.
        throw new AssertionError("no row " + serial);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theDevicesShowTheirStateAndAnotherCanBeMadeTheOneInUse() {
        screen = Robolectric.buildActivity(MyEquipmentActivity.class).setup().get();
        View inUse = row("000042");
        assertEquals("设备编码：ABCD-1234-5678", text(inUse, R.id.txt_bd_name));
        assertEquals("使用中", text(inUse, R.id.txt_equipment_type));
        assertEquals("换绑>>", text(inUse, R.id.txt_bd_type));
        View unbound = row("000007");
        assertEquals("已解绑", text(unbound, R.id.txt_equipment_type));
        assertEquals("绑定>>", text(unbound, R.id.txt_bd_type));

        // Clicking the unbound device makes it the one in use. On the server, the second devices
        // row becomes facility_status 1 and the first drops to 0, and the list later relabels the
        // row as in use.
        unbound.findViewById(R.id.btn_intent).performClick();
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server.rows("devices").get(1).get("facility_status").getAsInt());
        assertEquals(0, backend.server.rows("devices").get(0).get("facility_status").getAsInt());
        Backend.await(() -> text(row("000007"), R.id.txt_equipment_type).equals("使用中"));
    }

    /** A reload that finds no device after one was shown shows the empty layout, not the first-binding prompt. */
    @Test
    public void losingTheOnlyDeviceShowsNoBindingPrompt() {
        backend.signIn("2");
        ActivityController<MyEquipmentActivity> controller = Robolectric.buildActivity(MyEquipmentActivity.class).setup();
        screen = controller.get();
        row("123456");
        // Blanking the userId of the fifth devices row takes the device away from user 2. pause
        // then resume makes the screen load again with no device.
        backend.server.rows("devices").get(4).addProperty("userId", "");
        controller.pause().resume();
        Backend.await(() -> screen.mLayout01.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(ConfirmDialog.class::isInstance));
    }
}
