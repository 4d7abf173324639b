package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Stand-in for MVVMHabit's ToastUtils (me.goldze.mvvmhabit, not served by a registry): a short
 * toast on the main thread.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(@StringRes int resId) {
        showShort(Utils.getContext().getString(resId));
    }
}
