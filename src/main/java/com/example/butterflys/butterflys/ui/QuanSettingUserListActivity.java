/*
 * Lists the users of the circle for the team id in TeamSession. initWidget attaches an adapter
 * over items and then fetches the list. Each successful fetch refills items and redraws the rows,
 * and any message posted to handler, which the adapter is given, fetches again.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.QuanSettingUserListRecyclerAdapter;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.QuanUserListVo;
import com.example.butterflys.butterflys.mob.QuanUserVo;
import com.example.butterflys.butterflys.prefs.TeamSession;
import com.example.butterflys.butterflys.utils.ToastUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;
import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * The members and applicants of the user's circle; the user accepts or refuses applicants. After a
 * failed change the list is loaded again.
 */
public class QuanSettingUserListActivity extends BaseActivity {

    @BindView(id = R.id.recycler_quan_users)
    public RecyclerView mRecyclerView;
    @BindView(click = true, id = R.id.img_btn_back)
    public View back;

    /**
     * The one list the adapter is built over; fetches refill it in place instead of replacing it.
     */
    final List<QuanUserVo> items = new ArrayList<QuanUserVo>();

    /**
     * Created with the activity, so it runs on the main thread; every message, whatever it holds,
     * triggers a fresh fetch.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            http();
        }
    };

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_quan_setting_user_list);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new QuanSettingUserListRecyclerAdapter(items, this, handler));
        // Runs after setAdapter, since onSuccess calls getAdapter() and needs one set.
        http();
    }

    void http() {
        HttpApi.getCircleMembers(TeamSession.getTeamId(), new k<QuanUserVo>(QuanUserListVo.class, this) {
            @Override
            public void onSuccess(List<QuanUserVo> dataList) {
                // Clear, then addAll: an empty result empties the list.
                items.clear();
                items.addAll(dataList);
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                // On failure the current rows stay and only the server's msg is shown.
                ToastUtils.show(QuanSettingUserListActivity.this, errorObj.optString("msg"));
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Back is the only view bound here with click = true, so every click that arrives closes
        // the screen.
        finish();
    }
}
