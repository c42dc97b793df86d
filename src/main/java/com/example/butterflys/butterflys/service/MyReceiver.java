/*
 * Receives JPush broadcasts and, for custom messages, turns the content type carried in the extras
 * into local broadcasts, stored state and system notifications. onReceive creates a screen wake
 * lock, a DianDianHelper and the LocalBroadcastManager on every call, logs the extras through
 * describeExtras, then branches on the intent action. For a custom message it holds the wake lock
 * while it dispatches on the content-type string; most branches send a local broadcast and then
 * call showNotification with a PendingIntent from one of the three builder methods.
 * buildContentIntent maps the same content type to a target activity, so a message's type decides
 * both how it is handled here and where a tap on its notification leads.
 */
package com.example.butterflys.butterflys.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.data.DianDianHelper;
import com.example.butterflys.butterflys.prefs.CommentUserInfo;
import com.example.butterflys.butterflys.prefs.MessageState;
import com.example.butterflys.butterflys.prefs.ReplyUserInfo;
import com.example.butterflys.butterflys.mob.CircleMessage;
import com.example.butterflys.butterflys.ui.DianDianActivity;
import com.example.butterflys.butterflys.ui.MainActivity;
import com.example.butterflys.butterflys.ui.MainTabActivity03;
import com.example.butterflys.butterflys.ui.MatchActivity;
import com.example.butterflys.butterflys.ui.MyEventActivity;
import com.example.butterflys.butterflys.ui.MyPointsListActivity;
import com.example.butterflys.butterflys.ui.MyYueQiuActivity;
import com.example.butterflys.butterflys.ui.QuanSettingUserListActivity;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Replaced with a new lock by initWakeLock on every onReceive, so acquire and release always
     * act on the lock made for the current broadcast.
     */
    private PowerManager.WakeLock wakeLock;
    private DianDianHelper dianDianHelper;
    /**
     * Fetched lazily on the first custom message and reused for later messages handled by this
     * same instance.
     */
    NotificationManager notificationManager = null;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * These five fields hold values parsed from the latest message and are overwritten by each
     * message that sets them; no other method reads them back.
     */
    String content = "";
    String ddType = "";
    String commentUserSex = "";
    String commentUserName = "";
    String commentUserIcon = "";

    /**
     * Builds a log-only text of every extra, one "\nkey:..., value:..." line per key, reading the
     * notification id as an int, the connection flag as a boolean and everything else as a string.
     */
    private static String describeExtras(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        Iterator keyIterator = bundle.keySet().iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            if(key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                builder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                builder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if(key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty EXTRA_EXTRA string is logged and skipped, so it adds no line to the
                // result.
                if(bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    // The extra JSON is expanded into one line per inner key; for example
                    // {"a":"1"} adds "\nkey:<EXTRA_EXTRA key>, value: [a - 1]".
                    JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator extraKeys = json.keys();

                    while(extraKeys.hasNext()) {
                        String extraKey = extraKeys.next().toString();
                        builder.append("\nkey:" + key + ", value: [" + extraKey + " - " + json.optString(extraKey) + "]");
                    }
                } catch (JSONException jsonException) {
                    // A malformed extra JSON only logs an error; lines already built for other
                    // keys are kept and the loop goes on with the next key.
                    Log.e("JPush", "Get message extra JSON error!");
                }
            } else {
                builder.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        return builder.toString();
    }

    /**
     * Picks the activity a notification tap opens from the numeric content type and wraps it in a
     * PendingIntent; onReceive uses it for types 15, 110, the ddtype 1 and 2 messages, and any
     * type without its own branch.
     */
    public PendingIntent buildContentIntent(int flags, Context context, Bundle bundle) {
        Intent target = null;
        String type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        // An empty content type is treated as "0", which matches no case below, so it falls
        // through to the bare Intent.
        if(type.equals("")){
            type = "0";
        }
        // Several types share a target: 1 and 2 open MyEventActivity, 3 and 4 MatchActivity, 11 to
        // 13 MyYueQiuActivity; type 15 also passes "type"=1 to MainTabActivity03.
        switch (Integer.valueOf(type)) {
            case 1: target = new Intent(context, MyEventActivity.class);
                break;
            case 2: target = new Intent(context, MyEventActivity.class);
                break;
            case 3: target = new Intent(context, MatchActivity.class);
                break;
            case 4: target = new Intent(context, MatchActivity.class);
                break;
            case 11: target = new Intent(context, MyYueQiuActivity.class);
                break;
            case 12: target = new Intent(context, MyYueQiuActivity.class);
                break;
            case 13: target = new Intent(context, MyYueQiuActivity.class);
                break;
            case 14: target = new Intent(context, MyPointsListActivity.class);
                break;
            case 15: target = new Intent(context, MainTabActivity03.class);target.putExtra("type",1);
                break;
            case 110: target = new Intent(context,DianDianActivity.class);
                break;
        }
        if (target == null) {
            // Types with no case get an Intent with no component, so the PendingIntent names no
            // activity.
            target = new Intent();
        }
        // With FLAG_ACTIVITY_SINGLE_TOP an activity already at the top of its task receives the
        // Intent instead of a new instance being started.
        target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All three builders use request code 1; PendingIntents whose Intents differ only in
        // extras are treated by Android as the same one, and the flags argument (16 from every
        // caller) controls how that match is handled.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, target, flags);
        return pendingIntent;
    }

    /**
     * 通知行点击事件
     */
    public PendingIntent buildActivityPendingIntent(int flags, Context context, Class<?> classs) {
        // Same steps as buildClassPendingIntent: a fixed activity class instead of one chosen from
        // the content type.
        Intent target = new Intent(context, classs);
        target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, target, flags);
        return pendingIntent;
    }

    //屏幕唤醒锁
    public void initWakeLock(Context context) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time
        // rather than only keeping it on; creating the lock does not acquire it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "target");

    }

    /**
     * 显示通知
     */
    public void showNotification(Context context, Bundle bundle, String MessageContent, PendingIntent intent2){

        // Both title and ticker fall back to the fixed default title when EXTRA_TITLE is an empty
        // string.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE).equals("")?"电竞台球":bundle.getString(JPushInterface.EXTRA_TITLE))
                .setContentText(MessageContent)
                .setContentIntent(intent2)
                .setTicker(bundle.getString(JPushInterface.EXTRA_TITLE).equals("")?"电竞台球":bundle.getString(JPushInterface.EXTRA_TITLE))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(new long[]{0,300,500,700})
                .setSmallIcon(R.mipmap.logo)

                ;
        // notificationManager must already be set, which onReceive does before any branch that
        // calls this method.
        Notification notification = mBuilder.build();
        // This assignment, not an OR, leaves FLAG_AUTO_CANCEL as the only flag bit on the built
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //发送通知
        notificationManager.notify(0, notification);
    }

    /**
     * 通知行点击事件
     */
    public PendingIntent buildClassPendingIntent(int flags, Context context, Class<?> classs) {
        // Identical to buildActivityPendingIntent; the content-type 206 branch is its only caller.
        Intent target = new Intent(context, classs);
        target.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, target, flags);
        return pendingIntent;
    }

    /**
     * 收到消息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The wake lock, helper and broadcast manager are set up before the action check because
        // the custom-message branch relies on all three.
        initWakeLock(context);
        dianDianHelper = new DianDianHelper(context);
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
        // The registration id is only logged; nothing is stored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //唤醒屏幕
            wakeLock.acquire();
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Must be set before the dispatch below, since every showNotification call uses this
            // manager.
            if(notificationManager==null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Content type 100 parses circleName, circleNumber and content into a CircleMessage
            // and hands it to the application object; no broadcast or notification follows, and a
            // missing field aborts the add through the JSONException catch.
            if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("100")){
                CircleMessage circleMessage=new CircleMessage();
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                try {
                    JSONObject jsonObject=NBSJSONObjectInstrumentation.init(message);
                    circleMessage.circleName=jsonObject.getString("circleName");
                    circleMessage.circleNumber=jsonObject.getString("circleNumber");
                    circleMessage.content=jsonObject.getString("content");
                    ButterflyApplication.getInstance().addCircleMessage(circleMessage);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("110")){
                    String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    try {
                        JSONObject jsonObject=NBSJSONObjectInstrumentation.init(message);
                        // ddtype selects the sub-kind of a type-110 message: 0 only flags a new
                        // comment and broadcasts, 1 and 2 also store the commenter and show a
                        // notification that opens DianDianActivity through buildContentIntent's
                        // case 110.
                        ddType=jsonObject.getString("ddtype");

                        if(ddType.equals("0")){
                            content=jsonObject.getString("content");
                            MessageState.setHasNewComment(true);
                            Intent intent1 = new Intent("comments_message");
                            localBroadcastManager.sendBroadcast(intent1);

                        }else if(ddType.equals("1")){
                            // getString throws JSONException if any field is absent, so a partial
                            // message skips the rest of this branch, including the broadcast and
                            // the notification.
                            commentUserSex=jsonObject.getString("comment_user_sex");
                            commentUserName=jsonObject.getString("comment_user_uname");
                            commentUserIcon=jsonObject.getString("comment_user_icon");
                            content=jsonObject.getString("comment_content");
                            CommentUserInfo.setIcon(commentUserIcon);
                            CommentUserInfo.setName(commentUserName);
                            CommentUserInfo.setSex(commentUserSex);
                            // Comments are saved through dianDianHelper before the broadcast; for
                            // ddtype 2 below the broadcast is sent before saveReply, so receivers
                            // may run before the reply is stored.
                            dianDianHelper.saveComment(jsonObject);
                            Intent intent1 = new Intent("comments_message_diandian");
                            localBroadcastManager.sendBroadcast(intent1);
                            showNotification(context,bundle,content,buildContentIntent(16,context,bundle));

                        }else if(ddType.equals("2")){
                            commentUserSex=jsonObject.getString("comment_user_sex");
                            commentUserName=jsonObject.getString("comment_user_uname");
                            commentUserIcon=jsonObject.getString("comment_user_icon");
                            content=jsonObject.getString("comment_content");
                            ReplyUserInfo.setIcon(commentUserIcon);
                            ReplyUserInfo.setName(commentUserName);
                            ReplyUserInfo.setSex(commentUserSex);
                            Intent intent1 = new Intent("comments_message_diandian");
                            localBroadcastManager.sendBroadcast(intent1);
                           dianDianHelper.saveReply(jsonObject);
                           showNotification(context,bundle,content,buildContentIntent(16,context,bundle));


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("15")){
                    // Type 15 broadcasts first and then notifies with the raw message text;
                    // buildContentIntent opens MainTabActivity03 with "type"=1.
                    Intent intent1 = new Intent("yueqiu_message");
                    localBroadcastManager.sendBroadcast(intent1);
                content    = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    showNotification(context,bundle,content,buildContentIntent(16,context,bundle));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("30")) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // Type 30 sets the new-message flag and its notification opens
                // QuanSettingUserListActivity.
                MessageState.setHasNewMessage(true);
                Intent intent2 = new Intent("shenqing_message");
                localBroadcastManager.sendBroadcast(intent2);
                showNotification(context,bundle,message,buildActivityPendingIntent(16,context, QuanSettingUserListActivity.class));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("32")){
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // Types 32, 202, 200 and 201 differ only in the local broadcast action; each
                // notification opens MainActivity.
                Intent intent2 = new Intent("shenqing_yes");
                localBroadcastManager.sendBroadcast(intent2);
                showNotification(context,bundle,message,buildActivityPendingIntent(16,context, MainActivity.class));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("202")) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Intent intent2 = new Intent("exit_zd");
                localBroadcastManager.sendBroadcast(intent2);
                showNotification(context,bundle,message,buildActivityPendingIntent(16,context, MainActivity.class));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("200")) {//解散圈
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Intent intent2 = new Intent("zd_jiesan");
                localBroadcastManager.sendBroadcast(intent2);
                showNotification(context,bundle,message,buildActivityPendingIntent(16,context, MainActivity.class));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("201")){//移除会员
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Intent intent2 = new Intent("zd_yichu_hy");
                localBroadcastManager.sendBroadcast(intent2);
                showNotification(context,bundle,message,buildActivityPendingIntent(16,context, MainActivity.class));
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("204")){
                // Types 204 and 205 are handled identically and show no notification, only the
                // flag and the broadcast.
                MessageState.setHasNewMessage(true);
                Intent intent1 = new Intent("my_new_message");
                localBroadcastManager.sendBroadcast(intent1);
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("205")){
                MessageState.setHasNewMessage(true);
                Intent intent1 = new Intent("my_new_message");
                localBroadcastManager.sendBroadcast(intent1);
            }else if(bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE).equals("206")){
                // Type 206 sets a flag on the application object and notifies without a local
                // broadcast.
                ButterflyApplication.getInstance().setHasCircleNotice(true);
                showNotification(context,bundle,bundle.getString(JPushInterface.EXTRA_MESSAGE),buildClassPendingIntent(16,context, MainActivity.class));
            }else {
                // Any other content type shows the raw message, with the tap target chosen by
                // buildContentIntent.
                showNotification(context,bundle,bundle.getString(JPushInterface.EXTRA_MESSAGE),buildContentIntent(16,context,bundle));
            }
            // The screen is on now; its own timeout turns it off again.
            wakeLock.release();
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // EXTRA_NOTIFICATION_ID is read as an int and only logged.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        }  else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Opening a notification is only logged here; the tap itself is handled by the
            // PendingIntent attached when the notification was built.
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
            bundle.getString(JPushInterface.EXTRA_MESSAGE);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            // Any other action is only logged.
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
