/*
 * Builds a form for arranging a game. Three grids offer fixed choices for the declaration, the
 * payment rule and the follow-up activity. A map screen supplies the place and coordinates, and
 * picker dialogs supply the time and player count. initWidget fills the grids once the layout from
 * setRootView is in place, and widgetClick sends each tap to a dialog, the map launch or
 * submission. onActivityResult copies the map's coordinates into fields that http() later sends,
 * and http() posts the form only after every check passes.
 */
package com.example.butterflys.butterflys.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.OptionGridAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.dialog.ConfirmDialog;
import com.example.butterflys.butterflys.dialog.NumberPickerDialog;
import com.example.butterflys.butterflys.dialog.TimePickerDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.OptionItem;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.MGridView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 约球界面
 */
@NBSInstrumented
public class AboutTheBallActivity extends BaseActivity implements TraceFieldInterface {

    @BindView(id = R.id.gz_gridView)
    public MGridView mGzGridView;

    @BindView(id = R.id.xy_gridView)
    public MGridView mXyGridView;

    @BindView(id = R.id.hd_gridView)
    public MGridView mHdGridView;

    @BindView(id = R.id.text_yq_num)
    public TextView mTxtYqNum;
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(click = true, id = R.id.btn_about_ball)
    public Button mBtnAboutBall;
    @BindView(click = true, id = R.id.txt_time_dialog)
    public TextView mTxttimedialog;
    @BindView(click = true, id = R.id.edit_abouttheball)
    public Button mEditabouttheball;
    @BindView(click = true, id = R.id.layout_yq)
    public LinearLayout mLayoutNum;
    /**
     * 标题返回按钮
     */
    @BindView(click = true, id = R.id.img_btn_back)
    public LinearLayout back;

    /**
     * Option lists for the declaration, rule and activity grids, built once in initWidget with
     * every item starting unselected.
     */
    private List<OptionItem> listXy;
    private List<OptionItem> listGz;
    private List<OptionItem> listHd;

    /**
     * Adapters that http() reads through getSelectedText(); an empty selection in any of them
     * blocks submission.
     */
    private OptionGridAdapter adapterXy;
    private OptionGridAdapter adapterGz;
    private OptionGridAdapter adapterHd;

    // 地图选点返回的地址名和经纬度
    private String addressName;
    /**
     * Decimal text of the doubles from the map result, e.g. 31.5 becomes "31.5"; null until a
     * result arrives, and passed to submitBall as they stand.
     */
    private String latitude;
    private String longitude;

    /**
     * Meeting time text; http() refuses to submit while this is empty.
     */
    String strTime = "";

    /**
     * Player count sent with the submission; starts at 15 and is passed unchanged by http().
     */
    int numR = 15;

