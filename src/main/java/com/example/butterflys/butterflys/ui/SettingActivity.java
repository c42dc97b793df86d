package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The settings screen. The profile tab only starts it.
 */
public class SettingActivity extends BaseActivity {
}
