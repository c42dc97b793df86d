/*
 * Scroll listener for ZdFragment's list that pauses image loading while the user drags and resumes
 * it once scrolling stops.
 */
package com.example.butterflys.butterflys.fragment;

import android.support.v7.widget.RecyclerView;

import com.example.butterflys.butterflys.utils.ImageLoadUtils;

class ZdScrollListener extends RecyclerView.OnScrollListener {
    ZdScrollListener(ZdFragment fragment) {
        this.fragment = fragment;
    }

    private final ZdFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // SCROLL_STATE_SETTLING, reached after a fling, matches neither branch, so loading stays
        // in whatever state dragging left it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滑动
            ImageLoadUtils.resumeLoading();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            //手指触摸拖动
            ImageLoadUtils.pauseLoading();
        }
    }


}
