/*
 * Sets a view's height to the animator's current integer value on every frame, so an int animation
 * from 300 down to 0 collapses the view.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class MyTerritoryHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    final MyTerritoryActivity activity;
    final View view;

    MyTerritoryHeightAnimator(MyTerritoryActivity activityIn, View viewIn) {
        activity = activityIn;
        view = viewIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes an Integer; an animator producing floats would throw ClassCastException
        // here.
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams param = view.getLayoutParams();
        param.height = value;
        // Reassigning the params makes the view request the relayout that shows the new height.
        view.setLayoutParams(param);
    }
}
