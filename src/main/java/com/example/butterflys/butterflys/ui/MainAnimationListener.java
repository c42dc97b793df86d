/*
 * Animation update listener bound to the main screen whose onAnimationUpdate does nothing, so
 * frames it receives change nothing.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;

class MainAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;

    MainAnimationListener(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }
}
