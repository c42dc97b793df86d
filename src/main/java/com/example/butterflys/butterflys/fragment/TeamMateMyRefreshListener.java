/*
 * Connects XRecyclerView's refresh and load-more callbacks to TeamMateMyFragment's shared page
 * counter and loadData. A refresh calls loadData(false) from page 1, and load-more calls
 * loadData(true) for the next page.
 */
package com.example.butterflys.butterflys.fragment;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * 功能：刷新事件，加载更多事件
 */
class TeamMateMyRefreshListener implements XRecyclerView.LoadingListener {
    TeamMateMyRefreshListener(TeamMateMyFragment fragment) {
        this.fragment = fragment;
    }

    private final TeamMateMyFragment fragment;

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.loadData(false);
    }

    @Override
    public void onLoadMore() {
        // While hasMore is false, load-more neither increments page nor calls loadData.
        if (fragment.hasMore) {
            fragment.page++;
            fragment.loadData(true);
        }
    }
}
