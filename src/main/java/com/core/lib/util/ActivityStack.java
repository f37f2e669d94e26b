package com.core.lib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, oldest first. The base activity adds itself in onCreate and
 * removes itself in onDestroy; the last one added is the current (top) activity.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Puts the activity on top. An activity already held is moved to the top.
     */
    public synchronized void add(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity on top, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    /**
     * True when an activity of exactly this class is open. A null class is never open.
     */
    public synchronized boolean contains(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity(Class<?> cls) {
        return contains(cls);
    }

    public boolean isActivityOpen(Class<?> cls) {
        return contains(cls);
    }

    public boolean isInStack(Class<?> cls) {
        return contains(cls);
    }

    /**
     * True when the top activity is of exactly this class.
     */
    public boolean isTop(Class<?> cls) {
        Activity top = currentActivity();
        return top != null && top.getClass().equals(cls);
    }

    public boolean isTopActivity(Class<?> cls) {
        return isTop(cls);
    }

    public synchronized int size() {
        return activities.size();
    }

    /**
     * Finishes every open activity whose class is not the given one. The finished activities leave
     * the stack when they are destroyed.
     */
    public void finishAllExcept(Class<?> cls) {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
