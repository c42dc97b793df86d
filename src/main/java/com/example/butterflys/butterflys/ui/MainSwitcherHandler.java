/*
 * Ticks the main screen's rotating banner. When the application-wide switcher list is non-empty,
 * each message opens the switcher if needed and shows the next item, alternating next and previous
 * transitions through viewSwitcherState. When the list is empty it closes the switcher. The
 * switcher's tag records whether it is closed, and every tick queues the next one on
 * handlerSwitcher.
 */
package com.example.butterflys.butterflys.ui;

import android.os.Handler;
import android.os.Message;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

// Rotates the switcher content and re-schedules itself every 4 seconds.
class MainSwitcherHandler extends Handler {

    final MainActivity activity;

    MainSwitcherHandler(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.isThread) {
            if (ButterflyApplication.getInstance().getSwitcherList().size() > 0) {
                // The tag must hold a Boolean before the first tick, or the unboxing throws
                // NullPointerException. True means closed, so animateOpen runs only on the
                // closed-to-open change.
                if ((boolean) activity.viewSwitcher.getTag()) {
                    activity.animateOpen(activity.viewSwitcher);
                    activity.viewSwitcher.setTag(false);
                }
                if (activity.viewSwitcherState == 1) {
                    activity.setAddViewSwitcherNext(ButterflyApplication.getInstance().getSwitcherItem());
                    activity.viewSwitcherState = 0;
                } else {
                    activity.setAddViewSwitcherPrevious(ButterflyApplication.getInstance().getSwitcherItem());
                    activity.viewSwitcherState = 1;
                }
            } else {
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
