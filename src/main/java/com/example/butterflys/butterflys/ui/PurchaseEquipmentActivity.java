/*
 * Runs the screen for buying an electronic cue: it loads prices and the delivery address, takes a
 * payment through WeChat or Alipay, then submits the purchase order. initWidget calls http(),
 * which fetches balance data and then the commodity list that fills the price labels and
 * commodityVo. The pay button starts a payment order that stores orderId. Alipay reports back
 * through mHandler, and onResume reads the application-wide pay result. Both routes call one of
 * two submit methods, chosen by payTypeqf, and these finish the activity once the server accepts
 * the order.
 */
package com.example.butterflys.butterflys.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.dialog.ConfirmDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.http.HttpAppStringCallBcak;
import com.example.butterflys.butterflys.mob.BalanceAndPointsVo;
import com.example.butterflys.butterflys.mob.LbVo;
import com.example.butterflys.butterflys.mob.LoginVo;
import com.example.butterflys.butterflys.mob.SelectCommodityListVo;
import com.example.butterflys.butterflys.mob.SelectCommodityVo;
import com.example.butterflys.butterflys.mob.UserAddressVo;
import com.example.butterflys.butterflys.mob.UserQfOrderVo;
import com.example.butterflys.butterflys.mob.pay;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.utils.AliPayUtils;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.utils.WeChatUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;

/**
 * 购买设备
 *
 */
