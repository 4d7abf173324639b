package me.goldze.mvvmhabit.utils;

import android.content.Context;

/**
 * Stand-in for MVVMHabit's Utils (me.goldze.mvvmhabit, not served by a registry): holds the
 * application context that the other utils use.
 */
public final class Utils {
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("call Utils.init first");
        }
        return context;
    }
}
