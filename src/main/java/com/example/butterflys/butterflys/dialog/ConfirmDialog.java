package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;
import com.example.butterflys.butterflys.ui.DialogListener;

/**
 * A message with a left (cancel) and a right (ok) button; any button closes the dialog and then
 * tells the listener. The callers hand in one of three listener types, taken as one Object:
 * <ul>
 * <li>{@link ConfirmCallBack} (PurchaseEquipmentActivity): btn01Click left, btn02Click right;</li>
 * <li>{@link OnDialogListener} (AboutTheBallActivity's LocationSettingsListener,
 * MyEquipmentDialogListener): onCancel left, onConfirm right;</li>
 * <li>{@link DialogListener.dDuihuaListener} (MyEquipmentActivity): Confirm("1") left,
 * Confirm("2") right.</li>
 * </ul>
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmCallBack {
        void btn01Click(Dialog dialog, View v);

        void btn02Click(Dialog dialog, View v);
    }

    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Object listener;
    private final TextView message;
    private final Button btn01;
    private final Button btn02;

    public ConfirmDialog(Context context, Object listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        message = (TextView) findViewById(R.id.confirm_message);
        btn01 = (Button) findViewById(R.id.confirm_btn01);
        btn02 = (Button) findViewById(R.id.confirm_btn02);
        btn01.setOnClickListener(this);
        btn02.setOnClickListener(this);
    }

    /** Shows the message with the system's cancel and ok buttons. */
    public void show(String msg) {
        show(msg, getContext().getString(android.R.string.cancel), getContext().getString(android.R.string.ok));
    }

    /** Shows the message with the right button alone. */
    public void show(String msg, String ok) {
        show(msg, null, ok);
    }

    /** Shows the message; a null cancel text hides the left button. */
    public void show(String msg, String cancel, String ok) {
        message.setText(msg);
        btn01.setText(cancel);
        btn01.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        btn02.setText(ok);
        show();
    }

    public void showMessage(String msg, String cancel, String ok) {
        show(msg, cancel, ok);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        boolean ok = v == btn02;
        if (listener instanceof ConfirmCallBack) {
            if (ok) {
                ((ConfirmCallBack) listener).btn02Click(this, v);
            } else {
                ((ConfirmCallBack) listener).btn01Click(this, v);
            }
        } else if (listener instanceof OnDialogListener) {
            if (ok) {
                ((OnDialogListener) listener).onConfirm();
            } else {
                ((OnDialogListener) listener).onCancel();
            }
        } else if (listener instanceof DialogListener.dDuihuaListener) {
            ((DialogListener.dDuihuaListener) listener).Confirm(ok ? "2" : "1");
        }
    }
}
