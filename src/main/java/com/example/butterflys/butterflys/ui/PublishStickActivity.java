package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The screen for a new post on the square, opened from the square's publish button.
 */
public class PublishStickActivity extends BaseActivity {
}
