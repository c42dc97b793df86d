package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The user's points. The profile tab only starts it.
 */
public class UserIntegralActivity extends BaseActivity {
}
