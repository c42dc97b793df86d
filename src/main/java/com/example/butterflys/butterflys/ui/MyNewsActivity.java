/*
 * Shows the user's messages as a paged vertical list from HttpApi.getMyNewsList, with
 * pull-to-refresh, load-more, retry and a no-data layout. initWidget first clears the new-message
 * flag in MessageState. It then builds a NewsAdapter over the data list, adds a footer and a
 * MyNewsRefreshListener, and requests page 1 through http. http moves pageNow and isLoadMore
 * forward from each response and passes the list to the adapter with setNews. The loading field
 * decides whether the dialog and error layout are touched, and only the retry button resets it
 * after a -1 failure.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.NewsAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.NewsListVo;
import com.example.butterflys.butterflys.mob.NewsVo;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.utils.DensityUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 我的消息
 */
@NBSInstrumented
public class MyNewsActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(id = R.id.recyclerview_my_news)
    public XRecyclerView mRecyclerView;
    @BindView(id = R.id.layout_error)
    public LinearLayout mLayoutError;
    @BindView(id = R.id.btn_again_loading, click = true)
    public Button mBtnAgainLoading;
    @BindView(id = R.id.img_btn_back, click = true)
    public LinearLayout back;
    @BindView(id = R.id.layout_nodata, click = true)
    public LinearLayout mLayoutNoData;

    /**
     * Children of the footer inflated from R.layout.add, looked up once in initWidget.
     */
    LinearLayout layout01;
    TextView layout02;
    /**
     * 1 lets startAnim and stopAnim drive the dialog, and 3 lets error show the error layout. It
     * is set to 3 by a -1 failure and back to 1 only by retry.
     */
    int loading = 1;
    /**
     * False after a null response or the last page, true while more rows remain.
     */
    boolean isLoadMore = true;

    NewsAdapter adapter;
    /**
     * The list the adapter was built with. Appends add to it, and a refresh replaces it with the
     * response's list.
     */
    private List<NewsVo> data = new ArrayList<>();
    /**
     * Sent with every request; the paging test in http uses the server's reported size instead.
     */
    int pageSize = 10;
    /**
     * The next page to request: it is taken from each response and raised by one while rows
     * remain.
     */
    int pageNow = 1;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_news);
    }

    /**
     * Only in state 3: dismisses the dialog and shows the error layout in place of the list.
     */
    final void error() {
        if (loading == 3) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In state 1 it shows the dialog and hides the list and error layout. In state 3 nothing
     * changes.
     */
    private void startAnim() {
        if (loading == 1) {
            dialog.startLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
        }
    }

    /**
     * In state 1 it dismisses the dialog and shows the list. After a -1 failure it does nothing,
     * so the error layout stays.
     */
    final void stopAnim() {
        if (loading == 1) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }


    public void http(final boolean refresh) {
        // With refresh true the list is replaced by this page, otherwise the page is appended.
        // Neither path shows a success toast.
        startAnim();
        // The current field values are sent, so retry resets pageNow to 1 before calling.
        HttpApi.getMyNewsList(aty, pageSize, pageNow,
                new HttpAppArrayCallBcak<NewsListVo>(NewsListVo.class, aty) {

                    @Override
                    public void onFailures(int statusCode, String content) {
                        ToastUtils.show(aty, content);
                        // Only status -1 switches to the error state. Every failure shows the
                        // server text.
                        if (statusCode == -1) {
                            loading = 3;
                            error();
                        }
                        stopAnim();
                    }

                    @Override
                    public void onSuccess(NewsListVo t) {
                        try {
                            if (t == null) {
                                isLoadMore = false;
                                // A null response shows the no-data layout. In state 1 the
                                // stopAnim call below makes the list visible again.
                                mRecyclerView.setVisibility(View.GONE);
                                mLayoutNoData.setVisibility(View.VISIBLE);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLayoutNoData.setVisibility(View.GONE);
                                int rowSumCount = t.getRowSumCount();
                                // This local shadows the field, so the paging test uses the
                                // server's page size, not the value sent.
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
                                // Rows are appended before the refresh check, so a refresh adds
                                // and then drops them. A null getData() throws into the catch.
                                data.addAll(t.getData());
                                // Statuses 1 and 2 show the server message; other statuses show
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
                                    // Empties the old list object, after which data refers to the
                                    // response's list. Example: 20 held, refresh returns 10, data
                                    // is those 10.
                                    data.clear();
                                    data = t.getData();
                                }
                            }
                            // Reached on a null response as well, passing the unchanged list.
                            adapter.setNews(data);
                        } catch (Exception e) {
                            // The trace is not printed. stopAnim after the try still runs, so the
                            // dialog is dismissed.
                            ToastUtils.show(aty, "刷新失败");
                        }
                        stopAnim();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the pull or load-more indicator from onFinish.
                        mRecyclerView.refreshComplete();
                    }
                });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Cleared when the screen is set up, before any message loads, so the flag is reset even
        // if the load fails.
        MessageState.setHasNewMessage(false);
        mTopname.setText("我的消息");
        adapter = new NewsAdapter(data, aty);

        View view = LayoutInflater.from(aty).inflate(R.layout.add, null);
        LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(aty, 40.0F));
        ap.gravity = Gravity.CENTER;
        view.setLayoutParams(ap);
        layout01 = (LinearLayout) view.findViewById(R.id.layout01);
        layout02 = (TextView) view.findViewById(R.id.layout02);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.mipmap.arrow_down);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setFootView(view);
        mRecyclerView.setLoadingListener(new MyNewsRefreshListener(this));
        // The first load appends page 1, with the dialog shown because loading starts at 1.
        http(false);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.btn_again_loading:
                // Retry starts again from page 1 in state 1 and replaces the list with it.
                pageNow = 1;
                loading = 1;
                http(true);
                break;
            case R.id.layout_nodata:
                finish();
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the simple class name to the networkbench agent before
        // calling super.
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
