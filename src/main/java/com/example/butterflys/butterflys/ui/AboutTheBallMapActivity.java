package com.example.butterflys.butterflys.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.utils.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * Picks the invite's place: the device's last known location with a name and an address typed in.
 * OK returns result 222 with the bundle "vo" (latitude, longitude, name, address).
 */
public class AboutTheBallMapActivity extends BaseActivity {

    @BindView(id = R.id.text_leftname)
    public TextView mLeftName;
    @BindView(id = R.id.edit_map_name)
    public EditText mName;
    @BindView(id = R.id.edit_map_address)
    public EditText mAddress;
    @BindView(click = true, id = R.id.btn_map_ok)
    public TextView mOk;
    @BindView(click = true, id = R.id.img_btn_back)
    public View back;

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_abouttheball_map);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mLeftName.setText(getIntent().getStringExtra("leftname"));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.img_btn_back) {
            finish();
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            ToastUtils.show(this, "定位失败，请稍后重试");
            return;
        }
        Bundle vo = new Bundle();
        vo.putDouble("latitude", location.getLatitude());
        vo.putDouble("longitude", location.getLongitude());
        vo.putString("name", mName.getText().toString());
        vo.putString("address", mAddress.getText().toString());
        setResult(222, new Intent().putExtra("vo", vo));
        finish();
    }
}
