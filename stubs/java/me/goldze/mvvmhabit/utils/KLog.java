package me.goldze.mvvmhabit.utils;

import android.util.Log;

/** Stand-in for MVVMHabit's KLog (me.goldze.mvvmhabit, not served by a registry): logcat under "KLog". */
public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
