package com.dorvefen.reader.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorvefen.reader.widget.DualButtonDialog;

/**
 * Confirms an emergency close or reopen of the shop. Confirm closes the dialog, then calls the
 * listener; cancel only closes it.
 */
public class BusinessDialog extends DualButtonDialog {

    public BusinessDialog(@NonNull Context context) {
        super(context);
    }

    public void setText(String text) {
        setTvContext(text);
    }

    public void setActionListener(OnSureListenter listener) {
        setSureListenter(listener);
    }
}
