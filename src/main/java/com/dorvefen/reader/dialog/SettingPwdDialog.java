package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dorvefen.reader.R;

/**
 * Tells the user no pay password is set yet. The set button calls the listener, which closes the
 * dialog itself.
 */
public class SettingPwdDialog extends Dialog {

    private OnReceiveClickListener listener;

    public SettingPwdDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        super.setContentView(R.layout.dialog_setting_pwd);
        findViewById(R.id.tv_btncancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_btnsure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReceiveClick();
            }
        });
    }

    public void setReceiveClickListener(OnReceiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveClickListener {
        void onReceiveClick();
    }
}
