package com.example.butterflys.butterflys.http;

import android.content.Context;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.utils.ButterflyApplication;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The backend's calls. Each builds its path and form fields, with the signed-in user as "userId",
 * and hands them to KJHttp. Calls marked [array] are answered with a JSON array whose first
 * element holds "stat", "msg" and the payload (HttpAppArrayCallBcak, k); the others with one JSON
 * object (HttpAppObjectCallBcak, HttpAppStringCallBcak). Pages carry rowSumCount (all the rows),
 * pageSize, pageNow and data.
 */
public class HttpApi {

    /** The backend's address, ending in "/": the string server_url until set (tests set it). */
    public static String serverUrl;

    private static void get(String path, HttpParams params, HttpCallBack callBack) {
        new KJHttp().get(url(path), params, callBack);
    }

    private static void post(String path, HttpParams params, HttpCallBack callBack) {
        new KJHttp().post(url(path), params, callBack);
    }

    private static String url(String path) {
        if (serverUrl == null) {
            serverUrl = ButterflyApplication.getInstance().getString(R.string.server_url);
        }
        return serverUrl + path;
    }

    /** Form fields holding the signed-in user. */
    private static HttpParams user() {
        HttpParams params = new HttpParams();
        params.put("userId", UserSession.getUserId());
        return params;
    }

    /** Form fields holding the signed-in user and one more field. */
    private static HttpParams user(String key, int value) {
        HttpParams params = user();
        params.put(key, value);
        return params;
    }

    private static HttpParams user(String key, String value) {
        HttpParams params = user();
        params.put(key, value);
        return params;
    }

    private static HttpParams page(int pageSize, int pageNow) {
        HttpParams params = user();
        params.put("pageSize", pageSize);
        params.put("pageNow", pageNow);
        return params;
    }

