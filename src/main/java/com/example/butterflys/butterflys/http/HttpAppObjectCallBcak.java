package com.example.butterflys.butterflys.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.butterflys.butterflys.dialog.LoadingDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * Reads a reply that is one JSON object with "stat" (1 for success) and "msg": on success the
 * object is parsed with Gson into T for onSuccess(T); any other stat reaches onFailures with the
 * server's msg. A failed request reaches onFailures with -1, or -4 when there is no network.
 * Built with a message, it shows a loading dialog while the request runs.
 */
public abstract class HttpAppObjectCallBcak<T> extends HttpCallBack {

    final Class<T> clazz;
    final Context context;
    LoadingDialog dialog;

    public HttpAppObjectCallBcak(Class<T> clazz, Context context) {
        this.clazz = clazz;
        this.context = context;
    }

    public HttpAppObjectCallBcak(Class<T> clazz, Context context, String msg) {
        this(clazz, context);
        dialog = new LoadingDialog(context);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailures(int errorNo, String strMsg);

    /** The reply's JSON object, or null when it holds none. */
    JSONObject reply(String t) throws JSONException {
        return new JSONObject(t);
    }

    @Override
    public void onPreStart() {
        if (dialog != null) {
            dialog.startLoading();
        }
    }

    @Override
    public void onSuccess(String t) {
        JSONObject object;
        try {
            object = reply(t);
        } catch (JSONException e) {
            onFailures(-1, "数据解析失败");
            return;
        }
        if (object == null) {
            onSuccess((T) null);
        } else if (object.optInt("stat") != 1) {
            onFailures(object.optInt("stat"), object.optString("msg"));
        } else {
            onSuccess(new Gson().fromJson(object.toString(), clazz));
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            onFailures(-4, "网络连接失败，请检查网络");
        } else {
            onFailures(-1, "网络请求失败，请稍后重试");
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null) {
            dialog.stopLoading();
        }
    }
}
