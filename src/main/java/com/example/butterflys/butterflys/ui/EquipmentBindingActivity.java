/*
 * Binds a device to the user in one of two input modes: a code typed across three fields, or a
 * device number that the server resolves to a code. The number path goes through httpBdSelect,
 * whose BdSelectCallback sets str before calling Ble(); the code path builds str from the fields
 * and calls Ble() directly. Ble() shows the progress dialog, arms a 10-second timeout on handler
 * and starts a Bluetooth LE scan with BleScanCallback. HttpBd sends the formatted code and a
 * device address to bindDevice, whose callback finishes the screen on success. A receiver for
 * adapter state changes is registered in initWidget and released in onDestroy.
 */
package com.example.butterflys.butterflys.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.mob.BdSelectVo;
import com.example.butterflys.butterflys.utils.MaskTransformationMethod;
import com.example.butterflys.butterflys.utils.ToastUtils;
import com.example.butterflys.butterflys.utils.ButterflyApplication;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.kymjs.kjframe.ui.BindView;

@NBSInstrumented
public class EquipmentBindingActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(id = R.id.text_topname)
    public TextView mTopname;
    /**
     * layout_01 holds the three code fields and layout_02 the number field; one of them is visible
     * at a time, and widgetClick chooses the input by checking layout_01.
     */
    @BindView(id = R.id.layout_01)
	 public LinearLayout layout_01;
   @BindView(id = R.id.layout_02)
	public LinearLayout layout_02;
	/**
	 * 标题返回按钮
	 */
	@BindView(click = true, id = R.id.img_btn_back)
	public LinearLayout back;

	@BindView(id = R.id.edit_equipmentbinding_01)
	public EditText mEditEquipmentBinding01;
	@BindView(id = R.id.edit_equipmentbinding_02)
	public EditText mEditEquipmentBinding02;

	@BindView(id = R.id.edit_equipmentbinding_03)
	public EditText mEditEquipmentBinding03;
	@BindView(id = R.id.edit_equipmentbinding_num)
	public EditText mEditEquipmentBindingNum;

	@BindView(click = true, id = R.id.btn_bd)
	public Button mBtnBd;
	@BindView(click = true, id = R.id.btn_bh)
	public TextView mBtnBh;

	private String part1, part2, part3, strNum;
	/**
	 * Hyphen-free device code, set from the three fields or by BdSelectCallback before Ble() runs.
	 */
	String str;
	int type=1;



	/**
	 * Receives the empty message that Ble() posts 10000 ms after starting a scan.
	 */
	Handler handler = new BindingTimeoutHandler(this);
	BluetoothAdapter adapter;
	BluetoothManager bluetoothManager;
	/**
	 * If the adapter is off, this only asks the system to enable it and returns, so the user has
	 * to tap bind again to scan. When the adapter is on, the dialog and the timeout are set up
	 * before startLeScan, so the timeout is armed even if the scan reports at once.
	 */
	public void Ble() {
		bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		adapter = bluetoothManager.getAdapter();
		if (adapter != null) {
			// 判断蓝牙是否开启
			if (!adapter.isEnabled()) {
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
				startActivity(intent);
			} else {
				dialog.show();
				handler.sendEmptyMessageDelayed(0, 10000);
				adapter.startLeScan(mLeScanCallback);
			}
		} else {
			// Without a Bluetooth adapter this only logs, and nothing else happens.
			System.out.println("没有蓝牙设备");
		}
	}
	BluetoothAdapter.LeScanCallback mLeScanCallback = new BleScanCallback(this);
	/**
	 * Inserts hyphens into the first 12 characters, e.g. "ABCDEFGHIJKL" becomes "ABCD-EFGH-IJKL".
	 * Characters past 12 are dropped, and input shorter than 12 throws
	 * StringIndexOutOfBoundsException.
	 */
	public void HttpBd(String data,String address) {
		HttpApi.bindDevice(data.substring(0, 4) + "-" +data.substring(4, 8) + "-" +
				data.substring(8, 12),address, new BindCallback(this, Object.class,
				aty, ""));

	}
	/**
	 * Strips leading zeros before the lookup, e.g. "000123" becomes "123" and "0000" becomes "".
	 */
	public void httpBdSelect(String dataStr) {
		HttpApi.selectDevice(dataStr.replaceFirst("^0*",""), new BdSelectCallback(this, BdSelectVo.class,
				aty, ""));

	}
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.img_btn_back:
			this.finish();
			break;
		case R.id.btn_bh:
		// The label names the mode the next tap switches to: it shows the code label while the
		// number field is visible, and the number label the other way round.
		if(layout_02.getVisibility()==View.GONE){
			mBtnBh.setText("电子球杆编码");
			 layout_01.setVisibility(View.GONE);
			 layout_02.setVisibility(View.VISIBLE);
			}else{
				mBtnBh.setText("电子球杆编号");
				layout_01.setVisibility(View.VISIBLE);
				layout_02.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_bd:
			// Number mode rejects an empty entry; otherwise the server lookup runs, and its
			// callback starts Ble() only on success.
			if(layout_01.getVisibility()==View.GONE){
				strNum=mEditEquipmentBindingNum.getText().toString();
				if (TextUtils.isEmpty(strNum)) {
					ToastUtils.show(aty, "您还没有输入设备号");
					break;
				}
				httpBdSelect(strNum);
			}else {
				part1 = mEditEquipmentBinding01.getText().toString();
				part2 = mEditEquipmentBinding02.getText().toString();
				part3 = mEditEquipmentBinding03.getText().toString();
                // The parts are joined without separators. A total under 12 characters is
                // rejected, while a longer one is accepted, and HttpBd uses only its first 12.
                str=part1+part2+part3;
			 if  (TextUtils.isEmpty(str)) {
					ToastUtils.show(aty, "您还没有输入设备编码");
			break;
			}if  (str.length()<12) {
						ToastUtils.show(aty, "您输入的设备编码有误");
			break;
			}
			// Step 2 is set here just as BdSelectCallback sets it before its own Ble() call.
			ButterflyApplication.getInstance().setStep(2);
			Ble();
		   }
						break;

		}
	}

	@Override
	public void setRootView() {
		super.setRootView();
		setContentView(R.layout.activity_equipment_binding);
	}
	private BroadcastReceiver mStatusReceive = new BluetoothStateReceiver(this);
	@Override
	public void initWidget() {
		super.initWidget();
		mTopname.setText("绑定设备");
		// All three code fields get the same input type and masking, plus a watcher of their own
		// that is handed this activity.
		mEditEquipmentBinding01.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		mEditEquipmentBinding02.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mEditEquipmentBinding03.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	mEditEquipmentBinding01.setTransformationMethod(new MaskTransformationMethod());
	mEditEquipmentBinding02.setTransformationMethod(new MaskTransformationMethod());
	mEditEquipmentBinding03.setTransformationMethod(new MaskTransformationMethod());
		mEditEquipmentBinding01.addTextChangedListener(new ChannelCodeWatcherOne(
				this));
		mEditEquipmentBinding02.addTextChangedListener(new ChannelCodeWatcherTwo(
				this));
		mEditEquipmentBinding03.addTextChangedListener(new ChannelCodeWatcherThree(
				this));
		mBtnBh.setText("电子球杆编码");
		layout_01.setVisibility(View.GONE);
		layout_02.setVisibility(View.VISIBLE);
		// setFlags replaces every paint flag, so anti-aliasing is switched back on right after the
		// underline is set.
		mBtnBh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtnBh.getPaint().setAntiAlias(true);
		// Listens on aty for adapter on/off broadcasts; this same instance is what onDestroy
		// passes to unregisterReceiver.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		aty.registerReceiver(mStatusReceive, filter);

	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each of these lifecycle hooks reports the simple class name to the tracing agent before
		// the superclass runs.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Registered in initWidget, once per screen.
		aty.unregisterReceiver(mStatusReceive);
		super.onDestroy();
	}
	Handler handlerR = new BindingResultHandler(this);
}
