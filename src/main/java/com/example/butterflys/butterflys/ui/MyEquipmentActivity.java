/*
 * Lists the user's bound devices from HttpApi.getMyEquipmentList and offers buttons to buy or bind
 * a device. After a bind, a dialog can open the game fragment. initWidget only sets up the list
 * and a MyEquipmentAdapter that gets the MyEquipmentHandler. HttpBdList fills the list and is
 * called from onResume, so it reloads whenever the activity comes to the front. HttpchBd sends a
 * binding change and reloads the list on success. The loading field decides whether the dialog and
 * error layout are touched, and bleNum01 and bleNum02 carry device counts across loads to decide
 * when the bind prompt appears.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.MyEquipmentAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.dialog.ConfirmDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.MyEquipmentListVo;
import com.example.butterflys.butterflys.mob.MyEquipmentVo;
import com.example.butterflys.butterflys.utils.ActivityHelper;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的设备
 */
@NBSInstrumented
public class MyEquipmentActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(id = R.id.text_topname_right, click = true)
    public TextView mTopRight;
    @BindView(id = R.id.recyclerview_myequipment)
    public XRecyclerView mRecyclerView;
    @BindView(id = R.id.btn_equipmentbinding, click = true)
    public Button mBtnEquipmentBinding;
    @BindView(id = R.id.layout01)
    public LinearLayout mLayout01;
    @BindView(id = R.id.layout_error)
    public LinearLayout mLayoutError;
    @BindView(id = R.id.btn_again_loading, click = true)
    public Button mBtnAgainLoading;
    @BindView(id = R.id.img_red_task, click = true)
    public ImageView mImgRedTask;
    @BindView(id = R.id.img_btn_back, click = true)
    public LinearLayout back;
    /**
     * Used by the bind prompt to open the game fragment.
     */
    ActivityHelper game;
    /**
     * 1 lets startAnim and stopAnim drive the dialog, and 3 lets error show the error layout. A -1
     * failure sets 3, and only the retry button sets 1 again.
     */
    int loading = 1;
    /**
     * Stays -1 until a load returns no devices, then becomes 0. It is set to 1 once the bind
     * prompt has shown, and back to 0 by any later empty load. Example: an empty load then a
     * one-device load gives 0 and 1 and shows the prompt. A first load that already finds one
     * device leaves this at -1 and shows nothing.
     */
    int bleNum01 = -1;
    /**
     * Device count from the last load (0 when it had no data), or -1 until one arrives.
     */
    int bleNum02 = -1;
    /**
     * Holds the most recently created instance; it is set in setRootView.
     */
    public static MyEquipmentActivity activity;
    @Override
    public void setRootView() {
        super.setRootView();
        activity=this;
        setContentView(R.layout.activity_myequipment);
    }

    /**
     * Only in state 3: dismisses the dialog and swaps the list for the error layout.
     */
    final void error() {
        if (loading == 3) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In state 1 it shows the dialog and hides the list and error layout. In state 3 it changes
     * nothing.
     */
    private void startAnim() {
        if (loading == 1) {
            dialog.startLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
        }
    }

    /**
     * In state 1 it dismisses the dialog and shows the list. After a failure has set state 3 it
     * does nothing.
     */
    final void stopAnim() {
        if (loading == 1) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        game = new ActivityHelper(aty);
        // The empty-state layout starts hidden until a load finds no devices.
        mLayout01.setVisibility(View.GONE);
        mTopRight.setVisibility(View.VISIBLE);
        mTopname.setText("我的设备");
        mTopRight.setText("购买设备");
        LinearLayoutManager manager = new LinearLayoutManager(aty);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.mipmap.arrow_down);
        mRecyclerView.setLoadingListener(new MyEquipmentRefreshListener(this));
        // handler is a field initialiser, so it already exists when this runs. The adapter's items
        // come later from setItems in HttpBdList.
        adapter = new MyEquipmentAdapter(aty,handler);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Stays null for retry and back, so only the buy and bind cases start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.text_topname_right:
                 intent = new Intent(aty,PurchaseEquipmentActivity.class);
                intent.putExtra("type",3);
                break;
            case R.id.btn_again_loading:
                 // This list has no paging, so there is no page to reset. State 1 brings back the
                 // dialog for the reload.
                 loading =1;
                HttpBdList();
                break;
            case R.id.img_btn_back:
            finish();
                break;
            case R.id.btn_equipmentbinding:
                 intent = new Intent(aty,EquipmentBindingActivity.class);
                break;
        }
        if(intent!=null)
        startActivity(intent);
    }

    MyEquipmentAdapter adapter;
    MyEquipmentVo vo;
    /**
     * Created when the activity object is constructed, before initWidget hands it to the adapter.
     */
    Handler handler = new MyEquipmentHandler(this);

    /**
     * Called from onResume, from the retry button and after a successful binding change.
     */
    public void HttpBdList() {
        startAnim();
        HttpApi.getMyEquipmentList(new HttpAppArrayCallBcak<MyEquipmentListVo>(MyEquipmentListVo.class, aty) {
            @Override
            public void onSuccess(MyEquipmentListVo t) {
                // Null data is the no-device case: both counts become 0 and the empty layout
                // replaces the list.
                if (t.data == null) {
                    bleNum01=0;
                    bleNum02=0;
                    mRecyclerView.setVisibility(View.GONE);
                    mLayout01.setVisibility(View.VISIBLE);
                } else {
                    // bleNum01 is left as it was, so the prompt test below compares the earlier
                    // empty count with this size.
                    bleNum02=t.data.size();
                    adapter.setItems(t.data);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLayout01.setVisibility(View.GONE);
                }
                // 首次绑定成功后提示进入游戏
                if(bleNum01==0&&bleNum02==1)
                {
                    // The callback receives the chosen value as a String. Any value other than "1"
                    // opens the game fragment through ActivityHelper.
                    ConfirmDialog dialog = new ConfirmDialog(aty, new DialogListener.dDuihuaListener(){
                        @Override
                        public void Confirm(Object s) {
                            String str = (String)s;
                            if(!"1".equals(str)){
                                game.openFragment(MainActivity.fragment_gamefragment,false);
                            }
                        }
                    });
                    dialog.showMessage("恭喜您的电子球杆绑定成功，点击“进入游戏”按钮，开启您的游戏之战！","取消","进入游戏");
                    // Setting 1 right after showing keeps later reloads, including every onResume,
                    // from prompting again until an empty load resets it to 0.
                    bleNum01=1;
                }
                // In state 1 this makes the list visible again, even when the empty layout was
                // chosen above.
                stopAnim();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-down or load-more indicator from onFinish.
                mRecyclerView.refreshComplete();

            }

            @Override
            public void onFailures(int statusCode, String content) {
                ToastUtils.show(aty, content);
                // Only status -1 switches to the error layout. Other failures just show the server
                // text.
                if (statusCode == -1) {
                    loading = 3;
                    error();
                }
                stopAnim();
            }
        });
    }

    public void HttpchBd(String boads,String name){
        // Sends boads and name to HttpApi.changeBinding. Success toasts 修改成功 and reloads the list;
        // failure only toasts the server text. Neither path touches the dialog or the loading
        // state.
        HttpApi.changeBinding(boads, name, new HttpAppArrayCallBcak<Object>(Object.class,aty){
            @Override
            public void onSuccess(Object t) {
                ToastUtils.show(aty,"修改成功");
                HttpBdList();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailures(int statusCode, String content) {
                ToastUtils.show(aty,content);
            }
        });
    }

    @Override
    public void onStart() {
        // Each lifecycle override reports the simple class name to the networkbench agent before
        // calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initWidget means the list, and the bind prompt check, run
        // again after returning from the binding or purchase screen.
        HttpBdList();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }
}
