// Stand-in for the banner library's Banner view (com.youth.banner), which no registry serves.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * A carousel: shows one image at a time through its ImageLoader, moves to the next every delay
 * while auto-play runs, and reports clicks counted from 1. It draws no indicator.
 */
public class Banner extends FrameLayout {

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images;
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images != null && images.size() > 1) {
                current = (current + 1) % images.size();
                show();
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && images != null && !images.isEmpty()) {
                    listener.OnBannerClick(current + 1);
                }
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /** The indicator style; no indicator is drawn here. */
    public void setBannerStyle(int style) {
    }

    /** The indicator position; no indicator is drawn here. */
    public void setIndicatorGravity(int gravity) {
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /** Shows the first image and starts auto-play if it is on. */
    public void start() {
        current = 0;
        show();
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(next);
    }

    private void show() {
        if (images != null && !images.isEmpty() && imageLoader != null) {
            imageLoader.displayImage(getContext(), images.get(current), imageView);
        }
    }
}
