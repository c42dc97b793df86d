/*
 * Animation update listener bound to the territory screen whose onAnimationUpdate does nothing, so
 * frames change nothing.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.ValueAnimator;

class MyTerritoryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final MyTerritoryActivity activity;

    MyTerritoryAnimatorListener(MyTerritoryActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
