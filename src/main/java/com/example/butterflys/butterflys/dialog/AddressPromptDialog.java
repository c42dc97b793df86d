/*
 * A two-button prompt that reuses the generic confirm layout and relabels its message and buttons
 * for the delivery-address question. Either button dismisses the dialog, and only the right-hand
 * confirm button reaches the listener.
 */
package com.example.butterflys.butterflys.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.butterflys.butterflys.R;

/**
 * Asks the user to fill in the delivery address of an order; "去填写" closes it and tells the
 * listener, "稍后" only closes it.
 */
public class AddressPromptDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Called without a null check, so it must be non-null whenever the confirm button can be
     * tapped.
     */
    private final OnConfirmListener listener;
    private final Button confirm;

    public AddressPromptDialog(Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The three setText calls below replace whatever the shared layout shows in its message
        // and in both buttons.
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.confirm_message)).setText(R.string.address_prompt);
        Button later = (Button) findViewById(R.id.confirm_btn01);
        later.setText(R.string.address_prompt_later);
        later.setOnClickListener(this);
        confirm = (Button) findViewById(R.id.confirm_btn02);
        confirm.setText(R.string.address_prompt_fill);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes for either button; the identity check keeps the listener from firing
        // for "later".
        dismiss();
        if (v == confirm) {
            listener.onConfirm();
        }
    }
}
