// Stand-in for KJFrame's KJHttp (org.kymjs.kjframe), which no registry serves.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends GET and POST requests with form fields over HttpURLConnection on a worker thread and
 * reports to the callback on the main thread: onPreStart, then onSuccess(body) or
 * onFailure(-1, message), then onFinish.
 */
public class KJHttp {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Sends the fields as the query of a GET request. */
    public void get(String url, HttpParams params, HttpCallBack callback) {
        String query = params == null ? "" : params.encode();
        request(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, callback);
    }

    /** Sends the fields as a form-encoded POST body. */
    public void post(String url, HttpParams params, HttpCallBack callback) {
        request(url, params == null ? "" : params.encode(), callback);
    }

    private void request(final String url, final String body, final HttpCallBack callback) {
        callback.onPreStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                String error = null;
                try {
                    reply = fetch(url, body);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String fReply = reply;
                final String fError = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fError == null) {
                            callback.onSuccess(fReply);
                        } else {
                            callback.onFailure(-1, fError);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "kjhttp").start();
    }

    private static String fetch(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = c.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
