/*
 * Shared helpers for the finance tests, built on AppTestCase's login and idle. A click makes the
 * activity record the intent it would start, and next checks that intent and launches it with
 * Robolectric. Helpers that read or tap first lay the window out at a fixed 320 by 470, so list
 * rows exist. column, tapRow and dragUpAtEnd drive the lists and the refresh layout by scrolling
 * and synthetic touches; chooseType and chooseDay operate the type sheet and the date picker
 * dialogs.
 */
package com.dorvefen.reader.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.ui.activity.WalletActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens the money screens from the wallet, as the shop does, and reads them back. */
abstract class FinanceTestCase extends AppTestCase {

    /** Logs in, opens the wallet and taps one of its record entries. */
    <T extends Activity> T fromWallet(int entry, Class<T> screen) {
        login();
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        idle();
        wallet.findViewById(entry).performClick();
        idle();
        return next(wallet, screen);
    }

    /** Starts the screen the activity asked for, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric hands out started intents oldest first, so each click that starts a screen
        // must be followed by one next, or a later next reads the wrong intent.
        Intent it = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, it);
        assertEquals(screen.getName(), it.getComponent().getClassName());
        // visible() attaches the window so the layout call below gives real rows.
        T a = Robolectric.buildActivity(screen, it).setup().visible().get();
        idle();
        layout(a.getWindow().getDecorView());
        return a;
    }

    /** A small phone screen, so long lists must be scrolled. */
    static void layout(View root) {
        // EXACTLY fixes the size whatever the content, so a longer list keeps rows off screen
        // until scrolled.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The texts of one view id in every row of a list, in order. */
    static List<String> column(Activity a, int list, int id) {
        layout(a.getWindow().getDecorView());
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // findViewByPosition returns only rows currently laid out; on null, the list is
            // scrolled to the row and laid out again before reading.
            View row = rv.getLayoutManager().findViewByPosition(i);
            if (row == null) {
                rv.scrollToPosition(i);
                layout(a.getWindow().getDecorView());
                row = rv.getLayoutManager().findViewByPosition(i);
            }
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        // Back to the top, so the next helper or assertion starts from the first row.
        rv.scrollToPosition(0);
        layout(a.getWindow().getDecorView());
        return out;
    }

    static void tapRow(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        layout(a.getWindow().getDecorView());
        rv.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    /** Scrolls the refresh layout's content to its end and drags up there, as a user asks for the next page. */
    static void dragUpAtEnd(Activity a, int list) {
        // The refresh layout's first child is its content: a NestedScrollView is scrolled itself,
        // otherwise the list by id; 100000 px reaches the end of any list here.
        ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mRefreshLayout)).getChildAt(0);
        (content instanceof NestedScrollView ? content : a.findViewById(list)).scrollBy(0, 100000);
        layout(a.getWindow().getDecorView());
        View refresh = a.findViewById(R.id.mRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // DOWN at 400, two MOVEs, UP at 150: a 250 px upward drag over 30 ms, a user's pull for
        // the next page at the end.
        float[] ys = {400, 380, 300, 150};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            // MotionEvent.obtain draws from a pool; each event goes back once dispatched.
            e.recycle();
        }
        idle();
    }

    static String footer(Activity a) {
        ViewGroup refresh = a.findViewById(R.id.mRefreshLayout);
        // The footer is the refresh layout's last child.
        return ((TextView) refresh.getChildAt(refresh.getChildCount() - 1)).getText().toString();
    }

    /** Opens the type sheet and taps one type. */
    static void chooseType(Activity a, String type) {
        a.findViewById(R.id.tv_all_type).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View root = sheet.getWindow().getDecorView();
        layout(root);
        RecyclerView rv = sheet.findViewById(R.id.mRecyclerView);
        // Only laid-out children are searched, so the type must fit in the 470 px sheet; otherwise
        // the AssertionError names it.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView item = rv.getChildAt(i).findViewById(R.id.tv_context);
            if (item.getText().toString().equals(type)) {
                item.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no type " + type);
    }

    /** Opens the date picker, picks the day daysAgo before today and confirms. */
    static void chooseDay(Activity a, int daysAgo) {
        a.findViewById(R.id.tv_date).performClick();
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls months and years, so daysAgo 1 on the first of a month gives the
        // previous month's last day.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // DatePicker months are zero-based like Calendar.MONTH, so the values pass straight
        // through.
        find(picker.getWindow().getDecorView()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search for the first DatePicker in the view tree; null if there is none.
     */
    private static DatePicker find(View v) {
        if (v instanceof DatePicker) {
            return (DatePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Computed the same way as chooseDay, so a picked day and its expected yyyy/MM/dd label
        // match.
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }
}
