/*
 * Handles the reply to the device-number lookup. A failure shows the server message; success
 * stores the returned code in the activity's str without hyphens, sets application step 2 and
 * starts the Bluetooth scan.
 */
package com.example.butterflys.butterflys.ui;

import android.app.Activity;

import com.example.butterflys.butterflys.http.HttpAppStringCallBcak;
import com.example.butterflys.butterflys.mob.BdSelectVo;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.example.butterflys.butterflys.utils.ToastUtils;

class BdSelectCallback extends HttpAppStringCallBcak<BdSelectVo> {

	final EquipmentBindingActivity bindingActivity;

	BdSelectCallback(EquipmentBindingActivity bindingActivity, Class<BdSelectVo> clazz,
			Activity activity, String msg) {
		super(clazz, activity, msg);
		this.bindingActivity = bindingActivity;
	}
	@Override
	public void onFailures(int failCode, String msg) {
		ToastUtils.show(bindingActivity.aty, msg);
	}
	@Override
	public void onSuccess(BdSelectVo data) {
		// Every hyphen is removed, not just the first, e.g. "ABCD-EFGH-IJKL" becomes
		// "ABCDEFGHIJKL".
		bindingActivity.str=data.data.replace("-", "");
		ButterflyApplication.getInstance().setStep(2);
		bindingActivity.Ble();
	}
}
