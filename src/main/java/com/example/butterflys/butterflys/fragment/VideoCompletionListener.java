package com.example.butterflys.butterflys.fragment;

import android.media.MediaPlayer;

/**
 * The arena video plays again from the start when it ends.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MainTab05 tab;

    VideoCompletionListener(MainTab05 tab) {
        this.tab = tab;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        tab.videoView.start();
    }
}
