// Stand-in for KJFrame's HttpCallBack (org.kymjs.kjframe.http), which no registry serves.
package org.kymjs.kjframe.http;

/**
 * Receives the steps of one request on the main thread: onPreStart before it is sent, then
 * onSuccess with the reply body or onFailure, then onFinish.
 */
public abstract class HttpCallBack {

    /** Called before the request is sent. */
    public void onPreStart() {
    }

    /** Called with the reply body of a request answered with HTTP 200. */
    public void onSuccess(String t) {
    }

    /** Called when the request fails; errorNo is -1 for a refused connection, an IO error or a non-200 reply. */
    public void onFailure(int errorNo, String strMsg) {
    }

    /** Called last, after onSuccess or onFailure. */
    public void onFinish() {
    }
}
