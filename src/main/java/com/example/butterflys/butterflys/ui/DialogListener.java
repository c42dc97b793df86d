package com.example.butterflys.butterflys.ui;

/**
 * Listener types handed to dialogs.
 */
public class DialogListener {

    /** Told which button of a ConfirmDialog was pressed: "1" the left (cancel), "2" the right (ok). */
    public interface dDuihuaListener {
        void Confirm(Object result);
    }
}
