package com.example.butterflys.butterflys.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.mob.YuebaVo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests of paying a match fee through the Alipay stub, where the static
 * PayTask.paidForTests decides whether a payment answers paid. unpaid resets the flag after each
 * test, since a static value would otherwise carry into later tests. payWithAlipay opens the pay
 * screen for match 104 at price 30 and picks Alipay in the pay-type dialog. It then waits for the
 * expected toast and returns the players list of the fourth matches row on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPayTest {

    @Rule
    public final Backend backend = new Backend();

    @After
    public void unpaid() {
        PayTask.paidForTests = false;
    }

    private String payWithAlipay(String toast) {
        YuebaVo match = new YuebaVo();
        match.id = 104;
        match.name = "九球邀请赛第4站";
        MatchPayActivity a = Robolectric.buildActivity(MatchPayActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), MatchPayActivity.class).putExtra("vo", match).putExtra("price", "30")).setup().get();
        a.mPay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_zfb).performClick();
        Backend.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return backend.server.rows("matches").get(3).get("players").toString();
    }

    @Test
    public void anUnpaidMatchFeeSignsNobodyUp() {
        backend.signIn("2");
        // User 1 is already listed, so an unpaid fee leaves ["1"], while a paid one appends user 2
        // to give ["1","2"].
        assertEquals("[\"1\"]", payWithAlipay("支付失败"));
    }

    @Test
    public void aPaidMatchFeeSignsTheUserUp() {
        backend.signIn("2");
        PayTask.paidForTests = true;
        assertEquals("[\"1\",\"2\"]", payWithAlipay("报名成功"));
    }
}