@NBSInstrumented
public class PurchaseEquipmentActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Click-enabled views are routed by the base class to widgetClick; the others are bound only
     * for display.
     */
    @BindView(click = true, id = R.id.img_btn_back)
    public LinearLayout back;
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(id = R.id.img_select_sp01)
    public ImageView img_select_sp01;
    @BindView(id = R.id.img_select_sp02)
    public ImageView img_select_sp02;
    @BindView(id = R.id.img_select_sp03)
    public ImageView img_select_sp03;
    @BindView(id = R.id.txt_ws_price)
    public TextView txt_ws_price;
    @BindView(id = R.id.txt_ws_price_tc)
    public TextView txt_ws_price_tc;
    @BindView(id = R.id.txt_vip_price)
    public TextView txt_vip_price;
    @BindView(id = R.id.txt_je)
    public TextView txt_je;
    @BindView(id = R.id.img_select_wx)
    public ImageView mImgSelectWx;
    @BindView(id = R.id.img_select_zfb)
    public ImageView mImgSelectZfb;
    @BindView(click = true, id = R.id.btn_layout_wx)
    public LinearLayout mBtnLaouyWz;
    @BindView(click = true, id = R.id.btn_layout_zfb)
    public LinearLayout mBtnLaouyZfb;
    @BindView(click = true, id = R.id.btn_zf)
    public TextView mBtnZf;
    @BindView(click = true, id = R.id.layout_user_address)
    public FrameLayout mLayoutUserAddress;
    @BindView(click = true, id = R.id.btn_layout_sp01)
    public LinearLayout btn_layout_sp01;
    @BindView(click = true, id = R.id.btn_layout_sp02)
    public LinearLayout btn_layout_sp02;
    @BindView(click = true, id = R.id.btn_layout_sp03)
    public LinearLayout btn_layout_sp03;
    @BindView(id = R.id.img_ws)
    public ImageView img_ws;
    @BindView(id = R.id.txt_useraddress)
    public TextView mTextUserAddress;
    @BindView(id = R.id.txt_username)
    public TextView mTextUserName;
    @BindView(id = R.id.txt_userphone)
    public TextView mTextUserPhone;
    @BindView(id = R.id.layout_wu_address)
    public LinearLayout mLayoutWuAddress;
    private static final int PAY_GOLD = 0;
    private static final int PAY_WX = 1;
    private static final int PAY_ZFB = 2;
    @BindView(id = R.id.layout_you_address)
    public LinearLayout mLayoutYouAddress;
    private LbVo lbVo;
    /**
     * Delivery address; set on each resume by HttpSelect and edited in place by onActivityResult.
     */
    UserAddressVo vo;
    IWXAPI api;
    /**
     * First commodity returned by the list request; it stays null until that request succeeds,
     * which is why the click handlers check it.
     */
    SelectCommodityVo commodityVo;
    /**
     * Balance-and-points payload, read later for the VIP check on the discount option.
     */
    LoginVo data;
    private int type;
    private int free;//0:购买 1：已拥有球杆 2：免费领取过 3：免费名额已满
    /**
     * Payment order id returned by the WeChat or Alipay order request, sent back with the purchase
     * submission.
     */
    public String orderId;
    /**
     * Receives the Alipay result posted by AliPayUtils.pay; a parsed flag of 0 submits the
     * purchase.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            int flag = AliPayUtils.parseResult(msg, aty);
            //支付成功后提交订单
            if(flag == 0){
                // payTypeqf 2 submits with the session's name and phone; any other value submits
                // with the delivery address in vo.
                if (payTypeqf == 2) {
                    HttpFree0fChargeSelect02(2, "");
                }else{
                    HttpFree0fChargeSelect(2, "");
                }
            }
        }
    };
    /**
     * Selected package: 1 charges goods_price, 2 charges vipPrice, 0 charges lbVo.packPrice with a
     * three-month VIP term.
     */
    int payType;

    /**
     * Taken from the intent (default 1). It is passed to both payment requests, hides the address
     * block when it is 2, and selects the submit method.
     */
    int payTypeqf;
    //1:微信支付 2:支付宝支付
    int PayType = 0;
    int vipMonth; //成为VIP的月数
    int CashNum;  //支付金额
    /**
     * Chains two requests: the commodity list is only requested after balance data has arrived, so
     * data is set before prices are shown.
     */
    public void http() {
        HttpApi.getBalanceAndPoints(aty, new HttpAppArrayCallBcak<BalanceAndPointsVo>(BalanceAndPointsVo.class,aty,"") {

            @Override
            public void onSuccess(BalanceAndPointsVo responseBody) {
                try {
                    data = responseBody.data;
                    HttpSelectCommodity();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {

            }
        });
    }
    /**
     * Uses only the first list entry and only when stat is 1; an empty list throws inside the try
     * and leaves commodityVo null.
     */
    final void HttpSelectCommodity(){
        HttpApi.getCommodityList(new HttpAppArrayCallBcak<SelectCommodityListVo>(SelectCommodityListVo.class,
                aty,"") {

            @Override
            public void onSuccess(SelectCommodityListVo responseBody) {
                try {
                    if (responseBody.stat == 1) {
                        ArrayList<SelectCommodityVo> list = responseBody.data;
                        commodityVo = list.get(0);
                        txt_ws_price.setText("售价：￥" + commodityVo.goods_price);
                        txt_ws_price_tc.setText("套餐售价：￥" + commodityVo.vipPrice);
                        txt_vip_price.setText("￥" + commodityVo.vipPrice);
                        txt_je.setText("￥" + commodityVo.goods_price);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * Intent extras are read before the layout is inflated; missing extras default to free 0, type
     * 2 and payTypeqf 1.
     */
    @Override
    public void setRootView() {
        super.setRootView();
        free = getIntent().getIntExtra("free",0);
        type = getIntent().getIntExtra("type",2);
        payTypeqf = getIntent().getIntExtra("payTypeqf",1);
        setContentView(R.layout.activity_purchaseequipment);
        api = WeChatUtils.getApi(aty);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTopname.setText("购买设备");
        payType =1;
        // Only the first package row is shown at start, and it is marked as selected to match
        // payType 1.
        btn_layout_sp01.setVisibility(View.VISIBLE);
        btn_layout_sp02.setVisibility(View.GONE);
        btn_layout_sp03.setVisibility(View.GONE);
        img_select_sp01.setImageResource(R.mipmap.pay_checbox_yes);
        img_select_sp02.setImageResource(R.mipmap.pay_checbox_no);
        if (payTypeqf == 2) {
            mLayoutUserAddress.setVisibility(View.GONE);
        }else{
            mLayoutUserAddress.setVisibility(View.VISIBLE);
        }
        // The second button only dismisses the dialog; the first does nothing.
        ConfirmDialog dialog = new ConfirmDialog(aty, new ConfirmDialog.ConfirmCallBack() {
            @Override
            public void btn02Click(Dialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void btn01Click(Dialog dialog, View v) {
            }
        });
        // free 0 (a normal purchase) shows no dialog; values 1 to 3 explain why no free cue is
        // offered.
        if(free == 1){
            dialog.show("您当前已绑定过您的电子球杆，请把免费机会留给没有球杆的人哟","确定");
        }else if(free == 2){
            dialog.show("您已免费领取过电子球杆，若需球杆可通过购买再次获得电子球杆","确定");
        }else if(free == 3){
            dialog.show("今天的免费名额已满，您可以明天再来获取或者通过购买获取电子球杆","确定");
        }
        http();
    }

    /**
     * Recomputes vipMonth and CashNum from payType rather than trusting earlier values, then
     * submits the order with the address in vo. Every shown caller passes mode 2 and an empty id.
     */
    final void HttpFree0fChargeSelect(final int mode, String id) {
        if(payType == 0){
            vipMonth = 3;
            CashNum = lbVo.packPrice;
        }else if(payType == 1){
            vipMonth = 0;
            CashNum = commodityVo.goods_price;
        }else if(payType == 2){
            vipMonth = 0;
            CashNum = commodityVo.vipPrice;
        }

        // The address is sent as one string joined by single spaces, e.g. province "A", city "B",
        // area "C", detail "D" gives "A B C D".
        HttpApi.buyEquipment(id, vo.name, vo.phone,
                vo.province + " " + vo.city + " " + vo.area + " " + vo.detail_address, mode, vipMonth, payType,
                CashNum,orderId,new HttpAppArrayCallBcak<Object>(Object.class,aty) {

            @Override
            public void onSuccess(Object object) {
                PurchaseEquipmentActivity.this.finish();
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                // -4 and -6 get fixed messages for network failure and expired login; any other
                // code shows the server's message.
                if (errorNo == -4) {
                    ToastUtils.show(aty, "网络连接失败，请检查网络");
                } else if (errorNo == -6) {
                    ToastUtils.show(aty, "登录已过期，请退出后重新登录");
                } else {
                    ToastUtils.show(aty, strMsg);
                }
            }
        });
    }
  /**
   * Same amount logic as HttpFree0fChargeSelect, but it sends the name and phone from UserSession
   * and no address.
   */
  final   void HttpFree0fChargeSelect02(final int mode, String id) {
        if(payType == 0){
            vipMonth = 3;
            CashNum = lbVo.packPrice;
        }else if(payType == 1){
            vipMonth = 0;
            CashNum = commodityVo.goods_price;
        }else if(payType == 2){
            vipMonth = 0;
            CashNum = commodityVo.vipPrice;
        }

        HttpApi.buyQfEquipment(id, UserSession.getName(), String.valueOf(UserSession.getPhone()), mode, vipMonth,
                payType, CashNum,orderId,new HttpAppArrayCallBcak<UserQfOrderVo>(UserQfOrderVo.class,aty,"") {



            @Override
            public void onSuccess(UserQfOrderVo object) {
                PurchaseEquipmentActivity.this.finish();
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                if (errorNo == -4) {
                    ToastUtils.show(aty, "网络连接失败，请检查网络");
                } else if (errorNo == -6) {
                    ToastUtils.show(aty, "登录已过期，请退出后重新登录");
                } else {
                    ToastUtils.show(aty, strMsg);
                }
            }
        });

    }



    /**
     * The amount is scaled by 100 before sending, e.g. price 199 is sent as "19900".
     */
    private void HttpPayWx(int price) {
        HttpApi.payWechat("示例公司", "电竞台球电子球杆", String.valueOf(price*100), 2, payTypeqf, new HttpAppArrayCallBcak<Object>(Object.class,aty) {
            // The typed callback is left empty; the raw String overload below does the parsing.
            @Override
            public void onSuccess(Object responseObj) {
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // The response is a JSON array: element 0 holds "data", which carries orderId
                    // and a "json" object with the signed fields for the WeChat request.
                    JSONObject jsonOb = NBSJSONArrayInstrumentation.init(result).getJSONObject(0).getJSONObject("data");
                    orderId = jsonOb.getString("orderId");
                    JSONObject json = jsonOb.getJSONObject("json");
                    PayReq request = new PayReq();
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    // Nothing here records the payment outcome; submission happens later in
                    // onResume when the application's pay result reads 0.
                    api.sendReq(request);
                    // Returning here skips the error toast, which is shown only when a field is
                    // missing and a JSONException is thrown.
                    return;
                }catch (JSONException e){

                }
                ToastUtils.show(aty, "微信订单获取错误");
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }


    /**
     * The int amount is widened to double, so String.valueOf yields a decimal, e.g. 199 is sent as
     * "199.0".
     */
    private void HttpPayZfb(double price) {
        HttpApi.payAlipay("示例公司", "电竞台球电子球杆", String.valueOf(price), 2, payTypeqf, new HttpAppStringCallBcak<pay>(pay.class, this) {
            @Override
            public void onSuccess(pay responseBody) {
                orderId = responseBody.data.orderId;
                // Starts the Alipay payment with the server-built order string; the result arrives
                // in mHandler.
                AliPayUtils.pay(aty, mHandler, responseBody.data.json);
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }
    /**
     * Runs on every resume, so the address block is refreshed after returning from
     * AddressActivity.
     */
    private void HttpSelect() {
        HttpApi.getAddress(new HttpAppStringCallBcak<UserAddressVo>(UserAddressVo.class, aty) {
            @Override
            public void onSuccess(UserAddressVo o) {
                vo = o;
                // An empty province means no saved address, so the "no address" block is shown
                // instead of the details.
                if (TextUtils.isEmpty(vo.province)) {
                    mLayoutWuAddress.setVisibility(View.VISIBLE);
                    mLayoutYouAddress.setVisibility(View.GONE);
                } else {
                    mLayoutWuAddress.setVisibility(View.GONE);
                    mLayoutYouAddress.setVisibility(View.VISIBLE);
                    mTextUserName.setText("收货人：" + vo.name);
                    mTextUserAddress.setText("收货地址：" + vo.province + " " + vo.city + " " + vo.area + " " + vo.detail_address);
                    mTextUserPhone.setText(vo.phone);
                }
            }
            @Override
            public void onFailures(int errorNo, String strMsg) {
                ToastUtils.show(aty, strMsg);
            }
        });
    }

    /**
     * Any RESULT_OK is taken as an edited address; the only request started here uses code 0 from
     * the address row. The address label then shows only the detail part.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mLayoutWuAddress.setVisibility(View.GONE);
            mLayoutYouAddress.setVisibility(View.VISIBLE);
            vo.name = data.getStringExtra("name");
            vo.phone = data.getStringExtra("phone");
            vo.detail_address = data.getStringExtra("address");
            mTextUserName.setText("收货人：" + vo.name);
            mTextUserPhone.setText(vo.phone);
            mTextUserAddress.setText("收货地址：" + vo.detail_address);
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                this.finish();
                break;
            // Shows the normal price in both the package price and the total labels.
            case R.id.btn_layout_sp01:
                if (commodityVo == null) {
                    break; // no price has arrived
                }
                payType = 1;
                img_select_sp01.setImageResource(R.mipmap.pay_checbox_yes);
                img_select_sp03.setImageResource(R.mipmap.pay_checbox_no);
                txt_ws_price.setText("售价：￥" + commodityVo.goods_price);
                txt_je.setText("￥" + commodityVo.goods_price);
                break;
            case R.id.btn_layout_sp03:
                // Only VIP users can select the discounted package; others get a dialog whose
                // second button dismisses it.
                if (data.getIf_vip()) {
                    payType = 2;
                    img_select_sp01.setImageResource(R.mipmap.pay_checbox_no);
                    img_select_sp03.setImageResource(R.mipmap.pay_checbox_yes);
                    txt_vip_price.setText("￥" + commodityVo.vipPrice);
                    txt_je.setText("￥" + commodityVo.vipPrice);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(aty, new ConfirmDialog.ConfirmCallBack() {
                        @Override
                        public void btn02Click(Dialog dialog, View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void btn01Click(Dialog dialog, View v) {
                        }
                    });
                    dialog.show("您当前还不是VIP会员，暂无法享受购买电子球杆5折优惠", "我知道了", "成为VIP");
                }
                break;
            case R.id.btn_layout_zfb:
                PayType = 2;
                mImgSelectWx.setImageResource(R.mipmap.pay_checbox_no);
                mImgSelectZfb.setImageResource(R.mipmap.pay_checbox_yes);
                break;
            case R.id.btn_layout_wx:
                PayType = 1;
                mImgSelectWx.setImageResource(R.mipmap.pay_checbox_yes);
                mImgSelectZfb.setImageResource(R.mipmap.pay_checbox_no);
                break;
            // Payment needs loaded prices and non-empty name, phone and address labels. It then
            // picks the amount from payType and routes it by PayType.
            case R.id.btn_zf:
                if (commodityVo == null) {
                    break; // no price has arrived
                }
                if (!TextUtils.isEmpty(mTextUserName.getText().toString()) && !TextUtils.isEmpty(mTextUserPhone.getText().toString())
                        && !TextUtils.isEmpty(mTextUserAddress.getText().toString())) {
                    if (payType == 0) {
                        CashNum = lbVo.packPrice;
                    } else if (payType == 1) {
                        CashNum = commodityVo.goods_price;
                    } else if (payType == 2) {
                        CashNum = commodityVo.vipPrice;
                    }
                    // PayType 0, meaning no method chosen, falls through and nothing is sent.
                    if (PayType == 2) {
                        HttpPayZfb(CashNum);
                    } else if (PayType == 1) {
                        HttpPayWx(CashNum);
                    }
                } else {
                    ToastUtils.show(aty, "请填写您的地址信息");
                }

                break;
            // Opens the address editor with the current vo; the edited fields come back through
            // onActivityResult.
            case R.id.layout_user_address:
                Intent intent = new Intent(aty, AddressActivity.class);
                intent.putExtra("vo", vo);
                startActivityForResult(intent, 0);
                break;
        }
    }
    /**
     * Refreshes the address, then handles any payment result stored application-wide: 0 submits
     * the order and shows success, while -1 and -2 show failure.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HttpSelect();
        if(ButterflyApplication.getInstance().getPayResult()==0){
            if (payTypeqf == 2) {
                HttpFree0fChargeSelect02(2,"");

            }else{
                HttpFree0fChargeSelect(2,"");
            }

            ToastUtils.show(aty, "支付成功");
        }else if(ButterflyApplication.getInstance().getPayResult()==-1){
            //支付失败
            ToastUtils.show(aty, "支付失败");
        }else if(ButterflyApplication.getInstance().getPayResult()==-2){
            ToastUtils.show(aty, "支付失败");
        }
        // Resetting to -3 after handling means a later resume does not submit or toast the same
        // result again.
        ButterflyApplication.getInstance().setPayResult(-3);
    }

    /**
     * Tracing hooks report each lifecycle event by class name before calling the superclass.
     */
    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState ){
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName() );
        super.onPostCreate( savedInstanceState );
    }

    @Override
    public void onPostResume(){
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName() );
        super.onPostResume();
    }
}
