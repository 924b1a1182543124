/*
 * A dialog with an editable text field and either a single confirm button or a cancel/sure pair.
 * The constructor inflates the layout and binds the views, so the setters can be called right
 * after construction. Callers choose the button row with setSingleBtn or setDualBtn. Either
 * confirming button dismisses the dialog and passes the trimmed field text to the registered
 * OnSureListenter, while cancel only dismisses.
 */
package com.dorvefen.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvefen.reader.R;

public class PhoneEditDialog extends Dialog implements View.OnClickListener {
    private EditText tvContext;
    private TextView tvBtnSure, tvBtnCancel, tvBtnConfirm;
    private LinearLayout llDualbtn, llBtn;

    public PhoneEditDialog(@NonNull Context context) {
        this(context, R.style.theme_dialog_alert);

    }

    public PhoneEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        super.setContentView(R.layout.dialog_phone_edit);
        initView(context);
    }


    /**
     * Must run after setContentView, because findViewById searches the inflated layout; only the
     * three buttons get click handlers, and the text field and both rows get none.
     */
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

    public void setTvContext(String tvContext) {
        this.tvContext.setText(tvContext);
    }

    /**
     * Hides the two-button row and shows the one-button row; a null or empty label keeps the text
     * the layout already has.
     */
    public void setSingleBtn(String btnConfirm) {
        llDualbtn.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(btnConfirm)) {
            tvBtnConfirm.setText(btnConfirm);
        }

    }

    /**
     * Each non-empty label replaces its button's text, and an empty one keeps the layout default;
     * for example ("", "OK") changes only the sure button.
     */
    public void setDualBtn(String cancel, String sure) {
        llDualbtn.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(sure)) {
            tvBtnCancel.setText(cancel);
            tvBtnSure.setText(sure);
        } else if (!TextUtils.isEmpty(cancel) && TextUtils.isEmpty(sure)) {
            tvBtnCancel.setText(cancel);
        } else if (TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(sure)) {
            tvBtnSure.setText(sure);
        }
    }

    @Override
    public void onClick(View v) {
        // Confirming buttons dismiss before notifying, so the callback runs with the dialog
        // already closed; with no listener set they just close it.
        if (v.getId() == R.id.tv_btncancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_btnsure) {
            dismiss();
            if (null != onSureListenter) {
                onSureListenter.onSure(tvContext.getText().toString().trim());
            }
        } else if (v.getId() == R.id.tv_btnconfirm) {
            dismiss();
            if (null != onSureListenter) {
                onSureListenter.onSure(tvContext.getText().toString().trim());
            }
        }
    }

    /**
     * Null until setSureListenter is called; only one listener is held, and a later call replaces
     * it.
     */
    private OnSureListenter onSureListenter;

    public interface OnSureListenter {
        void onSure(String content);
    }

    public void setSureListenter(OnSureListenter listenter) {
        this.onSureListenter = listenter;
    }

}
