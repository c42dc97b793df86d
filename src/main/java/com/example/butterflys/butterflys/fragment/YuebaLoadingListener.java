package com.example.butterflys.butterflys.fragment;

import com.example.butterflys.butterflys.widget.XRecyclerView;

/**
 * Paging of the invite grid: pull-to-refresh reloads page 1 in place of the list (state 3),
 * load-more appends the page the last reply moved pageIndex to (state 2).
 */
class YuebaLoadingListener implements XRecyclerView.LoadingListener {

    private final MainTab04 tab;

    YuebaLoadingListener(MainTab04 tab) {
        this.tab = tab;
    }

    @Override
    public void onRefresh() {
        tab.pageIndex = 1;
        tab.loadState = 3;
        tab.loadYuebaList(true);
    }

    @Override
    public void onLoadMore() {
        tab.loadState = 2;
        tab.loadYuebaList(false);
    }
}
