/*
 * Stand-in for the maker's framework class com.milatec.tab.toolkit.AppManager: the stack of open
 * activities, filled by BaseActivity (pushed in onCreate, removed in onDestroy).
 */
package com.milatec.tab.toolkit;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static AppManager instance;
    private static Context owner;
    private final List<Activity> activities = new ArrayList<>();

    /** One per application (x.app()): a new process starts with no activities. */
    public static AppManager getInstance() {
        if (instance == null || owner != x.app()) {
            instance = new AppManager();
            owner = x.app();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The open activities, bottom first. */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The last opened activity still open, or null. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void killActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every open activity of that class. */
    public void killActivity(Class<?> cls) {
        for (Activity activity : getActivities()) {
            if (activity.getClass().equals(cls)) killActivity(activity);
        }
    }

    /** Finishes every open activity (the process itself is left to the system). */
    public void AppExit(Context context) {
        for (Activity activity : getActivities()) killActivity(activity);
    }
}
