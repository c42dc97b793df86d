/*
 * A bound service that streams a URL to a file in the app's external download folder. onBind or
 * onStartCommand stores the URL. The binder's setCallback must come before start, because every
 * progress report dereferences the callback. The download runs on its own thread, and each report
 * is posted back to the main looper.
 */
package com.example.butterflys.butterflys.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.example.butterflys.butterflys.ui.NotificationUpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the intent's "Url_apk" into the app's external download folder on a
 * worker thread, reporting each new percentage as an Integer and then "finish" to the callback
 * on the main thread.
 */
public class DownloadService extends Service {

    /**
     * Lets the worker thread deliver progress on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    /**
     * Set only through the binder; report uses it without a null check.
     */
    private NotificationUpdateActivity.DownloadCallback callback;

    /** What the bound screen calls: set the callback, then start the download. */
    public class DownloadBinder extends Binder {

        public void setCallback(NotificationUpdateActivity.DownloadCallback callbackIn) {
            callback = callbackIn;
        }

        public void start() {
            // The transfer runs off the main thread; each call to start launches another thread
            // that writes to the same file.
            new Thread(DownloadService.this::download).start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The URL is read both here and in onBind, so binding alone is enough to provide it.
        apkUrl = intent.getStringExtra("Url_apk");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        apkUrl = intent.getStringExtra("Url_apk");
        return new DownloadBinder();
    }

    private void download() {
        // The file is named after the last path segment of the URL, so a second download of the
        // same URL overwrites the first.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(apkUrl).getLastPathSegment());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            // Returns -1 when the server sends no length; the percentage then stays at 0 until
            // "finish".
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // done * 100 is computed in long before the division: with a total of
                    // 2,000,000 and 1,000,000 done, the result is 50.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Many 8 KB reads map to the same percentage, so only a change is posted, at
                    // most about 101 times.
                    if (percent != last) {
                        last = percent;
                        report(percent);
                    }
                }
            }
            // Reached only after both streams are closed by try-with-resources, so the file is
            // complete when "finish" arrives.
            report("finish");
        } catch (IOException e) {
            // On failure no "finish" is sent; the service logs the error and stops itself.
            Log.e("DownloadService", "download failed: " + apkUrl, e);
            stopSelf();
        }
    }

    private void report(Object progress) {
        // The callback runs later on the main thread, so it must still be set when the posted task
        // runs.
        mainHandler.post(() -> callback.onProgress(progress));
    }
}
