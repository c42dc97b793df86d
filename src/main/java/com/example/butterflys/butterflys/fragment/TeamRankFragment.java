/*
 * A fragment that shows a paged ranking list in an XRecyclerView, with an adapter it fills by
 * setData on refresh and addData on load-more. Gestures go through TeamRankRefreshListener, which
 * holds this fragment and works on page, hasMore and loadData. A local broadcast receiver lives
 * from onCreateView to onDestroyView. A failed load-more rolls page back, and onFinish closes the
 * matching spinner.
 */
package com.example.butterflys.butterflys.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.TeamRankRecyclerAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppArrayCallBcak;
import com.example.butterflys.butterflys.mob.TeamRankListVo;
import com.example.butterflys.butterflys.mob.TeamRankVo;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import java.util.ArrayList;

/**
 * The team ranking, page by page; a "zhaomu_sx" broadcast reloads the first page.
 */
public class TeamRankFragment extends BaseFragment {
    XRecyclerView recyclerView;
    TeamRankRecyclerAdapter adapter;
    /** The page the next request asks for, from 1. */
    int page = 1;
    /** False after a page shorter than pageSize: load-more then asks for nothing. */
    boolean hasMore = true;
    /**
     * Rows asked for per request; hasMore compares the returned count with it.
     */
    int pageSize = 10;
    private TeamRankReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team_rank, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TeamRankRecyclerAdapter(new ArrayList<TeamRankVo>(), getActivity());
        recyclerView.setAdapter(adapter);
        // The listener works through the package-visible page, hasMore and loadData.
        recyclerView.setLoadingListener(new TeamRankRefreshListener(this));
        receiver = new TeamRankReceiver(this);
        // Only the single "zhaomu_sx" action is heard, and only inside this app.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("zhaomu_sx"));
        // The first load is a refresh, so it replaces the empty adapter data.
        loadData(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView; without it a rebuilt view would add a
        // second receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /** Loads page page: appended when isLoadMore, else in place of the list. */
    void loadData(final boolean isLoadMore) {
        // page is read when the request is built, so it must already hold the page wanted.
        HttpApi.getTeamRankList(page, pageSize, new HttpAppArrayCallBcak<TeamRankListVo>(TeamRankListVo.class, getActivity()) {
            @Override
            public void onSuccess(TeamRankListVo data) {
                if (isLoadMore) {
                    adapter.addData(data.data);
                } else {
                    adapter.setData(data.data);
                }
                // With pageSize 10, a response of 10 rows keeps load-more on, while 3 rows turns
                // it off and shows the no-more footer.
                hasMore = data.data.size() >= pageSize;
                recyclerView.setNoMore(!hasMore);
            }

            @Override
            public void onFailures(int statusCode, String message) {
                if (isLoadMore) {
                    page--; // the failed page is asked for again
                }
                ToastUtils.show(getActivity(), message);
            }

            @Override
            public void onFinish() {
                // Closes only the spinner of the gesture that started this request.
                super.onFinish();
                if (isLoadMore) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        });
    }
}
