/*
 * A fragment that shows a paged list in an XRecyclerView. Pull-to-refresh resets page to 1 and
 * replaces the rows, and load-more advances page and appends. hasMore gates further load-more
 * calls, page is rolled back when a load-more fails, and onFinish closes whichever spinner started
 * the request.
 */
package com.example.butterflys.butterflys.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.NewestReportAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.NewestReportListVo;
import com.example.butterflys.butterflys.mob.NewestReportVo;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import java.util.ArrayList;

/**
 * The newest reports of the arena, page by page.
 */
public class NewestReportFragment extends BaseFragment {
    XRecyclerView recyclerView;
    NewestReportAdapter adapter;
    /** The page the next request asks for, from 1. */
    int page = 1;
    /** False after a page shorter than pageSize: load-more then asks for nothing. */
    boolean hasMore = true;
    /**
     * Rows asked for per request; hasMore compares the returned count with it.
     */
    int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newest_report, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_report);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewestReportAdapter(new ArrayList<NewestReportVo>(), getActivity());
        recyclerView.setAdapter(adapter);
        // Both gestures change page before loadData reads it, so the request always carries the
        // updated page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                // Once hasMore is false, load-more does nothing, and its spinner is not closed
                // here.
                if (hasMore) {
                    page++;
                    loadData(true);
                }
            }
        });
        // The first load counts as a refresh, so it replaces the empty list.
        loadData(false);
        return rootView;
    }

    /** Loads page page: appended when isLoadMore, else in place of the list. */
    void loadData(final boolean isLoadMore) {
        // page is read at call time, so it must already hold the page wanted.
        HttpApi.getNewestReportList(page, pageSize, new HttpAppArrayCallBcak<NewestReportListVo>(NewestReportListVo.class, getActivity()) {
            @Override
            public void onSuccess(NewestReportListVo data) {
                if (isLoadMore) {
                    adapter.addReports(data.data);
                } else {
                    adapter.setReports(data.data);
                }
                // With pageSize 10, a full page of 10 keeps hasMore true, while 7 rows sets it
                // false and shows the no-more footer.
                hasMore = data.data.size() >= pageSize;
                recyclerView.setNoMore(!hasMore);
            }

            @Override
            public void onFailures(int statusCode, String message) {
                if (isLoadMore) {
                    page--; // the failed page is asked for again
                }
                ToastUtils.show(getActivity(), message);
            }

            @Override
            public void onFinish() {
                // Closes the spinner that matches the request, so a refresh never ends a load-more
                // spinner or the other way round.
                super.onFinish();
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        });
    }
}
