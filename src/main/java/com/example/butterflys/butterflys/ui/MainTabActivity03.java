package com.example.butterflys.butterflys.ui;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;

/**
 * The ball-game screen: back, and the button that starts a team's ball invite.
 */
public class MainTabActivity03 extends BaseActivity {

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_main_tab03);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        findViewById(R.id.img_btn_back).setOnClickListener(new MainTabFinishListener(this));
        findViewById(R.id.btn_team_yq).setOnClickListener(new MainTabTeamClickListener(this));
    }
}
