package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Robolectric tests of buying a device, where the payment stubs answer paid only when their static
 * paidForTests flags are set. unpaid clears both flags after each test, so a paid test leaves
 * nothing behind. open starts the screen with a payTypeqf extra, and pay clicks a way-to-pay view
 * and then the pay button. Each test then checks the orders rows on the server and whether the
 * screen finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseEquipmentActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private ActivityController<PurchaseEquipmentActivity> controller;
    private PurchaseEquipmentActivity screen;

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
        WXAPIFactory.paidForTests = false;
    }

    /** Opens the screen and waits for the price and the stored address (if any). */
    private void open(int payTypeqf) {
        controller = Robolectric.buildActivity(PurchaseEquipmentActivity.class,
                new Intent().putExtra("payTypeqf", payTypeqf)).setup();
        screen = controller.get();
        // Polls until the price reads ￥398 and vo is set, so every test acts only after both have
        // arrived.
        Backend.await(() -> screen.txt_je.getText().toString().equals("￥398") && screen.vo != null);
    }

    /** Picks a way to pay and presses pay. */
    private void pay(int way) {
        screen.findViewById(way).performClick();
        screen.mBtnZf.performClick();
    }

    /** With no price from the backend, the package row and pay do nothing. */
    @Test
    public void thePackageAndPayWaitForAPrice() {
        // With the commodities table emptied no price ever arrives, so this test skips open and
        // waits on the user's phone instead.
        backend.server.clear("commodities");
        screen = Robolectric.buildActivity(PurchaseEquipmentActivity.class).setup().get();
        Backend.await(() -> screen.mTextUserPhone.getText().length() > 0);
        screen.findViewById(R.id.btn_layout_sp01).performClick();
        pay(R.id.btn_layout_wx);
        assertEquals(0, backend.server.rows("orders").size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnpaidAlipayPaymentShowsTheFailureAndOrdersNothing() {
        open(1);
        pay(R.id.btn_layout_zfb);
        Backend.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> orders = backend.server.rows("orders");
        assertEquals(1, orders.size());
        assertEquals("398.0", orders.get(0).get("amount").getAsString());
        assertFalse(orders.get(0).has("placed"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPaidWeChatPaymentPlacesTheOrderForTheAddressSavedByAUserWithNone() {
        WXAPIFactory.paidForTests = true;
        backend.signIn("3");
        open(1);
        assertEquals(View.VISIBLE, screen.mLayoutWuAddress.getVisibility());
        screen.mLayoutUserAddress.performClick();
        Intent picking = shadowOf(screen).getNextStartedActivity();
        // The address form is built from the very intent the purchase screen launched, so the
        // form's result can be handed back to it with receiveResult.
        AddressActivity form = Robolectric.buildActivity(AddressActivity.class, picking).setup().get();
        form.nameEdit.setText("李雷");
        form.phoneEdit.setText("13900000009");
        form.provinceEdit.setText("江苏省");
        form.cityEdit.setText("南京市");
        form.areaEdit.setText("玄武区");
        form.addressEdit.setText("中山路1号");
        form.saveButton.performClick();
        Backend.await(form::isFinishing);
        // The result is delivered between pause and resume, the order an activity sees when it
        // returns from another one.
        controller.pause();
        shadowOf(screen).receiveResult(picking, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        controller.resume(); // reloads the stored address
        Backend.await(() -> screen.mTextUserAddress.getText().toString().equals("收货地址：江苏省 南京市 玄武区 中山路1号"));
        assertEquals(View.GONE, screen.mLayoutWuAddress.getVisibility());

        pay(R.id.btn_layout_wx);
        // The test resumes the screen before waiting for it to finish, because the payment result
        // alone does not close it here.
        Backend.await(() -> ButterflyApplication.getInstance().getPayResult() == 0); // WeChat answered
        controller.pause().resume(); // back from WeChat
        Backend.await(screen::isFinishing);
        JsonObject order = backend.server.rows("orders").get(0);
        // The WeChat order stores 39800, a hundred times the 398 kept as cashNum. The unpaid
        // Alipay order above stores 398.0 instead.
        assertEquals("39800", order.get("amount").getAsString());
        assertEquals("李雷", order.get("name").getAsString());
        assertEquals("江苏省 南京市 玄武区 中山路1号", order.get("address").getAsString());
        assertEquals("398", order.get("cashNum").getAsString());
        assertEquals(true, order.get("placed").getAsBoolean());
    }

    @Test
    public void aPaidAlipayPaymentWithoutDeliveryPlacesTheOrderForTheUser() {
        PayTask.paidForTests = true;
        // payTypeqf 2 is the case without delivery. The placed order carries the phone of the
        // default session and has no address field at all.
        open(2);
        pay(R.id.btn_layout_zfb);
        Backend.await(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = backend.server.rows("orders").get(0);
        assertEquals("13800000001", order.get("phone").getAsString());
        assertFalse(order.has("address"));
        assertEquals(true, order.get("placed").getAsBoolean());
    }
}
