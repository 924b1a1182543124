package com.dorvefen.reader.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorvefen.reader.widget.DualButtonDialog;

/**
 * Tells the user no pay password is set yet. The set button closes the dialog and calls the
 * listener.
 */
public class SettingPwdDialog extends DualButtonDialog {

    public SettingPwdDialog(@NonNull Context context) {
        super(context);
        setTvContext("您还未设置支付密码，请先设置支付密码");
        setDualBtn("取消", "去设置");
    }

    public void setReceiveClickListener(OnSureListenter listener) {
        setSureListenter(listener);
    }
}
