/*
 * Hides the given view once the animation it listens to ends, so a fade-out finishes with the view
 * removed from the layout.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MainFadeOutListener extends AnimatorListenerAdapter {

    final MainActivity activity;
    final View view;

    MainFadeOutListener(MainActivity activityIn, View viewIn) {
        activity = activityIn;
        view = viewIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the parent lays out as if the view were absent.
        view.setVisibility(View.GONE);
    }
}
