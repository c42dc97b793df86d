package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The users the user follows. The profile tab only starts it.
 */
public class AttentionActivity extends BaseActivity {
}
