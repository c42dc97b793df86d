package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Refresh resets to page 1 with flag false; load-more advances the page with flag true, but only
 * while isLoadMore.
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
        activity.httpGridview(false);
    }

    @Override
    public void onLoadMore() {
        if (activity.isLoadMore) {
            activity.pageNow = activity.pageNow + 1;
            activity.loading = 2;
            activity.httpGridview(true);
        }
    }
}
