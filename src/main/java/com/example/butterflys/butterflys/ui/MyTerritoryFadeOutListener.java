/*
 * Hides the given view when its animation ends, so a faded-out view on the territory screen stops
 * taking layout space.
 */
package com.example.butterflys.butterflys.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MyTerritoryFadeOutListener extends AnimatorListenerAdapter {

    final MyTerritoryActivity activity;
    final View view;


    MyTerritoryFadeOutListener(MyTerritoryActivity activityIn, View viewIn) {
        activity = activityIn;
        view = viewIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the parent lays out as if the view were absent.
        view.setVisibility(View.GONE);
    }
}
