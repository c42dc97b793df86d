/*
 * Turns download progress events into screen updates: the "finish" event stops the download
 * service and closes the update screen, and any other event is posted to the activity's handler as
 * a message code.
 */
package com.example.butterflys.butterflys.ui;

class NotificationUpdateCallback implements NotificationUpdateActivity.DownloadCallback {

    final NotificationUpdateActivity activity;

    NotificationUpdateCallback(NotificationUpdateActivity activityIn) {
        activity = activityIn;
    }

    // Receives either "finish" or the download progress as an Integer.
    @Override
    public void onProgress(Object object) {
        // Calling equals on the literal avoids dereferencing object. On finish, the service is
        // stopped through the same serviceIntent that started it.
        if ("finish".equals(object)) {
            activity.stopService(activity.serviceIntent);
            activity.finish();
        } else {
            // Any other value must be an Integer, such as 42, which becomes the message what; null
            // or another type throws at this cast.
            int mess = (int) object;
            activity.handler.sendEmptyMessage(mess);
        }

    }
}
