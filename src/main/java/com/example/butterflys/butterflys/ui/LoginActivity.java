/*
 * Signs the user in by phone and password. The watchers added in initWidget follow the two fields
 * as they change, and the clear buttons empty them. A tap on sign-in posts the credentials through
 * HttpApi.login. On success the user is stored in UserSession, the push alias is set to the user
 * id, and MainActivity replaces this screen. A failed sign-in only shows the backend's message.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.LoginVo;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.example.butterflys.butterflys.utils.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

import cn.jpush.android.api.JPushInterface;

/**
 * The launcher: sign-in by phone and password. The button is enabled only for an 11-character
 * phone and a password of 6 or more (the two watchers); a signed-in user goes on to MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(id = R.id.edit_phone)
    EditText mPhoneView;
    @BindView(id = R.id.edit_password)
    EditText mPasswordView;
    @BindView(id = R.id.btn_sign_in, click = true)
    Button mUserSignInButton;
    @BindView(id = R.id.img_delete_phone, click = true)
    ImageView mEditDeletePhone;
    @BindView(id = R.id.img_delete_password, click = true)
    ImageView mEditDeletePassword;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Each watcher gets this activity so it can reach setImageEdit and the screen's views.
        mPhoneView.addTextChangedListener(new LoginPhoneWatcher(this));
        mPasswordView.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    /** Shows a field's delete button, with its word beside it, while the field holds text. */
    void setImageEdit(Editable s, ImageView deleteView) {
        ((View) deleteView.getParent()).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.img_delete_phone:
                // Setting empty text runs the field's watcher like any other edit.
                mPhoneView.setText("");
                break;
            case R.id.img_delete_password:
                mPasswordView.setText("");
                break;
            case R.id.btn_sign_in:
                signIn();
                break;
        }
    }

    private void signIn() {
        // The password is sent as typed, with no trimming, and so is the phone.
        HttpApi.login(mPhoneView.getText().toString(), mPasswordView.getText().toString(),
                new HttpAppObjectCallBcak<LoginVo>(LoginVo.class, aty, "正在登录...") {
                    @Override
                    public void onSuccess(LoginVo user) {
                        // The session is written before the alias is set and before MainActivity
                        // starts, so MainActivity reads this user's id from UserSession.
                        UserSession.save(user.id, user.nickname, user.avatar, user.sex, user.name, user.phone);
                        // The push alias is the user's id; LoginTagAliasCallback is told how
                        // setting it went.
                        JPushInterface.setAlias(aty, user.id, new LoginTagAliasCallback(LoginActivity.this));
                        startActivity(new Intent(aty, MainActivity.class));
                        // finish takes the sign-in screen off the back stack, so pressing back in
                        // MainActivity does not return here.
                        finish();
                    }

                    @Override
                    public void onFailures(int errorNo, String strMsg) {
                        ToastUtils.show(aty, strMsg);
                    }
                });
    }
}
