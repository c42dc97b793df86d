package com.example.butterflys.butterflys.fragment;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.BannerListVo;

/**
 * Banner response handler that copies each item's image into the host's bannerImages and then
 * starts the banner. An empty list leaves the banner hidden, and failures are ignored.
 */
class PiazzaFragment$3 extends HttpAppArrayCallBcak<BannerListVo> {

    final com.example.butterflys.butterflys.fragment.PiazzaFragment fragment;

    PiazzaFragment$3 (com.example.butterflys.butterflys.fragment.PiazzaFragment host, Class clazz, Activity activity)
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
