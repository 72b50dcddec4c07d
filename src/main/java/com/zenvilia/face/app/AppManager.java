/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, so they can all
 * be finished together.
 */
package com.zenvilia.face.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : Activity 管理类
 * MyActivity adds each screen once it is set up and removes it in onDestroy.
 */
public final class AppManager {

    private static volatile AppManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {}

    public static AppManager getInstance() {
        // Double-checked locking: the volatile field and the second check inside the lock mean
        // only one instance is built, even when threads race.
        if (sInstance == null) {
            synchronized (AppManager.class) {
                if (sInstance == null) {
                    sInstance = new AppManager();
                }
            }
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        // The contains check stops an activity that is added twice from appearing twice.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every screen still held; they leave the list in their onDestroy.
     */
    public void finishAllActivities() {
        // Loops over a copy so that removals from the live list can't break the iteration; the
        // list is then cleared outright.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
