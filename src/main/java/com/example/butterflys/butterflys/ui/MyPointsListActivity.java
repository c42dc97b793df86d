/*
 * Loads the user's point records page by page into a PointsAdapter list that
 * MyPointsRefreshListener drives. Http asks for page pageNow. Its callback updates pageNow and
 * isLoadMore from the reply, then replaces or extends data. The loading field decides whether the
 * loading dialog and the view visibility are changed, so it must be set before Http is called.
 * When the network fails, an error layout is shown, and its retry button resets the paging and
 * reloads.
 */
package com.example.butterflys.butterflys.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.PointsAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.MyPointsListVo;
import com.example.butterflys.butterflys.mob.MyPointsVo;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分: the user's point changes, page by page, as the other list screens page.
 */
public class MyPointsListActivity extends BaseActivity {
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    @BindView(id = R.id.recyclerview_my_points)
    public XRecyclerView mRecyclerView;
    @BindView(id = R.id.layout_error)
    public LinearLayout mLayoutError;
    @BindView(id = R.id.btn_again_loading, click = true)
    public Button mBtnAgainLoading;
    @BindView(id = R.id.img_btn_back, click = true)
    public LinearLayout back;

    /** 1: the loading dialog controls what is shown; 2: a refresh or load-more runs; 3: error. */
    int loading = 1;
    /**
     * Set to false once the server reports no rows beyond the current page, or returns nothing at
     * all.
     */
    boolean isLoadMore = true;
    /** Next page to request, starting at 1; each successful reply sets it. */
    int pageNow = 1;
    /**
     * Rows asked for in each request; the server's own page size is used for the more-pages test.
     */
    int pageSize = 10;
    PointsAdapter adapter;
    /**
     * A refresh replaces this reference with the reply's list, so setPoints must always hand the
     * current list to the adapter.
     */
    private List<MyPointsVo> data = new ArrayList<>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_points);
    }

    /**
     * Loads page pageNow: with refresh true it replaces the list, otherwise it is appended.
     */
    public void Http(final boolean refresh) {
        // List and error are hidden only under the dialog in state 1; during a pull or load-more
        // the list stays visible with its own indicator.
        if (loading == 1) {
            dialog.startLoading();
            mRecyclerView.setVisibility(View.GONE);
            mLayoutError.setVisibility(View.GONE);
        }
        HttpApi.getMyPointsList(aty, pageSize, pageNow,
                new HttpAppArrayCallBcak<MyPointsListVo>(MyPointsListVo.class, aty) {

                    @Override
                    public void onFailures(int statusCode, String content) {
                        ToastUtils.show(aty, content);
                        // Only status -1 switches to the error layout, and it sets loading to 3
                        // first, so stopAnim then leaves the list hidden. Other failures only show
                        // a toast.
                        if (statusCode == -1) {
                            loading = 3;
                            dialog.stopLoading();
                            mRecyclerView.setVisibility(View.GONE);
                            mLayoutError.setVisibility(View.VISIBLE);
                        }
                        stopAnim();
                    }

                    @Override
                    public void onSuccess(MyPointsListVo t) {
                        // A null reply keeps the rows already shown but still stops further
                        // load-more.
                        if (t == null) {
                            isLoadMore = false;
                        } else {
                            pageNow = t.getPageNow();
                            // Example: 25 rows, page size 10, reply page 2: 25 <= 20 is false, so
                            // more is possible and pageNow becomes 3. For the reply to page 3, 25
                            // <= 30 is true, so load-more stops.
                            if (t.getRowSumCount() <= pageNow * t.getPageSize()) {
                                isLoadMore = false;
                            } else {
                                isLoadMore = true;
                                pageNow++;
                            }
                            if (refresh) {
                                data = t.getData();
                            } else {
                                data.addAll(t.getData());
                            }
                        }
                        adapter.setPoints(data);
                        stopAnim();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure alike, so the pull or load-more indicator
                        // always stops.
                        mRecyclerView.refreshComplete();
                    }
                });
    }

    /**
     * Has an effect only in state 1; in states 2 and 3 the list's visibility is left as it is.
     */
    private void stopAnim() {
        if (loading == 1) {
            dialog.stopLoading();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mTopname.setText("我的积分");
        adapter = new PointsAdapter(aty, data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(aty));
        mRecyclerView.setArrowImageView(R.mipmap.arrow_down);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new MyPointsRefreshListener(this));
        // The first load appends to the still empty list, which has the same result as replacing
        // it.
        Http(false);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.btn_again_loading:
                // Retry starts over from page 1 in state 1: the dialog shows again and the reply
                // replaces the list.
                pageNow = 1;
                loading = 1;
                Http(true);
                break;
        }
    }
}
