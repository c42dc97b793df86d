/*
 * Drives a view's height from a ValueAnimator: each frame writes the animated integer into the
 * view's layout params, so an int animator from 0 to 200 grows the view from 0 to 200 pixels.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class MainHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    final MainActivity activity;
    final View view;

    MainHeightAnimator(MainActivity activityIn, View viewIn) {
        activity = activityIn;
        view = viewIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, as from ValueAnimator.ofInt; a float animator
        // makes this cast throw ClassCastException.
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = value;
        // Reassigning the params makes the view request a new layout, which mutating the object
        // alone would not do.
        view.setLayoutParams(param);
    }
}
