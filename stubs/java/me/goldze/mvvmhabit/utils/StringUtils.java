package me.goldze.mvvmhabit.utils;

/** Stand-in for MVVMHabit's StringUtils (me.goldze.mvvmhabit, not served by a registry). */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or a string of only whitespace. */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** null as "". */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }
}
