/*
 * On binding to DownloadService, keeps its DownloadBinder on the activity, marks the activity
 * bound, hands the binder the activity's callback and starts it. A disconnect only clears the
 * bound flag.
 */
package com.example.butterflys.butterflys.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.example.butterflys.butterflys.download.DownloadService;

class NotificationServiceConnection implements ServiceConnection {

    final NotificationUpdateActivity activity;

    NotificationServiceConnection(NotificationUpdateActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.binder = (DownloadService.DownloadBinder) service;
        activity.isBound = true;
        // The callback is set before start, so no progress event after start is sent without it.
        activity.binder.setCallback(activity.callback);
        activity.binder.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isBound = false;
    }
}
