package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library (com.youth.banner, not served): makes and fills a banner page's view.
 */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
