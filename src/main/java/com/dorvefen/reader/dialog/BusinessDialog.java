package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.dorvefen.reader.R;

/**
 * Confirms an emergency close or reopen of the shop. Confirm closes the dialog, then calls the
 * listener; cancel only closes it.
 */
public class BusinessDialog extends Dialog {

    private TextView tvContext;
    private ActionListener listener;

    public BusinessDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        super.setContentView(R.layout.dialog_business);
        tvContext = findViewById(R.id.tv_context);
        findViewById(R.id.tv_btncancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_btnsure).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setText(String text) {
        tvContext.setText(text);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onConfirm();
    }
}
