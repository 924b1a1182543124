// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView), written for this project.
// An android.app.AlertDialog holding a DatePicker limited to the range; the submit button hands the chosen day
// (at 00:00:00) to the listener, the cancel button or a touch outside just closes it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;
    private final int submitColor;
    private final int cancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, String titleText, String submitText,
                          String cancelText, int submitColor, int cancelColor, boolean outSideCancelable,
                          Calendar startDate, Calendar endDate) {
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
        final DatePicker picker = new DatePicker(context);
        if (startDate != null) {
            picker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            picker.setMaxDate(endDate.getTimeInMillis());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(submitText, (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    // The library passes the clicked view as the second argument; here it is
                    // always null, so a listener must not use it.
                    listener.onTimeSelect(chosen.getTime(), null);
                })
                .setNegativeButton(cancelText, null);
        if (!TextUtils.isEmpty(titleText)) {
            builder.setTitle(titleText);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    public void show() {
        dialog.show();
        if (submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
