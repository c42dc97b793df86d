package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * Taking a free cue: a screen the app only opens.
 */
public class PurchaseEquipmentFreeActivity extends BaseActivity {
}
