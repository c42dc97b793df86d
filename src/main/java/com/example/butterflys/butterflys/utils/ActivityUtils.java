package com.example.butterflys.butterflys.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens.
 */
public class ActivityUtils {

    /** Opens the screen cls; with finish true the current screen closes. */
    public static void start(Activity activity, Class<?> cls, boolean finish) {
        activity.startActivity(new Intent(activity, cls));
        if (finish) {
            activity.finish();
        }
    }
}
