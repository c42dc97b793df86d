package com.example.butterflys.butterflys.http;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * For calls whose reply is a JSON array: its first element, with "stat" and "msg", is read as
 * HttpAppObjectCallBcak reads its object. An empty array gives onSuccess(null).
 */
public abstract class HttpAppArrayCallBcak<T> extends HttpAppObjectCallBcak<T> {

    public HttpAppArrayCallBcak(Class<T> clazz, Context context) {
        super(clazz, context);
    }

    public HttpAppArrayCallBcak(Class<T> clazz, Context context, String msg) {
        super(clazz, context, msg);
    }

    @Override
    JSONObject reply(String t) throws JSONException {
        JSONArray array = new JSONArray(t);
        return array.length() == 0 ? null : array.getJSONObject(0);
    }
}
