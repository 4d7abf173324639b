package me.goldze.mvvmhabit.utils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

/** Stand-in for MVVMHabit's ImageUtils (me.goldze.mvvmhabit, not served by a registry). */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Compresses the image with Luban off the main thread and hands the compressed file on on it. */
    public static void compressWithRx(String filePath, Consumer<File> consumer) {
        Observable.just(filePath)
                .subscribeOn(Schedulers.io())
                .map(path -> Luban.with(Utils.getContext()).load(path).get(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> KLog.e(throwable.getMessage()));
    }
}
