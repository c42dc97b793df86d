/*
 * Exercises HttpApi's request methods against the Backend rule's server from a Robolectric
 * activity, checking how each callback type delivers its result. Every callback writes what it got
 * into the shared reply field: either the parsed object or list, or an "errorNo message" string.
 * reply() waits for that field, returns it and clears it so the next request starts empty. The
 * tests cover a paged invite list read both as one object and as a plain list, the wallet read as
 * a list, a server-side refusal that shows and then hides a loading dialog, and a request to a
 * port with nothing listening.
 */
package com.example.butterflys.butterflys.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.butterflys.butterflys.Backend;
import com.example.butterflys.butterflys.mob.BalanceAndPointsVo;
import com.example.butterflys.butterflys.mob.UserAddressVo;
import com.example.butterflys.butterflys.mob.YuebaListVo;
import com.example.butterflys.butterflys.mob.YuebaVo;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.k;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Rule
    public final Backend backend = new Backend();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A single slot written by callbacks and read and cleared by reply(), so a test must collect
     * one reply before it issues the next request.
     */
    private Object reply;

    /**
     * Hands Backend.await the condition that reply is set, then resets the slot to null; without
     * the reset the next wait would pass at once and return the old result.
     */
    private Object reply() {
        Backend.await(() -> reply != null);
        Object r = reply;
        reply = null;
        return r;
    }

    /**
     * Builds a list-style callback for the given class: success stores the List and failure stores
     * the error object's JSON text, so tests tell them apart by the type they cast to.
     */
    private <T> k<T> list(Class<?> clazz) {
        return new k<T>(clazz, activity) {
            @Override
            public void onSuccess(List<T> dataList) {
                reply = dataList;
            }

            @Override
            public void onFailure(JSONObject errorObj) {
                reply = errorObj.toString();
            }
        };
    }

    @Test
    public void invitesComePageByPageWithTheirTotals() {
        // Page 1 at 10 rows per page, read through the object callback, which keeps the paging
        // totals alongside the rows.
        HttpApi.getYuebaList(activity, 10, 1, new HttpAppArrayCallBcak<YuebaListVo>(YuebaListVo.class, activity) {
            @Override
            public void onSuccess(YuebaListVo t) {
                reply = t;
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                reply = errorNo + " " + strMsg;
            }
        });
        YuebaListVo first = (YuebaListVo) reply();
        // 13 rows in all at 10 per page gives a full first page of 10 and a second page of 3.
        assertEquals(13, first.getRowSumCount());
        assertEquals(10, first.getPageSize());
        assertEquals(1, first.getPageNow());
        assertEquals(10, first.getData().size());
        YuebaVo newest = first.getData().get(0);
        assertEquals(13, newest.id);
        assertEquals("九球阿芳", newest.nickname);
        assertEquals("30.2803", newest.latitude);

        // Page 2 read through the list callback yields only the data rows, without totals: 13 - 10
        // = 3 rows remain, the last being id 1, so rows run newest first.
        HttpApi.getYuebaList(activity, 10, 2, list(YuebaListVo.class));
        @SuppressWarnings("unchecked")
        List<YuebaVo> rest = (List<YuebaVo>) reply();
        assertEquals(3, rest.size());
        assertEquals(1, rest.get(2).id);
    }

    @Test
    public void balanceAndPointsComeThroughTheListCallback() {
        // The wallet comes as a one-element list whose entry also carries the user's profile under
        // data.
        HttpApi.getBalanceAndPoints(activity, list(BalanceAndPointsVo.class));
        @SuppressWarnings("unchecked")
        List<BalanceAndPointsVo> wallet = (List<BalanceAndPointsVo>) reply();
        assertEquals(128.5, wallet.get(0).getBalance(), 0.001);
        assertEquals(120, wallet.get(0).getPoints());
        assertEquals("球王小明", wallet.get(0).data.nickname);
        assertTrue(wallet.get(0).data.getIf_vip());
    }

    @Test
    public void refusedRequestReachesOnFailuresWithTheServersMessage() {
        // A device code the backend does not know; the object callback given a message text shows
        // a loading dialog while the request runs.
        HttpApi.bindDevice("ZZZZ-0000-0000", "00:11:22:33:44:99",
                new HttpAppObjectCallBcak<Object>(Object.class, activity, "正在绑定...") {
                    @Override
                    public void onSuccess(Object o) {
                        reply = o;
                    }

                    @Override
                    public void onFailures(int errorNo, String strMsg) {
                        reply = errorNo + " " + strMsg;
                    }
                });
        // Taken straight after the call, before the reply is awaited, so the dialog is still
        // expected to show.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The server's error number 2 and its message reach onFailures joined by a space, and the
        // dialog is closed by the time the reply is read.
        assertEquals("2 设备编码不存在", reply());
        assertFalse(loading.isShowing());
    }

    @Test
    public void requestWithNothingListeningFailsWithMinusOne() throws Exception {
        // Port 0 lets the OS choose a free port; the socket closes when the try block ends,
        // leaving a URL where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            HttpApi.serverUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        HttpApi.getAddress(new HttpAppStringCallBcak<UserAddressVo>(UserAddressVo.class, activity) {
            @Override
            public void onSuccess(UserAddressVo o) {
                reply = o;
            }

            @Override
            public void onFailures(int errorNo, String strMsg) {
                reply = errorNo + " " + strMsg;
            }
        });
        // A refused connection arrives as error number -1; only the prefix is checked because the
        // message text varies.
        assertTrue(((String) reply()).startsWith("-1 "));
    }
}
