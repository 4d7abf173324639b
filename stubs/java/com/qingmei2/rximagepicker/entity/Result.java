package com.qingmei2.rximagepicker.entity;

import android.net.Uri;

/**
 * Stand-in for RxImagePicker's Result: the picked image's uri.
 */
public class Result {
    private final Uri uri;

    public Result(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
