package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The search screen that the recruit tab's search icon opens.
 */
public class SearchActivity extends BaseActivity {
}
