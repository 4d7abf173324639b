package me.goldze.mvvmhabit.utils;

/**
 * Stand-in for MVVMHabit's ConvertUtils (me.goldze.mvvmhabit, not served by a registry): unit
 * conversion with the application's display density.
 */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Utils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
