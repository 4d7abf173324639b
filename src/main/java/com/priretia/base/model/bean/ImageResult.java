/*
 * Read-only image id and address; only getters are offered.
 */
package com.priretia.base.model.bean;

/**
 * 上传图片的结果：图片 id 和地址
 */
public class ImageResult {
    private int id;
    private String imgurl;

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }
}
