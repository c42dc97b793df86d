package com.example.butterflys.butterflys.http;

import android.content.Context;

/**
 * For calls whose reply is one JSON object holding a single record or a string payload; it reads
 * the reply as HttpAppObjectCallBcak does.
 */
public abstract class HttpAppStringCallBcak<T> extends HttpAppObjectCallBcak<T> {

    public HttpAppStringCallBcak(Class<T> clazz, Context context) {
        super(clazz, context);
    }

    public HttpAppStringCallBcak(Class<T> clazz, Context context, String msg) {
        super(clazz, context, msg);
    }
}
