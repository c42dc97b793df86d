/*
 * Shows a paged list of recruitment entries in a pull-to-refresh list, with an image banner above
 * it. initViews registers a local broadcast receiver, wires the list and requests page 1 and the
 * banner. A pull-to-refresh reloads both the page and the banner, while load-more advances
 * currentPage and appends. currentPage and hasMore are shared between the list listener, the
 * receiver, onResume and the response callbacks. A page-1 reload comes from onResume, from
 * pull-to-refresh and from a "zhaomu_sx" broadcast. The receiver is unregistered in onDestroyView,
 * and banner autoplay follows onStart and onStop.
 */
package com.example.butterflys.butterflys.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.RecruitRecyclerAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.BannerListVo;
import com.example.butterflys.butterflys.mob.FreeVo;
import com.example.butterflys.butterflys.mob.RecruitListVo;
import com.example.butterflys.butterflys.store.AdapterRegistry;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentActivity;
import com.example.butterflys.butterflys.ui.PurchaseEquipmentFreeActivity;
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
 * 招聘界面
 */
@SuppressLint("NewApi")
public class RecruitFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    XRecyclerView recyclerView;
    RecruitRecyclerAdapter adapter;
    LinearLayout loadMoreLayout;
    TextView emptyTextView;
    /**
     * Last banner response, read only inside loadBanner's success callback to copy its image URLs.
     */
    BannerListVo bannerData;
    private FrameLayout bannerLayout;
    private Banner banner;
    /**
     * Image URLs for the banner. Each banner response replaces the contents of this same list.
     */
    List<String> bannerImages = new ArrayList<>();
    /**
     * Set from the size of the last successful page: true after a full page, false after a shorter
     * one. onLoadMore sends a request only while it is true.
     */
    boolean hasMore = true;
    int pageSize = 10;
    /**
     * One-based page number sent with each request. Refresh, onResume and the broadcast set it to
     * 1, load-more raises it before asking, and a failed load-more lowers it again.
     */
    int currentPage = 1;
    private BroadcastReceiver refreshReceiver;
    /**
     * Kept so onDestroyView can unregister refreshReceiver from the same manager it was registered
     * with.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fresco.initialize(getActivity());
        rootView = inflater.inflate(R.layout.fragment_recruit, container, false);
        banner = (Banner) rootView.findViewById(R.id.banner);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_recruit);
        bannerLayout = (FrameLayout) rootView.findViewById(R.id.layout_banner);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The receiver is registered once per view creation, and onDestroyView removes it, so each
        // view has one registration.
        registerRefreshReceiver();
        // The header row holds the load-more view and the end view. It is inflated without a
        // parent, so its layout parameters are set by hand.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.add, null);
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
        // The adapter starts empty; the loadData(false) call below fills it.
        adapter = new RecruitRecyclerAdapter(new ArrayList<>(), getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Besides resetting the page and the list's no-more and load-more state, a
                // pull-to-refresh here also requests the banner again.
                currentPage = 1;
                recyclerView.setNoMore(false);
                recyclerView.setLoadingMoreEnabled(true);
                loadData(false);
                loadBanner();
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    currentPage++;
                    loadData(true);
                } else {
                    // No request after a short page: the list's load-more ends at once.
                    recyclerView.loadMoreComplete();
                }
            }
        });

        AdapterRegistry.register(adapter);
        loadData(false);
        loadBanner();

    }

    /**
     * Requests page currentPage of size pageSize. A load-more appends the items. A replacing load
     * sets them and saves the whole response as JSON through AdapterRegistry.
     */
    void loadData(final boolean isLoadMore) {

        HttpApi.getRecruitList(
                currentPage,
                pageSize,
                new HttpAppArrayCallBcak<RecruitListVo>(RecruitListVo.class, getActivity()) {

                    @Override
                    public void onSuccess(RecruitListVo data) {
                        if (isLoadMore) {
                            adapter.addData(data.data);
                        } else {
                            adapter.setData(data.data);
                            AdapterRegistry.saveRecruitJson(new Gson().toJson(data));
                            // An empty first page sets this text on the end view, which the
                            // short-page rule below then shows. Nothing here sets the text back
                            // for later responses.
                            if (data.data.size() == 0) {
                                emptyTextView.setText("当前暂未发布招募信息");
                            }
                        }
                        // With pageSize 10, zero to nine items set hasMore to false and show the
                        // end view, while exactly ten keep hasMore true and show the load-more
                        // view. A final page of exactly ten items leads to one more request, which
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

                    @Override
                    public void onFinish() {
                        // Ends whichever spinner this request belongs to, chosen by isLoadMore,
                        // the same way as the refresh and load-more listener above.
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

    /**
     * Called at view setup and on every pull-to-refresh. Each non-empty response refills the same
     * bannerImages list and calls setupBanner again.
     */
    private void loadBanner() {
        // A non-empty result refills bannerImages and starts the banner. An empty result changes
        // nothing, and failures are ignored.
        HttpApi.getBannerList(0, new HttpAppArrayCallBcak<BannerListVo>(BannerListVo.class, getActivity()) {

            @Override
            public void onSuccess(BannerListVo data) {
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
     * Listens on the app-local broadcast manager for the action "zhaomu_sx". Each such broadcast
     * resets currentPage to 1 and replaces the list. Unlike pull-to-refresh, it changes neither
     * the list's no-more and load-more state nor the banner.
     */
    private void registerRefreshReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("zhaomu_sx");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                currentPage = 1;
                loadData(false);
            }
        };
        //注册广播接收器
        localBroadcastManager.registerReceiver(refreshReceiver, filter);
    }


    /**
     * 加载banner
     */
    void setupBanner() {
        // Shows the banner area, then configures the banner with the current bannerImages, the
        // Glide loader and autoplay every 5 seconds, and starts it. No code in this class hides
        // the banner area.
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
     * Requests the free status with argument 1 and picks a screen by mflq. Values 1 to 3 open
     * PurchaseEquipmentActivity with that value as "free", 4 opens PurchaseEquipmentFreeActivity,
     * and other values open nothing. Failures are ignored.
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
        // Runs on every resume as a replacing load of page 1.
        currentPage = 1;
        // A user who had paged further sees only page 1 again after a resume, because this load
        // replaces the adapter data.
        loadData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view that registered the receiver is gone; the next view registers its own.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onStart() {
        // Autoplay runs only between onStart and onStop, so the banner does not rotate while the
        // fragment is stopped.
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
