/*
 * Shows a paged feed of stick-release posts in a pull-to-refresh list, plus an image banner filled
 * by a separate request. onCreateView finds the views, and initViews wires the list, requests the
 * first page and the banner, and hides the banner area until setupBanner shows it. A refresh
 * resets currentPage to 1 and replaces the adapter data, while load-more advances currentPage and
 * appends. hasMore and currentPage are shared between the list listener and the response
 * callbacks, and a header row switches between a load-more view and an end view after each
 * response. onResume reloads page 1 only when RefreshState asks for it, and banner autoplay
 * follows onStart and onStop.
 */
package com.example.butterflys.butterflys.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.BannerListVo;
import com.example.butterflys.butterflys.mob.FreeVo;
import com.example.butterflys.butterflys.mob.StickReleaseListVo;
import com.example.butterflys.butterflys.store.AdapterRegistry;
import com.example.butterflys.butterflys.store.RefreshState;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.ui.PublishStickActivity;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentActivity;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentFreeActivity;
import com.example.butterflys.butterflys.utils.ActivityUtils;
import com.example.butterflys.butterflys.utils.DensityUtils;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;
import com.example.butterflys.butterflys.widget.banner.GlideImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场界面
 */
@SuppressLint("NewApi")
public class PiazzaFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    XRecyclerView recyclerView;
    com.example.butterflys.butterflys.adapter.StickReleaseAdapter adapter;
    LinearLayout loadMoreLayout;
    TextView emptyTextView;
    private FrameLayout bannerLayout;
    private Banner banner;
    private ImageView publishButton;
    /**
     * Image URLs handed to the banner. Each banner response replaces the contents of this same
     * list, and setImages receives the list itself.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Set from the size of the last successful page: true after a full page of pageSize items,
     * false after a shorter one. onLoadMore sends a request only while it is true, and it starts
     * true so the first load-more may ask.
     */
    boolean hasMore = true;
    /**
     * Last banner response, read only inside loadBanner's success callback to copy its image URLs.
     */
    BannerListVo bannerData = null;
    /**
     * Page size sent with each request, and also the threshold for a short page in loadData.
     */
    int pageSize = 10;
    /**
     * One-based page number sent with each request. Refresh sets it to 1, load-more raises it
     * before asking, and a failed load-more lowers it again; for example, after pages 1 and 2 a
     * third load-more sends 3 and returns to 2 if it fails.
     */
    int currentPage = 1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fresco.initialize(getActivity());
        rootView = inflater.inflate(R.layout.fragment_piazza, container, false);
        banner = (Banner) rootView.findViewById(R.id.banner);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_piazza);
        bannerLayout = (FrameLayout) rootView.findViewById(R.id.layout_banner);
        publishButton = (ImageView) rootView.findViewById(R.id.btn_fq);
        // initViews needs the views found above and also starts the first requests, so it must
        // come after these lookups.
        initViews();
        initPlaceholder();
        return rootView;
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        // The header row from R.layout.add holds both the load-more view and the end view that
        // loadData switches between. It is inflated without a parent, so its layout parameters are
        // set by hand just below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.add, null);
        // 40dp is converted to pixels so the header keeps the same physical height at any screen
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 40.0F));
        params.gravity = Gravity.CENTER;
        headerView.setLayoutParams(params);

        loadMoreLayout = (LinearLayout) headerView.findViewById(R.id.layout01);
        emptyTextView = (TextView) headerView.findViewById(R.id.layout02);

        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(25);
        recyclerView.setArrowImageView(R.mipmap.arrow_down);
        recyclerView.addHeaderView(headerView);

        // The adapter is built with the signed-in user's nickname and avatar read from UserSession
        // once, at view creation.
        adapter = new com.example.butterflys.butterflys.adapter.StickReleaseAdapter(getActivity(), UserSession.getNickname(), UserSession.getAvatar(), 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh starts from page 1, clears the list's no-more state and turns
                // load-more back on, so a list that reached its end can page again;
                // loadData(false) then replaces the data.
                currentPage = 1;
                recyclerView.setNoMore(false);
                recyclerView.setLoadingMoreEnabled(true);
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // The page is advanced before the request so loadData sends the next page
                    // number; onFailures takes it back if the request fails.
                    currentPage++;
                    loadData(true);
                } else {
                    // No request after a short page: the list's load-more ends at once.
                    recyclerView.loadMoreComplete();
                }
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.start(getActivity(), PublishStickActivity.class, false);
            }
        });

        AdapterRegistry.register(adapter);
        // The first page and the banner are both requested here. The banner area is hidden on the
        // next lines, and only setupBanner makes it visible again.
        loadData(false);
        loadBanner();
        bannerLayout.setVisibility(View.GONE);

    }

    /**
     * Copies each banner item's image into bannerImages and then starts the banner. An empty list
     * leaves the banner hidden, and failures are ignored.
     */
    private void loadBanner() {
        HttpApi.getBannerList(0, new HttpAppArrayCallBcak<BannerListVo>(BannerListVo.class, getActivity()) {

            @Override
            public void onSuccess(BannerListVo data) {
                // A response with three items, for example, gives three URLs in bannerImages in
                // the same order, and setupBanner is then called. Each non-empty response calls
                // setupBanner again.
                bannerData = data;
                if (bannerData.data.size() > 0) {
                    bannerImages.clear();
                    for (int i = 0; i < bannerData.data.size(); i++) {
                        bannerImages.add(bannerData.data.get(i).image);
                    }
                    setupBanner();
                }
            }

            @Override
            public void onFailures(int statusCode, String message) {
            }
        });
    }

    /**
     * Requests page currentPage of size pageSize for the user id from UserSession. With isLoadMore
     * true the items are appended. Otherwise they replace the adapter data, and the whole response
     * is saved as JSON through AdapterRegistry. A response whose list is null changes neither the
     * adapter nor the header views.
     */
    void loadData(final boolean isLoadMore) {
        HttpApi.getStickReleaseList(
                UserSession.getUserId(),
                currentPage,
                pageSize,
                new HttpAppArrayCallBcak<StickReleaseListVo>(StickReleaseListVo.class, getActivity()) {

                    @Override
                    public void onSuccess(StickReleaseListVo data) {
                        if (data.data != null) {
                            if (isLoadMore) {
                                adapter.addData(data.data);
                            } else {
                                adapter.setData(data.data);
                                AdapterRegistry.saveStickReleaseJson(new Gson().toJson(data));
                            }
                            // A page shorter than pageSize marks the end. With pageSize 10, seven
                            // items set hasMore to false and show the end view, while ten items
                            // keep hasMore true and show the load-more view. A final page of
                            // exactly ten items therefore leads to one more request, which then
                            // comes back short.
                            if (data.data.size() < pageSize) {
                                hasMore = false;
                                loadMoreLayout.setVisibility(View.GONE);
                                emptyTextView.setVisibility(View.VISIBLE);
                            } else {
                                hasMore = true;
                                emptyTextView.setVisibility(View.GONE);
                                loadMoreLayout.setVisibility(View.VISIBLE);
                                recyclerView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends whichever spinner this request belongs to: the load-more indicator
                        // for an appended page, the refresh indicator for a page-1 load.
                        super.onFinish();
                        if (isLoadMore) {
                            recyclerView.loadMoreComplete();
                        } else {
                            recyclerView.refreshComplete();
                        }
                    }

                    @Override
                    public void onFailures(int statusCode, String message) {
                        // A failure shows the server message and the end view. hasMore stays as
                        // it was, and a failed load-more takes back its page, so the next asks again.
                        if (isLoadMore) {
                            currentPage--;
                        }
                        ToastUtils.show(getActivity(), message);
                        loadMoreLayout.setVisibility(View.GONE);
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                });

    }

    void setupBanner() {
        // Shows the banner area, then configures the banner with the current bannerImages, the
        // Glide loader and autoplay, and starts it.
        bannerLayout.setVisibility(View.VISIBLE);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5 * 1000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        banner.start();

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    /**
     * Requests the free status with argument 1 and opens a screen chosen by mflq. Values 1, 2 and
     * 3 open PurchaseEquipmentActivity with that value as the "free" extra, 4 opens
     * PurchaseEquipmentFreeActivity with no extra, and any other value opens nothing. Failures are
     * ignored.
     */
    public void loadFreeStatus() {

        HttpApi.getFreeStatus(1, new HttpAppObjectCallBcak<FreeVo>(FreeVo.class, getActivity(), "") {

            @Override
            public void onSuccess(FreeVo object) {
                Intent intent = null;
                if (object.mflq == 1) {
                    intent = new Intent(getActivity(), PurchaseEquipmentActivity.class);
                    intent.putExtra("free", 1);
                } else if (object.mflq == 2) {
                    intent = new Intent(getActivity(), PurchaseEquipmentActivity.class);
                    intent.putExtra("free", 2);
                } else if (object.mflq == 3) {
                    intent = new Intent(getActivity(), PurchaseEquipmentActivity.class);
                    intent.putExtra("free", 3);
                } else if (object.mflq == 4) {
                    intent = new Intent(getActivity(), PurchaseEquipmentFreeActivity.class);
                }
                if (intent != null) {
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailures(int statusCode, String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only while the list is still on page 1, so a user who has paged further
        // keeps the loaded pages. The flag is cleared either way, so a skipped reload is not tried
        // again on a later resume.
        if (RefreshState.needsRefresh()) {
            if(currentPage == 1){
                loadData(false);
            }
            RefreshState.setNeedsRefresh(false);
        }
    }

    @Override
    public void onStart() {
        // Autoplay is started and stopped with the fragment's start and stop, so the banner
        // rotates only between onStart and onStop.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
