package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * Recommend a friend for a reward. The profile tab only starts it.
 */
public class RecommendActivity extends BaseActivity {
}
