/*
 * Builds the profile tab: it shows the user's avatar, name, sex icon, balance and points, and
 * opens a different screen for each tappable row. onCreateView finds every view and then calls
 * setupViews, which loads the avatar, makes this fragment the click listener, registers a local
 * broadcast receiver and schedules a delayed message; onDestroyView unregisters that receiver.
 * Each onResume rereads name, sex and unread state from the stored session, requests balance and
 * points again, and swaps the avatar only when the stored URL has changed. avatarUrl is the state
 * shared by setupViews and onResume.
 */
package com.example.butterflys.butterflys.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.BalanceAndPointsVo;
import com.example.butterflys.butterflys.mob.LoginVo;
import com.example.butterflys.butterflys.ui.AttentionActivity;
import com.example.butterflys.butterflys.ui.CaptureActivity;
import com.example.butterflys.butterflys.ui.GoldActivity;
import com.example.butterflys.butterflys.ui.MyEquipmentActivity;
import com.example.butterflys.butterflys.ui.MyEventActivity;
import com.example.butterflys.butterflys.ui.MyNewsActivity;
import com.example.butterflys.butterflys.ui.MyPointsListActivity;
import com.example.butterflys.butterflys.ui.RecommendActivity;
import com.example.butterflys.butterflys.ui.RedPacketActivity;
import com.example.butterflys.butterflys.ui.SettingActivity;
import com.example.butterflys.butterflys.ui.TheOngOingActivity;
import com.example.butterflys.butterflys.ui.UserIntegralActivity;
import com.example.butterflys.butterflys.ui.UserUpdataActivity;
import com.example.butterflys.butterflys.ui.VipActivity;
import com.example.butterflys.butterflys.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;

import java.util.List;

@SuppressLint("NewApi")
public class MainTab03 extends BaseFragment implements View.OnClickListener {


    /**
     * Listens for the "my_new_message" local broadcast; the instance held here is the one
     * onDestroyView removes, so it must not be replaced while registered.
     */
    private BroadcastReceiver messageReceiver;
    private View rootView;
    private SimpleDraweeView avatarView;
    private TextView nameText;
    private ImageView configButton;
    private ImageView scanButton;
    private ImageView sexImage;
    private LinearLayout balanceLayout;
    private LinearLayout pointsLayout;
    private LinearLayout equipmentLayout;
    private LinearLayout eventLayout;
    private LinearLayout newsLayout;
    private LinearLayout vipLayout;
    private LinearLayout ongoingLayout;
    private LinearLayout attentionLayout;
    private LinearLayout userIntegralLayout;//用户积分
    private LinearLayout recommendLayout;//推荐有奖
    private LinearLayout userLayout;
    /**
     * URL of the avatar last loaded; onResume compares it with the session value to decide whether
     * to reload the image.
     */
    private String avatarUrl;
    private LocalBroadcastManager localBroadcastManager;//本地广播管理
    ImageView vipImage;
    ImageView redPacketButton;
    TextView vipText;//vip状态
    TextView pointsText;//积分
    TextView balanceText;//余额
    TextView coinText;
    //更新未读通知提示
    ImageView newsRedDot;
    //更新用户资料提示
    ImageView userSetRedDot;
    Intent intent;
    Button openVipButton;//开通会员按钮
    LoginVo userInfo;

    /**
     * Receives the empty message 0 that setupViews posts one second after the views are set up.
     */
    Handler delayHandler = new DelayedInitHandler(this);

    /**
     * Shortcut for createBounceAnimator with amplitude 1, which gives a swing of plus or minus 3
     * degrees.
     */
    public static ObjectAnimator bounceAnimator(View view) {
        return createBounceAnimator(view, 1f);
    }

