/*
 * Receives a tag and alias registration result for the main screen; gotResult ignores its code,
 * alias and tags.
 */
package com.example.butterflys.butterflys.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class MainTagAliasCallback implements TagAliasCallback {

    final MainActivity activity;

    MainTagAliasCallback(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