    /**
     * Asks whether to invite friends because the team is small, with separate listeners for
     * cancel, invite and dismiss, each handed this activity.
     */
    final void Dialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                aty);
        builder.setMessage("当前战队人数过少，是否立即邀请好友");
        builder.setNegativeButton("取消", new DialogCancelListener(this));
        builder.setPositiveButton("邀请", new InviteClickListener(this));
        builder.setOnDismissListener(new DialogDismissListener(this));
        builder.show();
    }

    /**
     * 人数编辑框
     *
     */

    private void NumDialog() {

        new NumberPickerDialog(aty, new NumberSelectedListener(this),
                31).show();
    }

    /**
     * 选择时间dialog
     *
     */
    private void TimeDialog() {
        new TimePickerDialog(aty, new TimeSelectedListener(this))
                .show();
    }

    /**
     * Checks the form in a fixed order: declaration, rule, activity, address, time. A toast names
     * only the first missing item, so one tap reports one problem. The address is read back from
     * the button text, and submitBall is called only when every check passes, with the current
     * user id, the coordinates, numR and a callback that shows a progress message.
     */
    public void http() {
        if (TextUtils.isEmpty(adapterXy.getSelectedText())) {
            ToastUtils.show(AboutTheBallActivity.this, "请选择约球宣言");
        } else if (TextUtils.isEmpty(adapterGz.getSelectedText())) {

            ToastUtils.show(AboutTheBallActivity.this, "请选择约球规则");
        } else if (TextUtils.isEmpty(adapterHd.getSelectedText())) {

            ToastUtils.show(AboutTheBallActivity.this, "请选择后续活动");
        } else {
            String name = mEditabouttheball.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(AboutTheBallActivity.this, "请填写约球地址");

            } else if (TextUtils.isEmpty(strTime)) {
                ToastUtils.show(AboutTheBallActivity.this,
                        "您还没有选择时间");
            } else {
                HttpApi.submitBall(this, strTime, "333",
                        name, adapterXy.getSelectedText(), adapterGz.getSelectedText(),
                        adapterHd.getSelectedText(), UserSession.getUserId(),
                        longitude, latitude, numR, new AboutTheBallCallback(
                                this, Object.class, this,
                                "正在提交您的约球数据..."));
            }
        }

    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTopname.setText(getResources().getString(R.string.top_name_fqyq));
        // Each list is filled in display order with every item unselected, and the adapters are
        // built only after all three lists are complete.
        listXy = new ArrayList<OptionItem>();
        OptionItem item1 = new OptionItem();
        item1.name = "以球会友";
        item1.selected = false;
        OptionItem item2 = new OptionItem();
        item2.name = "打发时间";
        item2.selected = false;
        OptionItem item3 = new OptionItem();
        item3.name = "一决高下";
        item3.selected = false;
        listXy.add(item1);
        listXy.add(item2);
        listXy.add(item3);
        listGz = new ArrayList<OptionItem>();
        OptionItem item4 = new OptionItem();
        item4.name = "AA";
        item4.selected = false;
        OptionItem item5 = new OptionItem();
        item5.name = "输家买单";
        item5.selected = false;
        OptionItem item6 = new OptionItem();
        item6.name = "我来买单";
        item6.selected = false;
        listGz.add(item4);
        listGz.add(item5);
        listGz.add(item6);
        listHd = new ArrayList<OptionItem>();
        OptionItem item7 = new OptionItem();
        item7.name = "唱歌";
        item7.selected = false;
        OptionItem item8 = new OptionItem();
        item8.name = "吃饭";
        item8.selected = false;
        OptionItem item9 = new OptionItem();
        item9.name = "吃火锅";
        item9.selected = false;
        OptionItem item10 = new OptionItem();
        item10.name = "KTV";
        item10.selected = false;
        OptionItem item11 = new OptionItem();
        item11.name = "拼酒";
        item11.selected = false;
        listHd.add(item7);
        listHd.add(item8);
        listHd.add(item9);
        listHd.add(item10);
        listHd.add(item11);

        adapterXy = new OptionGridAdapter(this, listXy, 0);
        mXyGridView.setAdapter(adapterXy);

        adapterGz = new OptionGridAdapter(this, listGz, 0);
        mGzGridView.setAdapter(adapterGz);

        adapterHd = new OptionGridAdapter(this, listHd, 1);
        mHdGridView.setAdapter(adapterHd);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's reply is read here: request code 111 is the one widgetClick
        // launches it with, and result code 222 must also match, so any other result leaves the
        // previous address and coordinates untouched.
        if (requestCode == 111 && resultCode == 222) {

            Bundle bundle2 = data.getBundleExtra("vo");
            // getDouble yields 0.0 for a missing key, so an absent coordinate becomes "0.0" rather
            // than null.
            latitude = String.valueOf(bundle2.getDouble("latitude"));
            longitude = String.valueOf(bundle2.getDouble("longitude"));
            addressName = bundle2.getString("name");
            String glocation = bundle2.getString("address");

            // The button doubles as the address display, and http() submits this combined text as
            // the address, e.g. place A at street B shows and is sent as "A\nB".
            mEditabouttheball.setText(addressName + "\n" + glocation);
            mEditabouttheball.setTextColor(getResources().getColor(
                    R.color.color_04));

        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle hooks reports the class's simple name to the tracing agent
        // before delegating to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    public void setRootView() {
        super.setRootView();
        // Sets the layout that the annotated view fields refer to; initWidget dereferences those
        // views, so it depends on this layout being set first.
        setContentView(R.layout.actvity_abouttheball);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Ids not listed here fall through with no action.
        switch (v.getId()) {
        case R.id.layout_yq:
            NumDialog();
            break;
        case R.id.edit_abouttheball:
            LocationManager locationManager = (LocationManager) this
                    .getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否正常启动
            if (!locationManager
                    .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

                new ConfirmDialog(aty,
                        new LocationSettingsListener(this))
                        .show("未打开位置开关，可能导致定位失败或定位不准");
            } else {

                // Request code 111 must match the check in onActivityResult, or the chosen place
                // would be ignored.
                Intent intent = new Intent(aty,
                        AboutTheBallMapActivity.class);
                intent.putExtra("leftname", "约球");
                startActivityForResult(intent, 111);// 跳转到地图界面，返回时经纬度和详细地址
            }

            break;

        case R.id.txt_time_dialog:
            TimeDialog();
            break;
        case R.id.btn_about_ball:
            http();
            break;
        case R.id.img_btn_back:
            finish();
            break;
        }

    }
}
