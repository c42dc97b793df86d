package com.example.butterflys.butterflys.fragment;

import android.app.Activity;
import android.view.View;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.RecruitListVo;
import com.example.butterflys.butterflys.store.AdapterRegistry;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.google.gson.Gson;

/**
 * Recruit list response handler for one page, where isLoadMore chooses between appending and
 * replacing.
 */
class RecruitFragment$3 extends HttpAppArrayCallBcak<RecruitListVo> {

    final com.example.butterflys.butterflys.fragment.RecruitFragment fragment;
    final boolean isLoadMore;

    RecruitFragment$3 (com.example.butterflys.butterflys.fragment.RecruitFragment host, Class clazz, Activity activity, boolean loadMore)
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
    public void onSuccess(RecruitListVo vo) {
        if (isLoadMore) {
            fragment.adapter.addData(vo.data);
        } else {
            fragment.adapter.setData(vo.data);
            // Only replacing loads are cached, so the saved JSON is always a single response.
            AdapterRegistry.saveRecruitJson((new Gson()).toJson(vo));
            // An empty replacing load sets the empty-list text, and the size check below makes it
            // visible.
            if (vo.data.size() == 0) {
                fragment.emptyTextView.setText("\u5F53\u524D\u6682\u672A\u53D1\u5E03\u62DB\u52DF\u4FE1\u606F");
            }
        }
        // With pageSize 10, a page of 0 or 7 items sets hasMore false and shows the end text.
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
