package com.example.butterflys.butterflys.adapter;

import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.mob.NewsVo;
import com.example.butterflys.butterflys.ui.MatchActivity;
import com.example.butterflys.butterflys.ui.MyEventActivity;

/**
 * A tap on a message opens the list it is about, as the push message of the same type does:
 * types 1 and 2 my events, 3 and 4 the matches. Other types open nothing.
 */
class NewsItemClickListener implements View.OnClickListener {

    private final NewsAdapter adapter;
    private final NewsVo vo;

    NewsItemClickListener(NewsAdapter adapter, NewsVo vo) {
        this.adapter = adapter;
        this.vo = vo;
    }

    @Override
    public void onClick(View v) {
        if (vo.type == 1 || vo.type == 2) {
            adapter.activity.startActivity(new Intent(adapter.activity, MyEventActivity.class));
        } else if (vo.type == 3 || vo.type == 4) {
            adapter.activity.startActivity(new Intent(adapter.activity, MatchActivity.class));
        }
    }
}
