package com.example.butterflys.butterflys.fragment;

import android.app.Activity;
import android.view.View;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.StickReleaseListVo;
import com.example.butterflys.butterflys.store.AdapterRegistry;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * List response handler for one page, where isLoadMore chooses between appending and replacing the
 * adapter contents.
 */
class PiazzaFragment$4 extends HttpAppArrayCallBcak<StickReleaseListVo> {

    final com.example.butterflys.butterflys.fragment.PiazzaFragment fragment;
    final boolean isLoadMore;

    PiazzaFragment$4 (com.example.butterflys.butterflys.fragment.PiazzaFragment host, Class clazz, Activity activity, boolean loadMore)
     {
        super(clazz, activity);
        fragment = host;
        isLoadMore = loadMore;
    }

    @Override
    public void onFailures(int i, String s) {
        ToastUtils.show(fragment.getActivity(), s);
        fragment.loadMoreLayout.setVisibility(View.GONE);
        fragment.emptyTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        // Stops the refresh or load-more spinner that this request started.
        super.onFinish();
        if (isLoadMore) {
            fragment.recyclerView.loadMoreComplete();
        } else {
            fragment.recyclerView.refreshComplete();
        }
    }

    @Override
    public void onSuccess(StickReleaseListVo vo) {
        // A null list changes nothing here, and onFinish still stops the spinner.
        if (vo.data != null) {
            if (isLoadMore) {
                fragment.adapter.addData(vo.data);
            } else {
                fragment.adapter.setData(vo.data);
                // Only replacing loads are cached, so the saved JSON is always a single response.
                AdapterRegistry.saveStickReleaseJson((new Gson()).toJson(vo));
            }
            // With pageSize 10, a page of 7 sets hasMore false and shows the end view.
            if (vo.data.size() < fragment.pageSize) {
                fragment.hasMore = false;
                fragment.loadMoreLayout.setVisibility(View.GONE);
                fragment.emptyTextView.setVisibility(View.VISIBLE);
            } else {
                fragment.hasMore = true;
                fragment.emptyTextView.setVisibility(View.GONE);
                fragment.loadMoreLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.loadMoreComplete();
            }
        }
    }
}
