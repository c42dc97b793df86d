/*
 * Fills two lists, the games the user started (type 1) and the games the user joined (type 2),
 * each with its own RecyclerView and adapter. initWidget starts two separate requests one after
 * the other. Their replies can arrive in either order, because each callback writes only its own
 * list and refreshes only its own view. Back goes through MyYueQiuClickListener.
 */
package com.example.butterflys.butterflys.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.adapter.MyYueQiuRecyclerAdapter01;
import com.example.butterflys.butterflys.adapter.MyYueQiuRecyclerAdapter02;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.YuebaListVo;
import com.example.butterflys.butterflys.mob.YuebaVo;
import com.example.butterflys.butterflys.utils.ToastUtils;

import org.json.JSONObject;
import org.kymjs.kjframe.http.k;
import org.kymjs.kjframe.ui.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的约球: the ball games the user started and those the user joined, each with its check-in.
 */
public class MyYueQiuActivity extends BaseActivity {

    @BindView(id = R.id.recycler_yq_started)
    public RecyclerView mStarted;
    @BindView(id = R.id.recycler_yq_joined)
    public RecyclerView mJoined;

    /**
     * Each adapter holds one of these lists, which are filled in place.
     */
    final List<YuebaVo> started = new ArrayList<YuebaVo>();
    final List<YuebaVo> joined = new ArrayList<YuebaVo>();

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_my_yueqiu);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.img_btn_back).setOnClickListener(new MyYueQiuClickListener(this));
        mStarted.setLayoutManager(new LinearLayoutManager(this));
        mStarted.setAdapter(new MyYueQiuRecyclerAdapter01(this, started));
        mJoined.setLayoutManager(new LinearLayoutManager(this));
        mJoined.setAdapter(new MyYueQiuRecyclerAdapter02(this, joined));
        // The two requests are not chained; one failing leaves the other untouched.
        load(1, started, mStarted);
        load(2, joined, mJoined);
    }

    /** Loads the games of one kind (1 started, 2 joined) into its list. */
    private void load(int type, final List<YuebaVo> rows, final RecyclerView view) {
        HttpApi.getMyYuebaList(type, new k<YuebaVo>(YuebaListVo.class, this) {
            @Override
            public void onSuccess(List<YuebaVo> dataList) {
                // Clearing first makes a reload replace the rows instead of adding duplicates; an
                // empty reply empties the list.
                rows.clear();
                rows.addAll(dataList);
                view.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                // A failure leaves this list as it was and only shows the server's message.
                ToastUtils.show(MyYueQiuActivity.this, errorObj.optString("msg"));
            }
        });
    }
}
