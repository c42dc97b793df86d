package com.example.butterflys.butterflys.fragment;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.BannerListVo;

/**
 * Banner response handler that adds each item's image to the host's bannerImages. It starts the
 * banner only when the list is non-empty, and failures are ignored.
 */
class RecruitFragment$2 extends HttpAppArrayCallBcak<BannerListVo> {

    final com.example.butterflys.butterflys.fragment.RecruitFragment fragment;

    RecruitFragment$2 (RecruitFragment host, Class clazz, Activity activity)
     {
        super(clazz, activity);
        fragment = host;
    }

    @Override
    public void onFailures(int i, String s) {
    }

    @Override
    public void onSuccess(BannerListVo vo) {
        fragment.bannerData = vo;
        if (fragment.bannerData.data.size() > 0) {
            for (int i = 0; i < fragment.bannerData.data.size(); i++) {
                fragment.bannerImages.add(fragment.bannerData.data.get(i).image);
            }

            fragment.setupBanner();
        }
    }
}
