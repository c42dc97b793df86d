/*
 * Lists the user's circles through a QuanAdapter that shares the items list.
 * MyQuanQuanRefreshListener drives the later loads. http asks for page pageNow with PAGE_SIZE
 * rows, fills items, decides whether more pages follow, and tells the list when to stop offering
 * more. Its onFinish closes the dialog and the refresh indicator whether the request succeeded or
 * failed.
 */
package com.example.butterflys.butterflys.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.QuanAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.QuanListVo;
import com.example.butterflys.butterflys.mob.QuanVo;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;
import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈圈: the user's circles, paged.
 */
public class MyQuanQuanActivity extends BaseActivity {

    /**
     * Rows per request; a page with exactly this many rows is taken to mean that more may follow.
     */
    static final int PAGE_SIZE = 5;

    @BindView(id = R.id.recycler_my_quan)
    public XRecyclerView mRecyclerView;
    @BindView(click = true, id = R.id.img_btn_back)
    public View back;

    /**
     * Page to request; nothing in this class changes it, so it stays 1 unless set elsewhere.
     */
    int pageNow = 1;
    /** 1: the first load, shown with the loading dialog; 2: a pull or load-more, shown by the list. */
    int loading = 1;
    /** Whether another page follows the last one loaded. */
    boolean isLoadMore;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    final List<QuanVo> items = new ArrayList<QuanVo>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_quanquan);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new QuanAdapter(this, items));
        mRecyclerView.setLoadingListener(new MyQuanQuanRefreshListener(this));
        http(false);
    }

    /** Loads pageNow; true adds it below the rows shown, false replaces them. */
    void http(final boolean more) {
        // Only the first load opens the dialog. onFinish stops the dialog every time, which does
        // nothing when none was opened.
        if (loading == 1) {
            dialog.startLoading();
        }
        HttpApi.getMyCircleList(pageNow, PAGE_SIZE, new k<QuanVo>(QuanListVo.class, this) {
            @Override
            public void onSuccess(List<QuanVo> dataList) {
                if (!more) {
                    items.clear();
                }
                items.addAll(dataList);
                // Example: 5 rows make isLoadMore true; 3 rows make it false, and setNoMore(true)
                // ends load-more. A total of exactly 5 rows still offers one more, empty, page.
                isLoadMore = dataList.size() == PAGE_SIZE;
                mRecyclerView.setNoMore(!isLoadMore);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                ToastUtils.show(MyQuanQuanActivity.this, errorObj.optString("msg"));
            }

            @Override
            public void onFinish() {
                dialog.stopLoading();
                mRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The back view is the only clickable bound view, so every click closes the screen.
        finish();
    }
}
