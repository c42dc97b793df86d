package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The user's balance. The profile tab only starts it.
 */
public class GoldActivity extends BaseActivity {
}
