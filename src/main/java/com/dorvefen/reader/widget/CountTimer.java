package com.dorvefen.reader.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Count-down on a "get code" button: disabled and showing the seconds left while running, back to
 * its own text when finished.
 */
public class CountTimer extends CountDownTimer {

    private WeakReference<TextView> weakText;
    private CharSequence text;

    public CountTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        weakText = new WeakReference<>(tv);
        text = tv.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView tv = weakText.get();
        if (tv != null) {
            tv.setEnabled(false);
            tv.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        TextView tv = weakText.get();
        if (tv != null) {
            tv.setEnabled(true);
            tv.setText(text);
        }
    }
}
