package com.dorvefen.reader.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvefen.reader.AppTestCase;
import com.dorvefen.reader.R;
import com.dorvefen.reader.manager.UserPrefManager;
import com.dorvefen.reader.mvp.model.SetPayPwdModel;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens so that each is destroyed after the test (EventBus keeps registered screens alive). */
abstract class WalletTestCase extends AppTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup().visible();
        started.add(c);
        idle();
        return c.get();
    }

    /** Starts the screen that {@code from} asked for, checking it is {@code cls}. */
    <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Types key by key, so the field's input filters see every key. */
    static void type(TextView field, String keys) {
        for (char c : keys.toCharArray()) field.append(String.valueOf(c));
    }

    static RecyclerView accounts(Activity a) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** A shop that set its pay password earlier and has logged in since. */
    void loginWithPayPassword(String pwd) {
        new SetPayPwdModel().setPayPsw(login().getToken(), "2", pwd).blockingFirst();
        login();
        assertEquals(1, UserPrefManager.getUserInfo().getPaypsw_status());
    }
}
