package com.example.butterflys.butterflys.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.butterflys.butterflys.R;

/**
 * Loads images with Glide. All loads go through the application's request manager, so that
 * pauseLoading and resumeLoading reach every one of them.
 */
public class ImageLoadUtils {

    private static RequestManager glide() {
        return Glide.with(ButterflyApplication.getInstance());
    }

    public static void displayImage(ImageView view, String url) {
        glide().load(url).into(view);
    }

    public static void displayResource(ImageView view, int resId) {
        glide().load(resId).into(view);
    }

    /** Loads an avatar; until it arrives, and if it fails, the picture for the sex shows (0 female). */
    public static void loadAvatar(ImageView view, String url, int sex) {
        int placeholder = sex == 0 ? R.mipmap.img_mytx_nv : R.mipmap.img_mytx_nan;
        glide().load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Holds back loads, e.g. while a list is dragged. */
    public static void pauseLoading() {
        glide().pauseRequests();
    }

    public static void resumeLoading() {
        glide().resumeRequests();
    }
}
