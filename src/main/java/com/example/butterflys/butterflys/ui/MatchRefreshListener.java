/*
 * Paging listener for the match list. Refresh resets pageNow to 1 and calls httpGridview(true).
 * Load-more calls httpGridview(false) only while isLoadMore is set, leaving pageNow as it is. Both
 * set loading to 2 before the request.
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

class MatchRefreshListener implements XRecyclerView.LoadingListener {

    final MatchActivity activity;

    MatchRefreshListener(MatchActivity activityIn) {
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
