/*
 * Supplies the server base address, the goods description page address built on it, and the
 * current language code.
 */
package com.priretia.base.model.config;

import com.priretia.base.utils.LanguageUtils;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 公共网络参数
 */
public class PublicNetParams {

    /**
     * 接口地址：系统属性 api.base.url 可指向别的服务器
     */
    public static String getBaseUrl() {
        // When the property is unset, the default address is used.
        return System.getProperty("api.base.url", "http://api.shop.example/");
    }

    /**
     * 商品详情描述页
     */
    public static String getGoodsDescreptionUrl(int goodsId) {
        // With goodsId 42 this yields the base address followed by goods/description?id=42.
        return getBaseUrl() + "goods/description?id=" + goodsId;
    }

    /**
     * 当前语言：设置里保存的语言标记，跟随系统时取系统语言
     */
    public static String getLanguage() {
        // Falls back to KHMER ("km") when no language was saved. The value "default" is replaced
        // by the system language, for example "en".
        String language = SPUtils.getInstance().getString("language", LanguageUtils.KHMER);
        return "default".equals(language) ? java.util.Locale.getDefault().getLanguage() : language;
    }
}
