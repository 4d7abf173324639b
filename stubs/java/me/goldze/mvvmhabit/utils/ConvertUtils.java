package me.goldze.mvvmhabit.utils;

/** Stand-in for MVVMHabit's ConvertUtils (me.goldze.mvvmhabit, not served by a registry). */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** dp to pixels, rounded, with the app context's display density. */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
