/*
 * A fragment that lists team members from a server request, keyed by the team id from TeamSession,
 * in pages of PAGE_SIZE. items is the same list the adapter shows, so each response clears it or
 * appends to it and then notifies the adapter. Gestures go through TeamMateMyRefreshListener, and
 * broadcasts go through TeamMateMyReceiver, which is registered in onCreateView and removed in
 * onDestroyView.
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
import com.example.butterflys.butterflys.adapter.TeamMateAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.QuanUserListVo;
import com.example.butterflys.butterflys.mob.QuanUserVo;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的队友: the members of the user's team, paged; reloads from page 1 on the broadcasts "zd_sx"
 * and "exit_zd".
 */
public class TeamMateMyFragment extends BaseFragment {

    /**
     * A full page holds 5 rows; hasMore compares each response's size with it.
     */
    static final int PAGE_SIZE = 5;

    int page = 1;
    /**
     * Starts false and becomes meaningful only after the first successful response.
     */
    boolean hasMore;
    XRecyclerView recyclerView;
    /**
     * Handed to the adapter itself, so changes here show up after notifyDataSetChanged.
     */
    final List<QuanUserVo> items = new ArrayList<QuanUserVo>();
    private TeamMateMyReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_team);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new TeamMateAdapter(getActivity(), items));
        // The listener holds this fragment and drives page and loadData from outside.
        recyclerView.setLoadingListener(new TeamMateMyRefreshListener(this));
        receiver = new TeamMateMyReceiver(this);
        // One receiver covers both actions.
        IntentFilter filter = new IntentFilter("zd_sx");
        filter.addAction("exit_zd");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        // The first load replaces the empty list, using the page field's starting value of 1.
        loadData(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /** Loads page; true adds it below the rows shown, false replaces them. */
    void loadData(final boolean isLoadMore) {
        // page is read at call time, so callers set it before calling.
        HttpApi.getTeamMates(TeamSession.getTeamId(), page, PAGE_SIZE, new k<QuanUserVo>(QuanUserListVo.class, getActivity()) {
            @Override
            public void onSuccess(List<QuanUserVo> dataList) {
                // A refresh clears the old rows before the new page is added, so nothing is
                // duplicated.
                if (!isLoadMore) {
                    items.clear();
                }
                items.addAll(dataList);
                // The test is an exact match: 5 rows means there may be more, while 4 (or 0) ends
                // paging.
                hasMore = dataList.size() == PAGE_SIZE;
                recyclerView.refreshComplete();
                recyclerView.setNoMore(!hasMore);
                // Must follow the list change, or the adapter shows stale rows.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                if (isLoadMore) {
                    page--; // the failed page is asked for again
                }
                recyclerView.refreshComplete();
                // optString gives an empty string when the error has no "msg".
                ToastUtils.show(getActivity(), errorObj.optString("msg"));
            }
        });
    }
}
