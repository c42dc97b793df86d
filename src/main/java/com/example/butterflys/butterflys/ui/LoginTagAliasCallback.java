/*
 * Receives the result of a tag and alias registration for the login screen; gotResult ignores the
 * code, alias and tags it is given.
 */
package com.example.butterflys.butterflys.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LoginTagAliasCallback implements TagAliasCallback {

    final LoginActivity activity;

    LoginTagAliasCallback(final LoginActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
