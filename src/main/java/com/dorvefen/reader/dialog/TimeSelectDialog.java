package com.dorvefen.reader.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import com.dorvefen.reader.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Day chooser. It opens on the day shown in tv (today if that text is not a day) and returns the
 * chosen day in TimeUtils.getTime's format.
 */
public class TimeSelectDialog {

    public static void chooseDisTime(TextView tv, Context context, OnBottmClick onBottmClick) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, dayOfMonth);
            onBottmClick.bottomSelect(TimeUtils.getTime(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface OnBottmClick {
        void bottomSelect(String time);
    }
}
