package com.example.butterflys.butterflys.base;

import android.support.v4.app.Fragment;

import com.example.butterflys.butterflys.dialog.LoadingDialog;

/**
 * Base of the app's fragments: a support Fragment with a loading dialog that subclasses create.
 */
public class BaseFragment extends Fragment {

    /** The loading dialog; each fragment assigns it when it builds its view. */
    public LoadingDialog loadingDialog;
}
