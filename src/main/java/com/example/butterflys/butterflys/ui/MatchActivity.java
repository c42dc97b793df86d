/*
 * Shows a paged two-column list of 公众号圈 items from HttpApi.getMatchList, with pull-to-refresh,
 * load-more and a retry screen. initWidget builds a MatchAdapter over the shared data list, adds a
 * footer view and a MatchRefreshListener, then requests page 1 through httpGridview. Each response
 * moves pageNow and isLoadMore on for the next page and hands data to the adapter. The loading
 * field decides whether the loading dialog and error layout are touched: after a -1 failure the
 * error layout stays until the retry button sets loading back to 1. Lifecycle overrides report the
 * class name to the networkbench tracing agent before calling super.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.GridAdapter;
import com.example.butterflys.butterflys.adapter.ImageAdapter;
import com.example.butterflys.butterflys.adapter.MatchAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.YuebaListVo;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.DensityUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.utils.WindowUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 公众号圈
 */
@NBSInstrumented
public class MatchActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(id = R.id.recyclerview_match)
    public XRecyclerView mRecyclerView;
    @BindView(id = R.id.layout_error)
    public LinearLayout mLayoutError;
    @BindView(id = R.id.btn_again_loading, click = true)
    public Button mBtnAgainLoading;
    @BindView(id = R.id.img_btn_back, click = true)
    public LinearLayout back;
    /**
     * Children of the footer inflated from R.layout.add, looked up once in initWidget.
     */
    LinearLayout layout01;
    TextView layout02;

    /**
     * Load state: 1 lets startAnim and stopAnim drive the dialog, and 3 lets error show the error
     * layout. Only a -1 failure sets 3, and only the retry button sets 1 again.
     */
    int loading = 1;
    MatchAdapter matchadapter;
    /**
     * The list given to MatchAdapter at construction. Append loads add to it, while a refresh load
     * points it at the response's own list.
     */
    public List<YuebaVo> data = new ArrayList<>();
    /**
     * Sent with every request and never changed here; the paging test in httpGridview uses the
     * size the server reports instead.
     */
    int pageSize = 10;
    /**
     * The page to request next: it is overwritten from each response and raised by one when more
     * rows remain.
     */
    int pageNow = 1;
    /**
     * False after a null response or once the last page has arrived, true while rows remain beyond
     * the current page.
     */
    boolean isLoadMore = true;
    private ImageAdapter imageAdapter;
    private GridAdapter gridAdapter;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_macth);
    }

    /**
     * Acts only in state 3: it dismisses the dialog and swaps the list for the error layout. In
     * state 1 it does nothing.
     */
    final void error() {
        if (loading == 3) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In state 1 it shows the dialog and hides both the list and the error layout while a request
     * runs. In state 3 nothing changes, so a load after an error leaves the error layout showing.
     */
    private void startAnim() {
        if (loading == 1) {
            dialog.startLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes startAnim in state 1 by dismissing the dialog and showing the list. Once a failure
     * has set state 3 it does nothing, so the error layout that error() showed is not covered
     * again.
     */
    final void stopAnim() {
        if (loading == 1) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 公众号圈列表
     */
    public void httpGridview(final boolean refresh) {
        // With refresh true the list is replaced by this page and a refresh toast is shown; with
        // refresh false the page is appended.
        startAnim();
        // The current field values are sent, so any reset of pageNow must come before this call,
        // as it does for the retry button.
        HttpApi.getMatchList(aty, pageSize, pageNow
                , new HttpAppArrayCallBcak<YuebaListVo>(YuebaListVo.class, aty) {

                    @Override
                    public void onFailures(int statusCode, String content) {
                        // Every failure shows the server text. Only status -1 switches to the
                        // error state; other codes leave the current list in place.
                        ToastUtils.show(aty, content);
                        if (statusCode == -1) {
                            loading = 3;
                            error();
                        }
                        stopAnim();
                    }

                    @Override
                    public void onSuccess(YuebaListVo t) {
                        try {
                            if (t == null) {
                                isLoadMore = false;
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                int rowSumCount = t.getRowSumCount();
                                // This local shadows the field, so the paging test uses the page
                                // size the server reports while requests keep sending the field's
                                // value.
                                int pageSize = t.getPageSize();
                                pageNow = t.getPageNow();
                                // rowSumCount is the total: 25 rows in pages of 10 give more
                                // pages after pages 1 and 2, with pageNow raised for the next call;
                                // page 3 holds the last of them and stops paging.
                                if (rowSumCount <= pageNow * pageSize) {
                                    isLoadMore = false;
                                } else {
                                    isLoadMore = true;
                                    pageNow++;
                                }
                                // The rows are appended before the refresh check, so on a refresh
                                // they are added and then dropped by the clear below. A null
                                // getData() throws here and ends in the catch.
                                data.addAll(t.getData());
                                // Statuses 1 and 2 show the server message; any other status shows
                                // nothing.
                                switch (t.getStatus()) {
                                    case 1:
                                        ToastUtils.show(aty, t.getMsg());
                                        break;
                                    case 2:
                                        ToastUtils.show(aty, t.getMsg());
                                        break;
                                }
                                if (refresh) {
                                    // Clearing empties the old list object, and data then refers
                                    // to the response's list, which later appends grow. Example:
                                    // 20 items held and a refresh returning 10 leaves data as
                                    // exactly those 10.
                                    data.clear();
                                    data = t.getData();
                                }
                            }
                            // Runs on both branches, so a null response hands the unchanged list
                            // to the adapter again.
                            matchadapter.setData(data);
                            // A null response toasts 暂无赛事 only on an append load. A non-null
                            // response toasts 刷新成功 only on a refresh.
                            if (t == null) {
                                if (!refresh) {
                                    ToastUtils.show(aty, "暂无赛事");
                                }
                            } else {
                                if (refresh) {
                                    ToastUtils.show(aty, "刷新成功");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from the steps above shows 刷新失败 and skips the success
                            // toasts. The stopAnim call after the try still runs, so the dialog is
                            // dismissed.
                            ToastUtils.show(aty, "刷新失败");
                            e.printStackTrace();
                        }
                        stopAnim();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the XRecyclerView pull or load-more indicator from onFinish rather
                        // than from onSuccess or onFailures.
                        mRecyclerView.refreshComplete();
                    }
                });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTopname.setText("公众号圈");
        // Built over the same data list that httpGridview appends to, with 0 as the third
        // argument.
        matchadapter = new MatchAdapter(data, aty, 0);

        View view = LayoutInflater.from(aty).inflate(R.layout.add, null);
        // The view inflated from R.layout.add gets full width, a height of
        // DensityUtils.dp2px(aty, 40) and centre gravity before it is handed to the list.
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(aty, 40.0F));
        ap.gravity = Gravity.CENTER;
        view.setLayoutParams(ap);
        layout01 = (LinearLayout) view.findViewById(R.id.layout01);
        layout02 = (TextView) view.findViewById(R.id.layout02);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.mipmap.arrow_down);
        mRecyclerView.setAdapter(matchadapter);
        mRecyclerView.setFootView(view);
        mRecyclerView.setLoadingListener(new MatchRefreshListener(this));
        // The first load appends page 1. The dialog shows because loading starts at 1.
        httpGridview(false);
        WindowUtils.reset();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.btn_again_loading:
                // Back to page 1 in state 1 so the dialog shows and the error layout hides.
                // Passing true makes the reload replace the list.
                pageNow = 1;
                loading = 1;
                httpGridview(true);
                break;

        }

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the simple class name to the networkbench agent before
        // handing over to super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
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
}
