package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Refresh resets to page 1; load-more increments the page only while isLoadMore is true, passing
 * true.
 */
class MyNewsRefreshListener implements XRecyclerView.LoadingListener {

    final MyNewsActivity activity;

    MyNewsRefreshListener(MyNewsActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onRefresh() {
        activity.pageNow = 1;
        activity.loading = 2;
        activity.http(false);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.pageNow = activity.pageNow + 1;
            activity.loading = 2;
            activity.http(true);
        }

    }
}