    /** [array] A page of all ball invites. */
    public static void getYuebaList(Context context, int pageSize, int pageNow, HttpCallBack callBack) {
        get("yueba/list", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of matches. */
    public static void getMatchList(Context context, int pageSize, int pageNow, HttpCallBack callBack) {
        get("match/list", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of the matches the user entered. */
    public static void getMyEventList(Context context, int pageSize, int pageNow, HttpCallBack callBack) {
        get("match/my", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of the user's messages, newest first. */
    public static void getMyNewsList(Context context, int pageSize, int pageNow, HttpCallBack callBack) {
        get("news/my", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of the user's point changes, newest first. */
    public static void getMyPointsList(Context context, int pageSize, int pageNow, HttpCallBack callBack) {
        get("points/my", page(pageSize, pageNow), callBack);
    }

    /** [array] The user's balance and points, with the user in data. */
    public static void getBalanceAndPoints(Context context, HttpCallBack callBack) {
        get("user/wallet", user(), callBack);
    }

    /** The signed-in user's profile (a LoginVo). */
    public static void getUserInfo(Context context, HttpCallBack callBack) {
        get("user/info", user(), callBack);
    }

    /** [array] The goods on sale. */
    public static void getCommodityList(HttpCallBack callBack) {
        get("commodity/list", user(), callBack);
    }

    /** [array] Places the paid order orderId with its delivery address. */
    public static void buyEquipment(String id, String name, String phone, String address, int mode, int vipMonth,
                                    int payType, int cashNum, String orderId, HttpCallBack callBack) {
        HttpParams params = user();
        params.put("address", address);
        post("order/buy", order(params, id, name, phone, mode, vipMonth, payType, cashNum, orderId), callBack);
    }

    /** [array] Places the paid order orderId without a delivery address. */
    public static void buyQfEquipment(String id, String name, String phone, int mode, int vipMonth,
                                      int payType, int cashNum, String orderId, HttpCallBack callBack) {
        post("order/buy", order(user(), id, name, phone, mode, vipMonth, payType, cashNum, orderId), callBack);
    }

    private static HttpParams order(HttpParams params, String id, String name, String phone, int mode,
                                    int vipMonth, int payType, int cashNum, String orderId) {
        params.put("id", id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("mode", mode);
        params.put("vipMonth", vipMonth);
        params.put("payType", payType);
        params.put("cashNum", cashNum);
        params.put("orderId", orderId);
        return params;
    }

    /** [array] Makes an unpaid order and its WeChat pay request; totalFee is in fen. */
    public static void payWechat(String company, String body, String totalFee, int type, int payTypeqf,
                                 HttpCallBack callBack) {
        post("pay/wechat", pay(company, body, totalFee, type, payTypeqf), callBack);
    }

    /** Makes an unpaid order and its Alipay order text; price is in yuan. */
    public static void payAlipay(String company, String body, String price, int type, int payTypeqf,
                                 HttpCallBack callBack) {
        post("pay/alipay", pay(company, body, price, type, payTypeqf), callBack);
    }

    private static HttpParams pay(String company, String body, String amount, int type, int payTypeqf) {
        HttpParams params = user();
        params.put("company", company);
        params.put("body", body);
        params.put("amount", amount);
        params.put("type", type);
        params.put("payTypeqf", payTypeqf);
        return params;
    }

    /** The user's delivery address. */
    public static void getAddress(HttpCallBack callBack) {
        get("address/get", user(), callBack);
    }

    /** Stores the user's delivery address: name, phone, province, city, area and the address typed in. */
    public static void saveAddress(String name, String phone, String province, String city, String area,
                                   String address, HttpCallBack callBack) {
        HttpParams params = user("name", name);
        params.put("phone", phone);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        post("address/save", params, callBack);
    }

    /** [array] The user's devices. */
    public static void getMyEquipmentList(HttpCallBack callBack) {
        get("device/my", user(), callBack);
    }

    /** [array] Makes the user's device with this code the one in use. */
    public static void changeBinding(String code, String mac, HttpCallBack callBack) {
        post("device/change", device(code, mac), callBack);
    }

    /** Binds the device with this code and Bluetooth address to the user. */
    public static void bindDevice(String code, String mac, HttpCallBack callBack) {
        post("device/bind", device(code, mac), callBack);
    }

    private static HttpParams device(String code, String mac) {
        HttpParams params = user();
        params.put("code", code);
        params.put("mac", mac);
        return params;
    }

    /** Looks a device number up; data is the device's code. */
    public static void selectDevice(String number, HttpCallBack callBack) {
        get("device/select", user("number", number), callBack);
    }

    /** [array] A page of the posts on the square. */
    public static void getStickReleaseList(String userId, int pageNow, int pageSize, HttpCallBack callBack) {
        HttpParams params = page(pageSize, pageNow);
        params.put("userId", userId);
        get("stick/list", params, callBack);
    }

    /** [array] A page of team recruit posts. */
    public static void getRecruitList(int pageNow, int pageSize, HttpCallBack callBack) {
        get("recruit/list", page(pageSize, pageNow), callBack);
    }

    /** [array] The banner pictures of one kind. */
    public static void getBannerList(int type, HttpCallBack callBack) {
        get("banner/list", user("type", type), callBack);
    }

    /** Whether the user may take a free cue (mflq) and the device in use. */
    public static void getFreeStatus(int type, HttpCallBack callBack) {
        get("device/free", user("type", type), callBack);
    }

    /** Creates a ball invite. */
    public static void submitBall(Context context, String time, String type, String address, String declaration,
                                  String rule, String activity, String userId, String longitude, String latitude,
                                  int num, HttpCallBack callBack) {
        HttpParams params = user();
        params.put("userId", userId);
        params.put("time", time);
        params.put("type", type);
        params.put("address", address);
        params.put("declaration", declaration);
        params.put("rule", rule);
        params.put("activity", activity);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("num", num);
        post("yueba/add", params, callBack);
    }

    /** Checks the user in at the invite's venue. */
    public static void checkIn(Context context, int id, HttpCallBack callBack) {
        post("yueba/sign", user("id", id), callBack);
    }

    /** [array] The user's ball games: type 1 those the user started, 2 those the user joined. */
    public static void getMyYuebaList(int type, HttpCallBack callBack) {
        get("yueba/my", user("type", type), callBack);
    }

    /** [array] The members and applicants of a circle. */
    public static void getCircleMembers(String circleId, HttpCallBack callBack) {
        get("circle/members", user("circleId", circleId), callBack);
    }

    /** [array] A page of the accepted members of a circle. */
    public static void getTeamMates(String circleId, int pageNow, int pageSize, HttpCallBack callBack) {
        HttpParams params = page(pageSize, pageNow);
        params.put("circleId", circleId);
        get("team/mates", params, callBack);
    }

    /** Sets the join status of the user's circle's member with this user id: 1 accepted, 2 refused. */
    public static void setJoinStatus(long id, int status, HttpCallBack callBack) {
        HttpParams params = user();
        params.put("id", String.valueOf(id));
        params.put("status", status);
        post("circle/audit", params, callBack);
    }

    /** [array] A page of the circles (teams) the user belongs to. */
    public static void getMyCircleList(int pageNow, int pageSize, HttpCallBack callBack) {
        get("circle/my", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of all circles (teams). */
    public static void getCircleList(int pageNow, int pageSize, HttpCallBack callBack) {
        get("circle/list", page(pageSize, pageNow), callBack);
    }

    /** [array] Signs the user up for a paid match: payType 1 WeChat, 2 Alipay. */
    public static void signUpMatch(int matchId, int payType, int mode, String orderId, HttpCallBack callBack) {
        HttpParams params = user();
        params.put("matchId", matchId);
        params.put("payType", payType);
        params.put("mode", mode);
        params.put("orderId", orderId);
        post("match/signup", params, callBack);
    }

    /** [array] A page of the newest reports, with each author's avatar as userIcon. */
    public static void getNewestReportList(int pageNow, int pageSize, HttpCallBack callBack) {
        get("report/list", page(pageSize, pageNow), callBack);
    }

    /** [array] A page of the teams by rank; gzCircle is 1 for those the user follows. */
    public static void getTeamRankList(int pageNow, int pageSize, HttpCallBack callBack) {
        get("circle/rank", page(pageSize, pageNow), callBack);
    }

    /** [array] The user follows the team. */
    public static void followCircle(int circleId, HttpCallBack callBack) {
        post("circle/follow", user("circleId", circleId), callBack);
    }

    /** [array] The user stops following the team. */
    public static void unfollowCircle(int circleId, HttpCallBack callBack) {
        post("circle/unfollow", user("circleId", circleId), callBack);
    }

    /** Signs in with phone and password; the reply holds the user (LoginVo). */
    public static void login(String phone, String password, HttpCallBack callBack) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("password", password);
        post("user/login", params, callBack);
    }

    /** The user's team (TeamVo); no team id when the user is in none. */
    public static void getMyTeam(HttpCallBack callBack) {
        get("team/my", user(), callBack);
    }
}
