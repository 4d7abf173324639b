/*
 * Lazily created singleton that owns one Gson, one two-decimal number format and one
 * minute-precision date format. These are handed to every caller instead of building new ones.
 */
package com.priretia.base.utils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 共用的格式化工具：Gson、金额（两位小数）、时间
 */
public class FormatUtils {
    private static FormatUtils instance;
    private final Gson gson = new Gson();
    /**
     * The pattern always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * The locale is captured once, when the singleton is first created. A later language switch in
     * the app does not change it.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized FormatUtils getInstance() {
        if (instance == null) {
            instance = new FormatUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }
}
