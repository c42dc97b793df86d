package com.example.butterflys.butterflys.base;

import android.os.Bundle;

import com.example.butterflys.butterflys.dialog.LoadingDialog;

import org.kymjs.kjframe.KJActivity;

/**
 * Base of the app's screens: a KJActivity with a loading dialog the screens show while they wait.
 */
public class BaseActivity extends KJActivity {

    /** The loading dialog; made before initWidget runs, so screens may use it there. */
    public LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dialog = new LoadingDialog(this);
        super.onCreate(savedInstanceState);
    }
}
