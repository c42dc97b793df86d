package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The QR code scanner. The profile tab only starts it.
 */
public class CaptureActivity extends BaseActivity {
}
