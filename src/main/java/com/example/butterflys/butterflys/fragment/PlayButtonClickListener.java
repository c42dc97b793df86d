package com.example.butterflys.butterflys.fragment;

import android.view.View;

import com.example.butterflys.butterflys.R;

/**
 * Pauses the arena video while its tag says it plays, else plays it; the tag and the button's
 * background (img_begin playing, img_stop paused) follow.
 */
class PlayButtonClickListener implements View.OnClickListener {
    private final MainTab05 tab;

    PlayButtonClickListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if ((Boolean) tab.videoView.getTag()) {
            tab.videoView.pause();
            tab.videoView.setTag(false);
            tab.playButton.setBackgroundResource(R.mipmap.img_stop);
        } else {
            tab.videoView.start();
            tab.videoView.setTag(true);
            tab.playButton.setBackgroundResource(R.mipmap.img_begin);
        }
    }
}
