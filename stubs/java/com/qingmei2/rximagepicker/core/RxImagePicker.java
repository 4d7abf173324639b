package com.qingmei2.rximagepicker.core;

/**
 * Stand-in for RxImagePicker (com.qingmei2.rximagepicker, an image picker): create() gives the
 * default picker.
 */
public enum RxImagePicker {
    INSTANCE;

    public DefaultImagePicker create() {
        return new DefaultImagePicker();
    }
}
