package me.goldze.mvvmhabit.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MVVMHabit's AppManager (me.goldze.mvvmhabit, not served by a registry): the open
 * activities in the order they were created, recorded by BaseApplication's lifecycle callbacks
 * (weakly: the system holds them).
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }

    /** Ends the app: finishes every open activity. */
    public void AppExit() {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
