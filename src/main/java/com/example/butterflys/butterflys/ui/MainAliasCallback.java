/*
 * Receives a tag and alias registration result for the main screen; gotResult ignores the code,
 * alias and tags it is given.
 */
package com.example.butterflys.butterflys.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class MainAliasCallback implements TagAliasCallback {

    final MainActivity activity;

    MainAliasCallback(MainActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
