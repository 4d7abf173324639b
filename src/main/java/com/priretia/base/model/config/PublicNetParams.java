package com.priretia.base.model.config;

/**
 * 公共网络参数
 */
public class PublicNetParams {

    /**
     * 接口地址：系统属性 api.base.url 可指向别的服务器
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "http://api.shop.example/");
    }

    /**
     * 商品详情描述页
     */
    public static String getGoodsDescreptionUrl(int goodsId) {
        return getBaseUrl() + "goods/description?id=" + goodsId;
    }
}
