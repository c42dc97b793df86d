package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * Founding a circle; opened with the extra "type" (1 from the home tab).
 */
public class EstablishQuanActivity extends BaseActivity {

    int type;

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 0);
    }
}
