package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Paging listener: refresh restarts at page 1, and load-more advances pageNow only while
 * isLoadMore allows it.
 */
class MyPointsRefreshListener implements XRecyclerView.LoadingListener {

    final MyPointsListActivity activity;

    MyPointsRefreshListener(MyPointsListActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onRefresh() {
        activity.pageNow = 1;
        activity.loading = 2;
        activity.Http(false);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.pageNow = activity.pageNow + 1;
            activity.loading = 2;
            activity.Http(true);
        }

    }
}
