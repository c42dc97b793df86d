/*
 * Shows a delivery-address form and, on a tap, sends its six fields to HttpApi.saveAddress. The
 * form starts prefilled when the caller passes a serialized UserAddressVo as "vo". Only after the
 * backend reports success does the screen hand the name, phone and detail address back with
 * RESULT_OK and close. On failure it shows the backend's message and stays open.
 */
package com.example.butterflys.butterflys.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.base.BaseActivity;
import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.http.HttpAppObjectCallBcak;
import com.example.butterflys.butterflys.mob.UserAddressVo;
import com.example.butterflys.butterflys.utils.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * The delivery address form: name, phone, province, city, area and address, filled from the extra
 * "vo" when one comes; saving stores them on the backend, then returns the name, phone and address
 * as the extras "name", "phone" and "address" with RESULT_OK.
 */
public class AddressActivity extends BaseActivity {

    @BindView(id = R.id.edit_address_name)
    EditText nameEdit;
    @BindView(id = R.id.edit_address_phone)
    EditText phoneEdit;
    @BindView(id = R.id.edit_address_province)
    EditText provinceEdit;
    @BindView(id = R.id.edit_address_city)
    EditText cityEdit;
    @BindView(id = R.id.edit_address_area)
    EditText areaEdit;
    @BindView(id = R.id.edit_address_detail)
    EditText addressEdit;
    @BindView(id = R.id.btn_address_save, click = true)
    View saveButton;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_address);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // getSerializableExtra gives null when the caller sends no "vo", which leaves every box
        // empty for a new address.
        UserAddressVo vo = (UserAddressVo) getIntent().getSerializableExtra("vo");
        if (vo != null) {
            nameEdit.setText(vo.name);
            phoneEdit.setText(vo.phone);
            provinceEdit.setText(vo.province);
            cityEdit.setText(vo.city);
            areaEdit.setText(vo.area);
            // The vo's detail_address fills the address box, whose text is what comes back to the
            // caller as "address".
            addressEdit.setText(vo.detail_address);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Any bound click saves, since the save button is the only view bound with click = true.
        super.widgetClick(v);
        // The result intent is filled before the request and captured by the callback, so the
        // caller gets the values that were sent, even if the boxes change while the request runs.
        final Intent data = new Intent();
        data.putExtra("name", nameEdit.getText().toString());
        data.putExtra("phone", phoneEdit.getText().toString());
        data.putExtra("address", addressEdit.getText().toString());
        // Province, city and area go to the backend but are not returned to the caller.
        HttpApi.saveAddress(data.getStringExtra("name"), data.getStringExtra("phone"), provinceEdit.getText().toString(),
                cityEdit.getText().toString(), areaEdit.getText().toString(), data.getStringExtra("address"),
                new HttpAppObjectCallBcak<UserAddressVo>(UserAddressVo.class, aty) {
                    @Override
                    public void onSuccess(UserAddressVo saved) {
                        // The saved UserAddressVo in the reply is not used; the caller receives
                        // the typed values.
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailures(int errorNo, String strMsg) {
                        // No result is set on failure, so the screen stays open for another try.
                        ToastUtils.show(aty, strMsg);
                    }
                });
    }
}
