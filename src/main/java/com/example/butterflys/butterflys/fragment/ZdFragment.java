/*
 * Shows all circles in a vertical list, five per request. onCreateView wires the list to an
 * adapter over items, a refresh listener and a scroll listener that both get this fragment, then
 * fetches the first page. loadData either replaces items or appends to them, and sets hasMore to
 * switch the list's load-more footer.
 */
package com.example.butterflys.butterflys.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.QuanAdapter;
import com.example.butterflys.butterflys.base.BaseFragment;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.QuanListVo;
import com.example.butterflys.butterflys.mob.QuanVo;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.widget.XRecyclerView;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;

import java.util.ArrayList;
import java.util.List;

/**
 * 战队: all teams, paged; image loads pause while the list is dragged.
 */
public class ZdFragment extends BaseFragment {

    /**
     * Rows asked for per request; a reply this long is taken to mean more rows may follow.
     */
    static final int PAGE_SIZE = 5;

    int page = 1;
    boolean hasMore;
    XRecyclerView recyclerView;
    /**
     * Rows shown: cleared by a replacing load and added to by load more; final, so the instance
     * handed to the adapter stays the one that is filled.
     */
    final List<QuanVo> items = new ArrayList<QuanVo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_list, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_team);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new QuanAdapter(getActivity(), items));
        recyclerView.setLoadingListener(new ZdRefreshListener(this));
        recyclerView.addOnScrollListener(new ZdScrollListener(this));
        // The first page is fetched at once, as a replacement.
        loadData(false);
        return view;
    }

    /** Loads page; true adds it below the rows shown, false replaces them. */
    void loadData(final boolean isLoadMore) {
        HttpApi.getCircleList(page, PAGE_SIZE, new k<QuanVo>(QuanListVo.class, getActivity()) {
            @Override
            public void onSuccess(List<QuanVo> dataList) {
                if (!isLoadMore) {
                    items.clear();
                }
                items.addAll(dataList);
                // For example, 5 rows leave load more open and 3 rows close it; when the last page
                // holds exactly 5, the next load returns none and closes it then.
                hasMore = dataList.size() == PAGE_SIZE;
                // Stops the spinner of either kind of load before the footer state changes.
                recyclerView.refreshComplete();
                recyclerView.setNoMore(!hasMore);
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                if (isLoadMore) {
                    page--; // the failed page is asked for again
                }
                // On failure the rows already shown are kept and only the spinner stops.
                recyclerView.refreshComplete();
                ToastUtils.show(getActivity(), errorObj.optString("msg"));
            }
        });
    }
}
