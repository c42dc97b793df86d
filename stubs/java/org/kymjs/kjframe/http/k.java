// Stand-in for KJFrame's list callback k (org.kymjs.kjframe.http), which no registry serves.
package org.kymjs.kjframe.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a reply on as a list of rows. The reply is a JSON array whose first element carries
 * "stat" (1 for success) and "msg". A failed request or another stat reaches onFailure with an
 * object holding "stat" and "msg" (-1 for a failed request). On success the rows are: when the
 * first element holds a "data" array, that element parsed with Gson into the given class and its
 * getData() list (e.g. YuebaListVo and its YuebaVo rows); otherwise every element of the array
 * parsed into the given class (e.g. BalanceAndPointsVo).
 */
public abstract class k<T> extends HttpCallBack {

    private final Class<?> clazz;
    private final Context context;
    private final boolean refresh;

    public k(Class<?> clazz, Context context) {
        this(clazz, context, false);
    }

    /** With refresh true a successful reply is confirmed with the toast "刷新成功". */
    public k(Class<?> clazz, Context context, boolean refresh) {
        this.clazz = clazz;
        this.context = context;
        this.refresh = refresh;
    }

    public abstract void onSuccess(List<T> dataList);

    public abstract void onFailure(JSONObject errorObj);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(String t) {
        List<T> rows = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(t);
            JSONObject first = array.getJSONObject(0);
            if (first.optInt("stat") != 1) {
                onFailure(first);
                return;
            }
            Gson gson = new Gson();
            if (first.opt("data") instanceof JSONArray) {
                Object page = gson.fromJson(first.toString(), clazz);
                rows = (List<T>) clazz.getMethod("getData").invoke(page);
            } else {
                for (int i = 0; i < array.length(); i++) {
                    rows.add((T) gson.fromJson(array.getJSONObject(i).toString(), clazz));
                }
            }
        } catch (Exception e) {
            onFailure(-1, String.valueOf(e.getMessage()));
            return;
        }
        onSuccess(rows);
        if (refresh) {
            Toast.makeText(context, "刷新成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        JSONObject error = new JSONObject();
        try {
            error.put("stat", errorNo);
            error.put("msg", strMsg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        onFailure(error);
    }
}
