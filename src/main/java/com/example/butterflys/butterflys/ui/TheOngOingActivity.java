package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The games the user has going. The profile tab only starts it.
 */
public class TheOngOingActivity extends BaseActivity {
}
