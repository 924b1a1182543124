/*
 * Draws its letter list in equal vertical slots and maps the touch Y position to a slot index.
 * touchIndex remembers the last reported slot, so a slide notifies the listener only when the
 * finger crosses into a new letter. Lifting or cancelling clears it and calls onReset.
 */
package com.dorvefen.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical A–Z letter index. Touching or sliding over it reports the letter under the finger;
 * lifting the finger reports a reset.
 */
public class SideBar extends View {

    /**
     * Starts as A to Z, and each entry takes one equal share of the view's height.
     */
    public List<String> indexes = new ArrayList<>();
    private OnLetterChangeListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The value -1 means no letter is reported. Each new index is compared with it, so a slide
     * that stays inside one slot reports only once.
     */
    private int touchIndex = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            indexes.add(String.valueOf(c));
        }
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 12sp to pixels using the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void addIndex(String letter, int position) {
        // Inserting shifts later letters down one slot. For example, addIndex("#", 0) puts "#" at
        // the top and makes 27 slots.
        indexes.add(position, letter);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() * 1f / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            // Centres the text in slot i: ascent is negative, so subtracting (ascent + descent) /
            // 2 moves the baseline below the slot middle by half the glyph height.
            canvas.drawText(indexes.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with height 520 and 26 letters, Y 130 gives 130 / 520 * 26 = 6.5, truncated
        // to 6, which is "G". The clamp keeps a finger dragged above or below the view on the
        // first or last letter.
        int index = (int) (event.getY() / getHeight() * indexes.size());
        index = Math.max(0, Math.min(indexes.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterChange(indexes.get(index));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) {
                    listener.onReset();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, including MOVE and UP, coming to
        // this view.
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }
}
