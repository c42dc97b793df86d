/*
 * Shows a two-column, paged list of match entries with pull-to-refresh and load-more, fetched from
 * the server one page at a time. loadState picks how a response is applied: 1 for the first load
 * or a retry, 2 appends the next page, 3 replaces the list, and the single request callback
 * branches on it. pageIndex advances only after a full page, and a page shorter than pageSize
 * marks the end of the list. The loading dialog, list and error layout are shown or hidden so that
 * the one that fits each state is visible.
 */
package com.example.butterflys.butterflys.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.MatchAdapter;
import com.example.butterflys.butterflys.store.AdapterRegistry;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.dialog.LoadingDialog;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.YuebaListVo;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.DensityUtils;
import com.example.butterflys.butterflys.utils.ScreenUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainTab04 extends BaseFragment implements View.OnClickListener {
    private View rootView;

    MatchAdapter yuebaAdapter;
    TextView emptyText;
    private LinearLayout errorLayout;
    private Button reloadButton;
    XRecyclerView recyclerView;
    LinearLayout emptyLayout;
    //加载状态
    int loadState = 1;

    /**
     * Backing list passed to the adapter; every response branch changes it and then calls setData.
     */
    public List<YuebaVo> yuebaList = new ArrayList<YuebaVo>();

    /**
     * Page size sent with each request; a response shorter than this means there are no more
     * pages.
     */
    int pageSize = 10;
    /**
     * Page number for the next request, starting at 1; it is raised only after a full page
     * arrives.
     */
    int pageIndex = 1;
    boolean firstLoad = true;

    private void initRecyclerView() {
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 20), (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 10)) / 3);
        fp.setMargins(DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 10), 0);
        reloadButton.setOnClickListener(this);
        yuebaAdapter = new MatchAdapter(yuebaList, getActivity(), 0);
        // Footer view, 40dp tall and full width; emptyLayout and emptyText inside it are swapped
        // to show either the loading view or the no-more text.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.add, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 40));
        param.gravity = Gravity.CENTER;
        footerView.setLayoutParams(param);
        emptyLayout = (LinearLayout) footerView.findViewById(R.id.layout01);
        emptyText = (TextView) footerView.findViewById(R.id.layout02);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.mipmap.arrow_down);
        recyclerView.setAdapter(yuebaAdapter);
        recyclerView.setFootView(footerView);
        recyclerView.setLoadingListener(new YuebaLoadingListener(this));
        AdapterRegistry.register(yuebaAdapter);
        //加载数据
        loadYuebaList(false);
    }


    /**
     * Acts only in state 1: with items present it closes the dialog and shows the list; with none
     * it opens the loading dialog and hides both the list and the error layout until the response
     * arrives.
     */
    private void updateEmptyState() {
        if (loadState == 1) {
            if (yuebaAdapter.getItemCount() > 0) {
                loadingDialog.stopLoading();
                recyclerView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                loadingDialog.startLoading();
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In state 1 closes the dialog and shows the list; a caller may hide the list again right
     * after, as onFailure does.
     */
    final void showFirstLoadContent() {
        if (loadState == 1) {
            loadingDialog.stopLoading();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only in state 3: closes the dialog, then shows the list if the adapter holds items,
     * otherwise shows the error layout.
     */
    final void showRefreshResult() {
        if (loadState == 3) {
            if (yuebaAdapter.getItemCount() > 0) {
                loadingDialog.stopLoading();
                recyclerView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                loadingDialog.stopLoading();
                recyclerView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * loadState must already be set by the caller; updateEmptyState runs before the request so the
     * dialog is open while waiting.
     */
    public void loadYuebaList(final boolean onRefresh) {
        updateEmptyState();
        HttpApi.getYuebaList(getActivity(), pageSize, pageIndex, new k<YuebaVo>(YuebaListVo.class, getActivity(), onRefresh) {

            @Override
            public void onFailure(JSONObject errorObj) {
                // A failed load-more or pull ends the list's loading. States 1 and 3 end with the
                // loading dialog closed: state 1 shows the error layout, state 3 when the list is empty.
                recyclerView.refreshComplete();
                if (loadState == 1) {
                    showFirstLoadContent();
                    recyclerView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else if (loadState == 3) {
                    recyclerView.setVisibility(View.GONE);
                    showRefreshResult();
                }
            }

            @Override
            public void onSuccess(List<YuebaVo> dataList) {
                // Example with pageSize 10: a first page of 10 items raises pageIndex to 2, while
                // 7 items sets no-more and leaves pageIndex at 1.
                if (loadState == 1) {
                    showFirstLoadContent();
                    if (dataList != null) {
                        yuebaList.addAll(dataList);
                    }
                    if (dataList != null) {
                        //判断是否有下一页
                        if (dataList.size() < pageSize) {
                            recyclerView.setNoMore(true);
                        } else {
                            pageIndex++;
                        }
                    }
                    yuebaAdapter.setData(yuebaList);
                } else if (loadState == 2) {
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            // Only the new range is announced: with 10 items already shown and 10
                            // loaded, positions 10 to 19 are marked inserted.
                            int oldSize = yuebaList.size();
                            yuebaList.addAll(dataList);
                            yuebaAdapter.setData(yuebaList);
                            yuebaAdapter.notifyItemRangeInserted(oldSize, dataList.size());
                        }
                        // Any page shorter than pageSize, empty included, ends paging and shows
                        // the no-more text in the footer; a full page keeps the footer's loading
                        // view and advances pageIndex.
                        if (dataList.size() == 0 || dataList.size() < pageSize) {
                            emptyText.setText(R.string.text_loading_no_more);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setNoMore(true);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            pageIndex++;
                        }
                    }
                    // Ends the list's loading indicator whether or not data came back.
                    recyclerView.refreshComplete();
                } else if (loadState == 3) {
                    if (dataList != null) {
                        // A refresh replaces the whole list, so the full-data notification is used
                        // rather than a range.
                        yuebaList.clear();
                        yuebaList.addAll(dataList);
                        yuebaAdapter.setData(yuebaList);
                        yuebaAdapter.notifyDataSetChanged();
                    }
                    //判断是否有下一页
                    if (dataList != null) {
                        if (dataList.size() < pageSize) {
                            emptyText.setText(R.string.text_loading_no_more);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setNoMore(true);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            pageIndex++;
                        }
                    }
                    recyclerView.refreshComplete();
                    // Called after the list changes, so the empty check sees the new item count.
                    showRefreshResult();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_again_loading:
                // Retry goes back to state 1, so the response is handled like a first load.
                loadState = 1;
                loadYuebaList(true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog must exist before initRecyclerView, whose first load calls updateEmptyState
        // on it.
        loadingDialog = new LoadingDialog(getActivity());
        rootView = inflater.inflate(R.layout.activity_macth, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_match);
        // The error layout and reload button are also needed by initRecyclerView, so they are
        // found before it runs.
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        reloadButton = (Button) rootView.findViewById(R.id.btn_again_loading);
        initRecyclerView();
        return rootView;
    }

}
