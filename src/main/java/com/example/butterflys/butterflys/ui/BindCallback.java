/*
 * Handles the reply to the bind request: failure shows the server's message and keeps the screen
 * open, while success shows a confirmation toast and finishes the binding activity.
 */
package com.example.butterflys.butterflys.ui;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.utils.ToastUtils;

class BindCallback extends HttpAppObjectCallBcak<Object> {
	final EquipmentBindingActivity bindingActivity;

	BindCallback(EquipmentBindingActivity bindingActivity, Class<Object> clazz, Activity activity, String msg) {
		super(clazz, activity, msg);
		this.bindingActivity = bindingActivity;
	}

	@Override
	public void onFailures(int failCode, String msg) {
		ToastUtils.show(bindingActivity.aty, msg);
	}

	@Override
    public void onSuccess(Object data) {
        ToastUtils.show(bindingActivity.aty, "设备绑定成功");
        // Finishing the screen ends the flow; nothing else is updated here.
        bindingActivity.finish();
        
    }
}
