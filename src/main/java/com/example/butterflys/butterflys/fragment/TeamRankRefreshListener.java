/*
 * Connects XRecyclerView's refresh and load-more callbacks to TeamRankFragment's shared page
 * counter and loadData. A refresh passes false after setting page to 1, and load-more passes true
 * after incrementing page.
 */
package com.example.butterflys.butterflys.fragment;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * 功能：刷新事件，加载更多事件
 */
class TeamRankRefreshListener implements XRecyclerView.LoadingListener {
    TeamRankRefreshListener(TeamRankFragment fragment) {
        this.fragment = fragment;
    }

    private final TeamRankFragment fragment;

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Page advances only when hasMore is true, so a load-more at the end issues no request.
        if (fragment.hasMore) {
            fragment.page++;
            fragment.loadData(true);
        }
    }
}