    /**
     * Builds, but does not start, a one-second wobble: scale dips to 0.9 up to 20 percent, holds
     * 1.1 from 30 to 90 percent and returns to 1, while rotation swings between -3 and +3 times
     * amplitude degrees and ends at 0. Example: amplitude 2 gives swings of 6 degrees each way.
     * The caller must call start() on the result.
     */
    public static ObjectAnimator createBounceAnimator(View view, float amplitude) {
        PropertyValuesHolder y = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        // X uses the same keyframes as Y, so the view scales uniformly.
        PropertyValuesHolder x = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
        // Both the 10 and 20 percent frames are negative, so the first tilt is held before the
        // sign starts alternating at 30 percent.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * amplitude),
                Keyframe.ofFloat(.2f, -3f * amplitude),
                Keyframe.ofFloat(.3f, 3f * amplitude),
                Keyframe.ofFloat(.4f, -3f * amplitude),
                Keyframe.ofFloat(.5f, 3f * amplitude),
                Keyframe.ofFloat(.6f, -3f * amplitude),
                Keyframe.ofFloat(.7f, 3f * amplitude),
                Keyframe.ofFloat(.8f, -3f * amplitude),
                Keyframe.ofFloat(.9f, 3f * amplitude),
                Keyframe.ofFloat(1f, 0f)
        );
        // All three holders drive the same view on one shared 1000 ms timeline.
        return ObjectAnimator.ofPropertyValuesHolder(view, x, y, rotate).setDuration(1000);
    }

    /**
     * 初始化各控件
     **/
    private void setupViews() {
       //读取头像地址
        avatarUrl = UserSession.getAvatar();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //加载头像
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoadUtils.displayImage(avatarView, avatarUrl);
        } else {
            // With no stored URL, a default avatar is chosen by sex: 0 gives img_mytx_nv, any
            // other value gives img_mytx_nan.
            if (UserSession.getSex() == 0) {
                ImageLoadUtils.displayResource(avatarView, R.mipmap.img_mytx_nv);
            } else {
                ImageLoadUtils.displayResource(avatarView, R.mipmap.img_mytx_nan);
            }
        }
        // This fragment handles every click below; onClick tells the sources apart by view id.
        configButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        ongoingLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        equipmentLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        openVipButton.setOnClickListener(this);
        eventLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);//关注
        redPacketButton.setOnClickListener(this);//红包
        userIntegralLayout.setOnClickListener(this);//用户积分
        recommendLayout.setOnClickListener(this);//推荐有奖

        // The profile-update dot and the ongoing row start hidden whatever the layout sets.
        userSetRedDot.setVisibility(View.GONE);
        ongoingLayout.setVisibility(View.GONE);
        // Registration happens once per created view, matching the single unregister in
        // onDestroyView.
        registerMessageReceiver();
        // Posts message 0 to delayHandler one second later, after the views above are ready.
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 注册广播
     **/
    private void registerMessageReceiver() {
        // The manager is fetched from the activity again here; the receiver is built with a
        // reference to this fragment.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("my_new_message");
        messageReceiver = new NewMessageReceiver(this);
        localBroadcastManager.registerReceiver(messageReceiver, filter);
    }

    /**
     * 加载余额积分
     */
    public void loadBalanceAndPoints() {
        // The callback writes into the two text views when results arrive; onFailure is empty, so
        // a failed request leaves the previous values on screen.
        HttpApi.getBalanceAndPoints(getActivity(), new k<BalanceAndPointsVo>(BalanceAndPointsVo.class, getActivity()) {
            @Override
            public void onFailure(JSONObject errorObj) {
            }

            @Override
            public void onSuccess(List<BalanceAndPointsVo> dataList) {
                if (dataList!=null){
                    // Only the first entry of a non-null result is read; a null list leaves both
                    // texts unchanged.
                    balanceText.setText(String.valueOf(dataList.get(0).getBalance()));
                    // Points get the 淘币 prefix, so 120 points is shown as 淘币120.
                    pointsText.setText("淘币"+String.valueOf(dataList.get(0).getPoints()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A local intent: cases that build nothing leave it null, and then no screen opens.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.img_config:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.img_saosao:
                intent = new Intent(getActivity(), CaptureActivity.class);
                break;
            case R.id.layout_ye:
                intent = new Intent(getActivity(), GoldActivity.class);
                break;
            case R.id.layout_jf:
                intent = new Intent(getActivity(), MyPointsListActivity.class);
                break;
            case R.id.layout_userjf://用户积分
                intent = new Intent(getActivity(), UserIntegralActivity.class);
                break;
            case R.id.layout_tjyj://推荐有礼
                intent = new Intent(getActivity(), RecommendActivity.class);
                break;
            case R.id.layout_hyzx:
                intent = new Intent(getActivity(), VipActivity.class);
                break;
            case R.id.layout_ql:
                intent = new Intent(getActivity(), TheOngOingActivity.class);
                break;
            case R.id.layout_ss:
                intent = new Intent(getActivity(), MyEventActivity.class);
                break;
            case R.id.layout_sb:
                intent = new Intent(getActivity(), MyEquipmentActivity.class);
                break;
            case R.id.layout_xx:
                intent = new Intent(getActivity(), MyNewsActivity.class);
                break;
            // The open-VIP button leads to the same VipActivity as the VIP row.
            case R.id.btn_kthy:
                intent = new Intent(getActivity(), VipActivity.class);
                break;
            case R.id.btn_layout_user://跳转到用户信息界面
                // The user screen opens only once userInfo is set, and it receives that object as
                // the "data" extra.
                if (userInfo!=null){
                    intent = new Intent(getActivity(), UserUpdataActivity.class);
                    intent.putExtra("data",userInfo);
                }

                break;
            //跳转到我的关注
            case R.id.layout_gz:
                // The attention screen also waits for userInfo but is not passed it.
                if (userInfo!=null){
                    intent = new Intent(getActivity(), AttentionActivity.class);
                }
                break;
            //跳转到我的红包
            case R.id.btn_hongbao:
                intent = new Intent(getActivity(), RedPacketActivity.class);
                break;
            default:
                break;
        }
        // Unmatched ids, and the two userInfo-guarded cases while userInfo is null, arrive here
        // with null and start nothing.
        if (intent != null) {
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view must be found before setupViews runs, since it sets listeners, visibility and
        // images on them.
        rootView = inflater.inflate(R.layout.main_tab_03, container, false);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.user_tab_img);//user_tab_img
        nameText = (TextView) rootView.findViewById(R.id.text_name);
        configButton = (ImageView) rootView.findViewById(R.id.img_config);
        scanButton = (ImageView) rootView.findViewById(R.id.img_saosao);
        userSetRedDot = (ImageView)rootView.findViewById(R.id.img_red_userset);
        sexImage = (ImageView) rootView.findViewById(R.id.img_sex);
        vipImage = (ImageView) rootView.findViewById(R.id.img_user_vip);
        newsRedDot = (ImageView) rootView.findViewById(R.id.img_news_red);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.layout_ye);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.layout_jf);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.layout_hyzx);
        ongoingLayout = (LinearLayout) rootView.findViewById(R.id.layout_ql);
        eventLayout = (LinearLayout) rootView.findViewById(R.id.layout_ss);
        equipmentLayout = (LinearLayout) rootView.findViewById(R.id.layout_sb);
        newsLayout = (LinearLayout) rootView.findViewById(R.id.layout_xx);
        attentionLayout= (LinearLayout)rootView.findViewById(R.id.layout_gz);
        userIntegralLayout = (LinearLayout)rootView.findViewById(R.id.layout_userjf);
        recommendLayout = (LinearLayout)rootView.findViewById(R.id.layout_tjyj);
        balanceText = (TextView) rootView.findViewById(R.id.txt_ye);//余额
        pointsText = (TextView) rootView.findViewById(R.id.txt_jf);//积分
        coinText = (TextView) rootView.findViewById(R.id.txt_yb);
        redPacketButton  =(ImageView)rootView.findViewById(R.id.btn_hongbao);//红包
        userLayout = (LinearLayout)rootView.findViewById(R.id.btn_layout_user);

        vipText = (TextView) rootView.findViewById(R.id.txt_ifvip);
        openVipButton = (Button) rootView.findViewById(R.id.btn_kthy);
        setupViews();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // setupViews registers a new receiver with each view.
        localBroadcastManager.unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置姓名
        nameText.setText(UserSession.getNickname());
        //提示未读信息
        if (MessageState.hasNewMessage()) {
            newsRedDot.setVisibility(View.VISIBLE);
        } else {
            newsRedDot.setVisibility(View.GONE);
        }
        //设置性别
        if (UserSession.getSex() == 0) {
            // Sex 0 (female) gives img_femaleparent; any other value gives img_maleparent.
            sexImage.setImageResource(R.mipmap.img_femaleparent);
        } else {
            sexImage.setImageResource(R.mipmap.img_maleparent);
        }
        //读取用户钱包
        loadBalanceAndPoints();
        //头像变化时重新加载
        if (!avatarUrl.equals(UserSession.getAvatar())) {
            // Runs only when the session URL differs from the cached one. A new non-empty URL is
            // cached and shown; an empty one shows the default by sex without updating avatarUrl,
            // so the strings still differ and the default is applied again on each later resume.
            if (!TextUtils.isEmpty(UserSession.getAvatar())) {
                avatarUrl = UserSession.getAvatar();
                ImageLoadUtils.displayImage(avatarView, UserSession.getAvatar());
            } else {
                if (UserSession.getSex() == 0) {
                    ImageLoadUtils.displayResource(avatarView, R.mipmap.img_mytx_nv);
                } else {
                    ImageLoadUtils.displayResource(avatarView, R.mipmap.img_mytx_nan);
                }
            }
        }
    }

}
