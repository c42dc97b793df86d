/*
 * Drives the territory screen's banner switcher. Each tick shows the next shared switcher item,
 * opening the switcher first if it was closed. When the shared list is empty it closes the
 * switcher instead. The tick always re-posts itself through handlerSwitcher. The switcher tag
 * records the closed state, and isThread decides whether a tick changes anything.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

// Rotates the switcher content and re-schedules itself every 4 seconds.
class MyTerritoryHandler extends Handler {

    final MyTerritoryActivity activity;

    MyTerritoryHandler(MyTerritoryActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.isThread) {
            if (ButterflyApplication.getInstance().getSwitcherList().size() > 0) {
                // The tag must hold a Boolean before the first tick, or unboxing throws
                // NullPointerException. True means closed, so animateOpen runs only on the
                // closed-to-open change.
                if ((boolean) activity.viewSwitcher.getTag()) {
                    activity.animateOpen(activity.viewSwitcher);
                    activity.viewSwitcher.setTag(false);
                }

                // viewSwitcherState flips between 1 and 0, so the next and previous transitions
                // alternate each tick.
                if (activity.viewSwitcherState == 1) {
                    activity.setAddViewSwitcherNext(ButterflyApplication.getInstance().getSwitcherItem());
                    activity.viewSwitcherState = 0;
                } else {
                    activity.setAddViewSwitcherPrevious(ButterflyApplication.getInstance().getSwitcherItem());
                    activity.viewSwitcherState = 1;
                }
            } else {
                // Closing also runs once: the tag flips to true, and later empty ticks skip
                // animateClose.
                if (!(boolean) activity.viewSwitcher.getTag()) {
                    activity.animateClose(activity.viewSwitcher);
                    activity.viewSwitcher.setTag(true);
                }
            }
        }
        // Re-posted even while isThread is false, so the 4000 ms loop keeps running and resumes
        // rotating once isThread turns true.
        activity.handlerSwitcher.sendEmptyMessageDelayed(0, 4000);
    }
}
