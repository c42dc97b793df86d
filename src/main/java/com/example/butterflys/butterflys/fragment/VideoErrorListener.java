package com.example.butterflys.butterflys.fragment;

import android.media.MediaPlayer;

import com.example.butterflys.butterflys.R;

/**
 * A video that cannot play shows as paused, without the player's error dialog.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final MainTab05 tab;

    VideoErrorListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        tab.videoView.setTag(false);
        tab.playButton.setBackgroundResource(R.mipmap.img_stop);
        return true;
    }
}
