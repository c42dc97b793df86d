package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Refresh reloads page 1 in place of the list (flag true); load-more appends the page that the
 * last reply set, only while isLoadMore.
 */
class MyEventRefreshListener implements XRecyclerView.LoadingListener {

    final MyEventActivity activity;

    MyEventRefreshListener(MyEventActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onRefresh() {
        activity.pageNow = 1;
        activity.loading = 2;
        activity.httpGridview(true);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.loading = 2;
            activity.httpGridview(false);
        }
    }
}
