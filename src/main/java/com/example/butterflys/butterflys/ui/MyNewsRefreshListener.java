package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Refresh reloads page 1 in place of the list (passing true); load-more appends the page that the
 * last reply set, only while isLoadMore is true.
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
        activity.http(true);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.loading = 2;
            activity.http(false);
        }

    }
}
