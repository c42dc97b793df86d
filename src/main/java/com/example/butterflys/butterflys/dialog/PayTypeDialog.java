package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.example.butterflys.butterflys.R;

/**
 * Asks how to pay: 1 Alipay, 2 WeChat. A choice closes the dialog and hands the type on.
 */
public class PayTypeDialog extends Dialog implements View.OnClickListener {

    /** Told the pay type chosen. */
    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int type);
    }

    private final OnPayTypeSelectedListener listener;

    public PayTypeDialog(Context context, OnPayTypeSelectedListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_type);
        findViewById(R.id.pay_type_zfb).setOnClickListener(this);
        findViewById(R.id.pay_type_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        listener.onPayTypeSelected(v.getId() == R.id.pay_type_zfb ? 1 : 2);
    }
}
