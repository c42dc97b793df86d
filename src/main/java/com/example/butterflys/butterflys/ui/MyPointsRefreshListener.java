package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Paging listener: refresh reloads page 1 in place of the list, and load-more appends the page
 * that the last reply set, only while isLoadMore allows it.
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
        activity.Http(true);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.loading = 2;
            activity.Http(false);
        }

    }
}
