package com.example.butterflys.butterflys.utils;

import android.app.Application;

import com.example.butterflys.butterflys.mob.CircleMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It holds the state that lives as long as the process: the circle
 * messages waiting for the switcher, the circle notice flag, the binding step and the last pay
 * result.
 */
public class ButterflyApplication extends Application {

    private static ButterflyApplication instance;

    /** Circle messages from push type 100, shown one by one by the main screens' switcher. */
    private final List<CircleMessage> switcherList = new ArrayList<>();
    private boolean hasCircleNotice;
    private int step;
    /** 0 paid, -1 failed, -2 cancelled, -3 no result (read and reset by the purchase screen). */
    private int payResult = -3;

    public static ButterflyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addCircleMessage(CircleMessage message) {
        switcherList.add(message);
    }

    public List<CircleMessage> getSwitcherList() {
        return switcherList;
    }

    /** Takes the next message to show off the list; null when none is waiting. */
    public CircleMessage getSwitcherItem() {
        return switcherList.isEmpty() ? null : switcherList.remove(0);
    }

    public boolean hasCircleNotice() {
        return hasCircleNotice;
    }

    public void setHasCircleNotice(boolean hasCircleNotice) {
        this.hasCircleNotice = hasCircleNotice;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }
}
