/*
 * Connects XRecyclerView's refresh and load-more callbacks to ZdFragment's page counter and
 * loadData, the same way the team list listeners do.
 */
package com.example.butterflys.butterflys.fragment;

import com.example.butterflys.butterflys.widget.XRecyclerView;

class ZdRefreshListener implements XRecyclerView.LoadingListener {
    ZdRefreshListener(ZdFragment fragment) {
        this.fragment = fragment;
    }

    private final ZdFragment fragment;

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadData(false);
    }

    @Override
    public void onLoadMore() {
        // A load-more callback while hasMore is false is dropped without changing page.
        if (fragment.hasMore) {
            fragment.page++;
            fragment.loadData(true);
        }
    }
}
