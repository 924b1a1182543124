/*
 * A confirmation dialog for a phone number. The constructor inflates and binds the layout, and
 * setTitle writes the number into the title view. Two buttons report through
 * OnStatusClickListener: the right one dismisses before notifying, and the left one only notifies,
 * leaving closing to the listener.
 */
package com.galsatra.baselibs.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.baselibs.R;

/**
 * 拨打电话的dialog
 */
public class TelePhoneDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;
    private TextView tv_store_status_right, tv_store_status_left;
    private TextView tv_title;

    public TelePhoneDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initData();
    }

    private void initData() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_telephone, null);
        // On API 19 and below, the content view gets explicit side margins from a dimension
        // resource, matching the parent's width and wrapping its content height.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            int margin = (int) context.getResources().getDimension(R.dimen.x136);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            view.findViewById(R.id.rl_store_details_dialog_view).setLayoutParams(params);
        }
        tv_store_status_right = view.findViewById(R.id.tv_store_status_right);
        tv_store_status_left = view.findViewById(R.id.tv_store_status_left);
        tv_store_status_right.setOnClickListener(this);
        tv_store_status_left.setOnClickListener(this);
        tv_title = view.findViewById(R.id.tv_title);

        // Setting the inflated view as content after binding means setTitle and the listeners work
        // as soon as the constructor returns.
        setContentView(view);
    }


    public void setTitle(String str) {
        tv_title.setText(str);
    }

    /**
     * The isShowing guards make repeated calls harmless: showDialog shows only when hidden, and
     * disDialog dismisses only when showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void disDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id; an id with no matching branch is ignored.
        int id = view.getId();
        if (id == R.id.tv_store_status_right) {
            disDialog();
            if (onStatusClickListener != null) {
                onStatusClickListener.rightClick();
            }
        } else if (id == R.id.tv_store_status_left) {
            if (onStatusClickListener != null) {
                onStatusClickListener.leftClick();
            }
        } else if (id == R.id.tv_store_status_middle) {
            disDialog();
        }
    }


    public interface OnStatusClickListener {

        void leftClick();

        void rightClick();
    }

    /**
     * Public and possibly null; onClick checks for null, so with no listener set only the right
     * button does anything, and that is closing the dialog.
     */
    public OnStatusClickListener onStatusClickListener;

    public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }
}
