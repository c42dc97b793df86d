/*
 * Confirm click for the update screen. It hides the confirm layout. When canDownload is set and
 * the download helper is ready, it starts DownloadService with the APK URL and download type, then
 * binds to it through activity.connection. The progress layout then shows either way, plus the
 * optional view when showOptionalView is set.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.butterflys.butterflys.download.DownloadService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NotificationUpdateClickListener implements View.OnClickListener {

    final NotificationUpdateActivity activity;

    NotificationUpdateClickListener(NotificationUpdateActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.confirmLayout.setVisibility(View.GONE);
        if (activity.canDownload) {
            if (activity.downloadHelper.isReady()) {
                // serviceIntent is kept on the activity because NotificationUpdateCallback later
                // stops the service with this same intent.
                activity.serviceIntent = new Intent(activity, DownloadService.class);
                activity.serviceIntent.putExtra("Url_apk", activity.apkUrl);
                activity.serviceIntent.putExtra("Downliadtype", activity.downloadType);
                activity.startService(activity.serviceIntent);
                // Starting before binding keeps the service running after an unbind; binding alone
                // with BIND_AUTO_CREATE would tie its life to the connection.
                activity.bindService(activity.serviceIntent, activity.connection, Context.BIND_AUTO_CREATE);
            }
        }
        // Shown even when no download was started.
        activity.progressLayout.setVisibility(View.VISIBLE);
        if (activity.showOptionalView) {
            activity.optionalView.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
