/*
 * Paging listener whose refresh resets pageNow to 1 and calls http(false). Load-more, only while
 * isLoadMore is set, advances pageNow itself and calls http(true).
 */
package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.widget.XRecyclerView;

class MyQuanQuanRefreshListener implements XRecyclerView.LoadingListener {

    final MyQuanQuanActivity activity;

    MyQuanQuanRefreshListener(MyQuanQuanActivity activityIn) {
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
            // The page advances here before the request, so from page 2 the next request is for
            // page 3.
            activity.pageNow = activity.pageNow + 1;
            activity.loading = 2;
            activity.http(true);
        }
    }
}
