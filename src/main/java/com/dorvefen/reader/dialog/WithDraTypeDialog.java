/*
 * Shows a bottom-anchored, full-width sheet listing three account kinds plus cancel. One click
 * handler serves all four rows. It closes the sheet first, then maps the clicked row to a number
 * for the listener. Cancel falls through without a number.
 */
package com.dorvefen.reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvefen.reader.R;

/**
 * Chooses the kind of withdrawal account to add: 1 微信, 2 支付宝, 3 银行卡. A choice closes the
 * dialog and goes to the listener.
 */
public class WithDraTypeDialog extends Dialog implements View.OnClickListener {

    private OnClickLinstener linstener;

    public WithDraTypeDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog_alert);
        super.setContentView(R.layout.dialog_withdra_type);
        Window window = getWindow();
        // Gravity and the full-width layout have to be set on the window after setContentView for
        // the sheet to sit at the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_alipay).setOnClickListener(this);
        findViewById(R.id.tv_bank).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every click closes the sheet, cancel included, even
        // when no listener is set.
        dismiss();
        int payType;
        switch (v.getId()) {
            case R.id.tv_wechat:
                payType = 1;
                break;
            case R.id.tv_alipay:
                payType = 2;
                break;
            case R.id.tv_bank:
                payType = 3;
                break;
            default:
                // This branch is reached by tv_cancel, which closes the sheet without calling the
                // listener.
                return;
        }
        if (linstener != null) {
            linstener.confirmPay(payType);
        }
    }

    public void setLinstener(OnClickLinstener linstener) {
        this.linstener = linstener;
    }

    public interface OnClickLinstener {
        void confirmPay(int payType);
    }
}
