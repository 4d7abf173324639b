/*
 * Switches the app's display language. setLanguage applies a locale to one context's resources.
 * resetApp restarts the launch screen in a fresh task so activities are rebuilt under it. The
 * constants are ISO language codes, and "default" stands for the system language.
 */
package com.priretia.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用内语言切换：标记保存在 SP 的 "language" 里，"default" 表示跟随系统
 */
public class LanguageUtils {
    public static final String CHINESE_SIMPLE = "zh";
    public static final String ENGLISH = "en";
    public static final String KHMER = "km";

    /**
     * 把语言标记对应的 Locale 设到 context 的资源配置上
     */
    public static void setLanguage(Context context, String tag) {
        // "default" takes the locale from the system resources; any other tag, such as "km",
        // builds a Locale from it.
        Locale locale = "default".equals(tag) ? Resources.getSystem().getConfiguration().locale : new Locale(tag);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // This updates only the resources of the given context. Screens already open keep their
        // old text, which is why resetApp follows.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 清空任务栈，重新打开应用的启动页，让新语言生效
     */
    public static void resetApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is null when the package has no launcher activity, and then nothing
        // happens.
        if (intent != null) {
            // NEW_TASK allows starting from a non-activity context, and CLEAR_TASK removes every
            // existing activity in that task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
