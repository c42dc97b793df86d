package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The user's red packets. The profile tab only starts it.
 */
public class RedPacketActivity extends BaseActivity {
}
