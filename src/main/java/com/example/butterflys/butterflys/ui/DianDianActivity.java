package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The DianDian comments screen; the files only open it.
 */
public class DianDianActivity extends BaseActivity {
}
