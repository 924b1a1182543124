/*
 * Dialog with a comment box. Confirm passes the trimmed text of et_comment to the OnSureListenter
 * and then dismisses, and the cancel view only dismisses.
 */
package com.dorvefen.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvefen.reader.R;

public class DualCommentDialog extends Dialog  implements View.OnClickListener {


    private TextView tvBtnConfirm;
    private TextView tv_cancle;



    public DualCommentDialog(@NonNull Context context) {
        this(context, R.style.theme_dialog_alert);
    }

    public DualCommentDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // Set before initView so that findViewById finds the buttons in this layout.
        super.setContentView(R.layout.dialog_comment_button);
        initView(context);
    }

    private void initView(Context context) {
        tvBtnConfirm = findViewById(R.id.tv_btnconfirm);
        tvBtnConfirm.setOnClickListener(this);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.tv_btnconfirm){
            // With no listener set, confirm neither reads the text nor closes the dialog.
            if (onSureListenter != null) {
                EditText et_comment = findViewById(R.id.et_comment);
                // Trimming can yield an empty string, for example from input of only spaces, and
                // that is still passed on.
                String txt = et_comment.getText().toString().trim();
                onSureListenter.onConfirm(txt);
                dismiss();
            }
        }else if(v.getId() == R.id.tv_cancle){
            dismiss();
        }
    }

    private OnSureListenter onSureListenter;

    public void setSureListenter(OnSureListenter onSureListenter) {
        this.onSureListenter = onSureListenter;
    }

    public interface OnSureListenter {
        void onConfirm(String strComment);
    }
}
