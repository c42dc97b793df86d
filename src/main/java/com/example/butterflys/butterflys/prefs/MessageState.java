package com.example.butterflys.butterflys.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

/**
 * Flags about new messages, kept in SharedPreferences.
 */
public class MessageState {

    private static SharedPreferences prefs() {
        return ButterflyApplication.getInstance().getSharedPreferences("message_state", Context.MODE_PRIVATE);
    }

    /** The "my_new_message" flag: a message waits in My News. */
    public static boolean hasNewMessage() {
        return prefs().getBoolean("my_new_message", false);
    }

    public static void setHasNewMessage(boolean value) {
        prefs().edit().putBoolean("my_new_message", value).apply();
    }

    public static boolean hasNewComment() {
        return prefs().getBoolean("new_comment", false);
    }

    public static void setHasNewComment(boolean value) {
        prefs().edit().putBoolean("new_comment", value).apply();
    }

    /** An application to join the user's circle (push type 30) sets the "my_new_message" flag. */
    public static boolean hasNewApply() {
        return hasNewMessage();
    }

    /** The type of the newest message (4: an order that needs an address). */
    public static int getMessageType() {
        return prefs().getInt("message_type", 0);
    }

    public static int getMessageStatus() {
        return prefs().getInt("message_status", 0);
    }

    /** Whether this user was already asked to fill in the address. */
    public static boolean isAddressPrompted(String userId) {
        return prefs().getBoolean("address_prompted_" + userId, false);
    }

    public static void setAddressPrompted(boolean value, String userId) {
        prefs().edit().putBoolean("address_prompted_" + userId, value).apply();
    }
}
