package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The member centre. The profile tab only starts it.
 */
public class VipActivity extends BaseActivity {
}
