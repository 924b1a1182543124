/*
 * Shows a pay-password entry dialog and reports two events to listeners the caller sets after
 * construction: a six-character entry and a tap on the forget-password text. A listener left null
 * makes its event a no-op. The cancel text closes the dialog directly. Listeners can be set or
 * replaced at any time, because each handler reads the field only when it fires.
 */
package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorvefen.reader.R;

/**
 * Pay-password entry. The sixth digit hands the password to the refresh listener; the listeners
 * close the dialog themselves.
 */
public class PayPasswordDialog extends Dialog {

    /**
     * Null until setRefreshUI is called, and six-character entries made before that are dropped,
     * not queued.
     */
    private OnRefreshUIListener refreshUIListener;
    private OnForgetPasswordListener forgetPasswordListener;

    public PayPasswordDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing and return null.
        super.setContentView(R.layout.dialog_pay_password);
        EditText etPayPwd = findViewById(R.id.et_pay_pwd);
        etPayPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit that leaves exactly six characters, so deleting the
                // last digit and typing it again calls the listener a second time.
                if (s.length() == 6 && refreshUIListener != null) {
                    refreshUIListener.refreshUI(s.toString());
                }
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> {
            if (forgetPasswordListener != null) {
                forgetPasswordListener.forgetThePassword();
            }
        });
        // Cancel is the only control here that dismisses the dialog itself.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setRefreshUI(OnRefreshUIListener listener) {
        this.refreshUIListener = listener;
    }

    public void setForgetThePassword(OnForgetPasswordListener listener) {
        this.forgetPasswordListener = listener;
    }

    public interface OnRefreshUIListener {
        void refreshUI(String pwd);
    }

    public interface OnForgetPasswordListener {
        void forgetThePassword();
    }
}
