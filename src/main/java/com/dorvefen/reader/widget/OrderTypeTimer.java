/*
 * CountDownTimer that writes the remaining time as 接单（剩余MM:SS） into a TextView on each tick and
 * calls OnOrderFinishCallListener when time runs out. The TextView is held weakly, so the timer
 * does not keep it alive. cancelOn stops a timer stored in a view's tag.
 */
package com.dorvefen.reader.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class OrderTypeTimer extends CountDownTimer {

    private WeakReference<TextView> weakText;
    public OnOrderFinishCallListener onOrderFinishCallListener;

    /**
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 倒计时间隔
     */
    public OrderTypeTimer(long millisInFuture, long countDownInterval, TextView tv, OnOrderFinishCallListener listener) {
        super(millisInFuture, countDownInterval);
        weakText = new WeakReference<>(tv);
        this.onOrderFinishCallListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //如果TextView对象不为空的话更新UI
        if (weakText.get() != null) {
            // Both parts round down. 125400 ms gives min 2 and second 125 - 120 = 5, shown as
            // 02:05, and minutes of 100 or more print all their digits.
            long min = millisUntilFinished / 60000;
            long second = millisUntilFinished / 1000 - min * 60;

            String mins = min < 10 ? "0" + min : min + "";
            String sec = second < 10 ? "0" + second : second + "";
            weakText.get().setText("接单（剩余" + mins + ":" + sec + "）");
        }
    }

    @Override
    public void onFinish() {
        // The finish callback runs even when the TextView is gone.
        if (onOrderFinishCallListener != null ){
            onOrderFinishCallListener.onFinish();
        }
    }


    /**
     * Cancels the countdown that a card keeps in this view's tag, if it holds one.
     */
    public static void cancelOn(View view) {
        if (view.getTag() instanceof OrderTypeTimer) {
            ((OrderTypeTimer) view.getTag()).cancel();
        }
    }

   public interface  OnOrderFinishCallListener{
        void onFinish();
    }
}
