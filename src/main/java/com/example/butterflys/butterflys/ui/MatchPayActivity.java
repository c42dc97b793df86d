/*
 * Shows the match and fee from the intent and, on the pay button, opens a PayTypeDialog whose
 * choice listener receives the pick. HttpPayZfb and HttpPayWx each ask the server to place an
 * order and hand the reply to the matching payment SDK. The match and price are set in initWidget,
 * so they must be in place before either pay method runs. After a WeChat payment, onResume reads
 * the shared pay result once and, on success, signs the user up through HttpBaoMing.
 */
package com.example.butterflys.butterflys.ui;

import android.view.View;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.dialog.PayTypeDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.http.HttpAppStringCallBcak;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.mob.pay;
import com.example.butterflys.butterflys.utils.AliPayUtils;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.utils.WeChatUtils;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.kymjs.kjframe.ui.BindView;

import java.util.Map;

/**
 * Pays a match's entry fee (extras: "vo" the match, "price" in yuan) through Alipay or WeChat and
 * signs the user up once it is paid. Alipay's answer reaches MatchPayHandler; WeChat's is read
 * when the screen shows again.
 */
public class MatchPayActivity extends BaseActivity {

    @BindView(id = R.id.text_match_name)
    public TextView mName;
    @BindView(id = R.id.text_match_price)
    public TextView mPrice;
    @BindView(click = true, id = R.id.btn_match_pay)
    public TextView mPay;
    @BindView(click = true, id = R.id.img_btn_back)
    public View back;

    /**
     * AliPayUtils.pay is given this handler, so the Alipay result comes back here rather than
     * through onResume.
     */
    final MatchPayHandler mHandler = new MatchPayHandler(this);
    private YuebaVo match;
    private String price;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_match_pay);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The intent must carry "vo": without it match is null and the next lines throw.
        match = (YuebaVo) getIntent().getSerializableExtra("vo");
        price = getIntent().getStringExtra("price");
        mName.setText(match.name);
        // The price string is shown as received, with only the yuan sign put in front.
        mPrice.setText("¥" + price);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Besides the pay button, the back view is the only clickable bound view, so the else
        // branch is the back button.
        if (v.getId() == R.id.btn_match_pay) {
            new PayTypeDialog(aty, new MatchPayChoiceListener(this)).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is shared through the application singleton: 0 means paid, -1 or -2 failed,
        // and any other value shows nothing.
        int result = ButterflyApplication.getInstance().getPayResult();
        if (result == 0) {
            // After a WeChat success the user is signed up with payType 1, mode 0 and an empty
            // order id.
            HttpBaoMing(1, 0, "");
            ToastUtils.show(aty, "支付成功");
        } else if (result == -1 || result == -2) {
            ToastUtils.show(aty, "支付失败");
        }
        // Resetting to -3 stops a later resume from handling the same result again, for example
        // signing up twice.
        ButterflyApplication.getInstance().setPayResult(-3);
    }

    /** Orders the fee through Alipay; the result reaches mHandler. */
    void HttpPayZfb() {
        // Alipay takes the price in yuan, exactly as it came in the intent; the signed order
        // string in data.json goes straight to the SDK.
        HttpApi.payAlipay("示例公司", match.name, price, 3, 1, new HttpAppStringCallBcak<pay>(pay.class, this) {
            @Override
            public void onSuccess(pay responseBody) {
                AliPayUtils.pay(aty, mHandler, responseBody.data.json);
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }

    /** Orders the fee (in fen) through WeChat; the result is read in onResume. */
    void HttpPayWx() {
        // Yuan are turned into fen by rounding, not truncating: "19.99" times 100 gives
        // 1998.9999999999998, which rounds to 1999. A price that is not a number throws
        // NumberFormatException here.
        String fen = String.valueOf(Math.round(Double.parseDouble(price) * 100));
        HttpApi.payWechat("示例公司", match.name, fen, 3, 1, new HttpAppArrayCallBcak<Object>(Object.class, aty) {
            @Override
            public void onSuccess(Object reply) {
                // The reply must be nested maps, reply → "data" → "json"; any other shape throws
                // ClassCastException or NullPointerException.
                Map<?, ?> json = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) reply).get("data")).get("json");
                PayReq request = new PayReq();
                request.appId = (String) json.get("appid");
                request.partnerId = (String) json.get("partnerid");
                request.prepayId = (String) json.get("prepayid");
                request.nonceStr = (String) json.get("noncestr");
                request.timeStamp = (String) json.get("timestamp");
                request.packageValue = (String) json.get("package");
                request.sign = (String) json.get("sign");
                // Only the request is sent here. WeChat's answer arrives later, through the
                // application's pay result, which onResume reads.
                WeChatUtils.getApi(aty).sendReq(request);
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }

    /** Signs the user up for the match after paying: payType 1 WeChat, 2 Alipay. */
    void HttpBaoMing(int payType, int mode, String orderId) {
        HttpApi.signUpMatch(match.id, payType, mode, orderId, new HttpAppArrayCallBcak<Object>(Object.class, this, "正在报名...") {
            @Override
            public void onSuccess(Object reply) {
                ToastUtils.show(aty, "报名成功");
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }
}
