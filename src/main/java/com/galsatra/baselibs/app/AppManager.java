/*
 * Tracks every created and not yet destroyed activity, in creation order, through the lifecycle
 * callbacks. finishAllActivity asks each of them to finish, and entries are removed as each
 * reaches onActivityDestroyed.
 */
package com.galsatra.baselibs.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities; BaseApplication registers it as the activity lifecycle callback.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only calls finish(); each activity leaves the list in its own onDestroy.
     */
    public void finishAllActivity() {
        // Iterates over a copy so the list can change during the loop, for example when a destroy
        // callback removes an entry. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities are added on create rather than on start, so stopped activities in the back
        // stack are included as well.
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
