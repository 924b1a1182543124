/*
 * Alert dialog whose layout holds two button groups: a cancel and sure pair, and a single confirm
 * button. setDualBtn or setSingleBtn shows one group and hides the other, and setTvContext fills
 * the message. A click on sure or confirm dismisses the dialog and then calls the optional
 * OnSureListenter, while cancel only dismisses.
 */
package com.dorvefen.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvefen.reader.R;

public class DualButtonDialog extends Dialog  implements View.OnClickListener {

    private LinearLayout llBtn;
    private TextView tvBtnCancel;
    private TextView tvBtnSure;
    private TextView tvBtnConfirm;
    private LinearLayout llDualbtn;
    private TextView tvContext;

    public DualButtonDialog(@NonNull Context context) {
        this(context, R.style.theme_dialog_alert);
    }

    public DualButtonDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // The content view must be set before initView, because its findViewById calls search this
        // layout; otherwise the views are null and setting the click listeners fails.
        super.setContentView(R.layout.dialog_dual_button);
        initView(context);
    }

    private void initView(Context context) {
        tvBtnConfirm = findViewById(R.id.tv_btnconfirm);
        llBtn = findViewById(R.id.ll_btn);
        llDualbtn = findViewById(R.id.ll_dual_btn);
        tvBtnSure = findViewById(R.id.tv_btnsure);
        tvBtnCancel = findViewById(R.id.tv_btncancel);
        tvContext = findViewById(R.id.tv_context);
        tvBtnCancel.setOnClickListener(this);
        tvBtnSure.setOnClickListener(this);
        tvBtnConfirm.setOnClickListener(this);
    }

    public void setTvContext(String str) {
        tvContext.setText(str);
    }

    public void setSingleBtn(String str) {
        llDualbtn.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        // An empty or null label leaves the button's text from the layout unchanged.
        if(!TextUtils.isEmpty(str))
            tvBtnConfirm.setText(str);
    }


    public void setDualBtn(String strCancel,String strSure) {
        llDualbtn.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);

        // Each label is applied only when it is non-empty. setDualBtn("No", "") changes cancel and
        // keeps sure's layout text, and two empty labels change nothing.
        if(!TextUtils.isEmpty(strCancel) && !TextUtils.isEmpty(strSure)){
            tvBtnCancel.setText(strCancel);
            tvBtnSure.setText(strSure);
        }else if(!TextUtils.isEmpty(strCancel) && TextUtils.isEmpty(strSure)){
            tvBtnCancel.setText(strCancel);
        }else if(TextUtils.isEmpty(strCancel) && !TextUtils.isEmpty(strSure)){
            tvBtnSure.setText(strSure);
        }
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btncancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_btnsure) {
            // The dialog is dismissed whether or not a listener is set, and the listener runs only
            // after dismiss has been called.
            dismiss();
            if(onSureListenter != null){
                onSureListenter.onSure();
            }
        }else if (v.getId() == R.id.tv_btnconfirm) {
            dismiss();
            if (onSureListenter != null) {
                onSureListenter.onSure();
            }
        }
    }

    private OnSureListenter onSureListenter;

    public void setSureListenter(OnSureListenter onSureListenter) {
        this.onSureListenter = onSureListenter;
    }

    public interface OnSureListenter {
        void onSure();
    }
}
