/*
 * Glide cache key built from one string. Its UTF-8 bytes feed the disk-cache digest, and equals
 * and hashCode compare the same string, so memory-cache lookups agree with the disk key.
 */
package com.priretia.base.utils;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 缓存签名：签名文字变了，同一地址的图片就重新加载
 */
public class StringSignature implements Key {
    private final String signature;

    public StringSignature(String signature) {
        // String.valueOf turns null into "null", so the later methods never dereference null.
        this.signature = String.valueOf(signature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(signature.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringSignature && signature.equals(((StringSignature) o).signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }
}
