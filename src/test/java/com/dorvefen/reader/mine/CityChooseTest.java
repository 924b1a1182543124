/*
 * Drives the city chooser screen under Robolectric from start to finish. It builds the activity,
 * reads the list's visible rows, drags on the side index bar, then taps province, city and area
 * until the choice arrives as a CityChooseEvent. list() lays the RecyclerView out at a fixed 1080
 * by 1920 on every call, and both names() and tap() build on it. A Receiver on the default
 * EventBus captures the event and is unregistered in finally, so later tests see no stale
 * subscriber.
 */
package com.dorvefen.reader.mine;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.event.CityChooseEvent;
import com.dorvefen.reader.ui.activity.CityChooseActivity;
import com.dorvefen.reader.widget.SideBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CityChooseTest extends AppTestCase {

    /**
     * Keeps only the last CityChooseEvent it is sent; event stays null until one arrives.
     */
    public static class Receiver {
        CityChooseEvent event;

        @Subscribe
        public void on(CityChooseEvent e) {
            event = e;
        }
    }

    private CityChooseActivity screen;

    /**
     * Forces a measure and layout pass at a fixed size so the visible rows are bound before
     * anything reads them.
     */
    private RecyclerView list() {
        RecyclerView rv = screen.findViewById(R.id.rv_pick);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_city_name)).getText().toString());
        }
        return out;
    }

    /**
     * Finds the row by its shown name; a name not on screen gives index -1, getChildAt returns
     * null and the click throws.
     */
    private void tap(String name) {
        int i = names().indexOf(name);
        list().getChildAt(i).findViewById(R.id.tv_city_name).performClick();
        idle();
    }

    /**
     * Sends one touch at x = 5 inside the side bar; y alone picks the letter, and equal down and
     * event times make each call start its own gesture.
     */
    private void touchSide(int action, float y) {
        long t = SystemClock.uptimeMillis();
        screen.findViewById(R.id.side).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
    }

    @Test
    public void choosesProvinceCityAndArea() {
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            screen = Robolectric.buildActivity(CityChooseActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)).setup().get();
            idle();
            assertEquals(Arrays.asList("北京市", "广东省", "上海市", "四川省", "浙江省"), names());
            // The third row begins a new letter group and shows its header; the fourth row falls
            // in the same group, so its header is gone.
            TextView header = list().getChildAt(2).findViewById(R.id.tv_city_letter);
            assertEquals("S", header.getText().toString());
            assertEquals(View.GONE, list().getChildAt(3).findViewById(R.id.tv_city_letter).getVisibility());

            SideBar side = screen.findViewById(R.id.side);
            TextView letter = screen.findViewById(R.id.tv_letter);
            // With the bar split into 27 equal slots, 25.5/27 of its height is the middle of slot
            // 25 (counting from 0), which the assertion expects to be Z.
            touchSide(MotionEvent.ACTION_DOWN, side.getHeight() * (25.5f / 27));
            assertEquals("Z", letter.getText().toString());
            assertEquals(View.VISIBLE, letter.getVisibility());
            // Lifting the finger hides the floating letter again.
            touchSide(MotionEvent.ACTION_UP, 0);
            assertEquals(View.GONE, letter.getVisibility());

            tap("浙江省");
            assertEquals(Arrays.asList("杭州市", "宁波市"), names());
            tap("杭州市");
            assertEquals(Arrays.asList("滨江区", "上城区", "西湖区"), names());
            tap("西湖区");
            // The event carries the whole path: province and city by name, and the area by its id
            // 330106.
            assertEquals("浙江省", receiver.event.province.name);
            assertEquals("杭州市", receiver.event.city.name);
            assertEquals(330106, receiver.event.area.id);
            // Picking an area also closes the screen.
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
