/*
 * setRootView sets the layout so the bound nicknameText exists; initWidget then reads the LoginVo
 * from the intent and fills in its nickname.
 */
package com.example.butterflys.butterflys.ui;

import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.mob.LoginVo;

import org.kymjs.kjframe.ui.BindView;

/**
 * The user's profile, from the LoginVo passed as the extra "data"; shows the nickname.
 */
public class UserUpdataActivity extends BaseActivity {

    @BindView(id = R.id.txt_nickname)
    private TextView nicknameText;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_user_updata);
    }

    @Override
    public void initWidget() {
        // The screen must be started with a LoginVo under "data"; without it data is null and the
        // next line throws.
        LoginVo data = (LoginVo) getIntent().getSerializableExtra("data");
        nicknameText.setText(data.nickname);
    }
}
