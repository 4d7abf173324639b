/*
 * Banner image loader that treats each path as a URL string and loads it with Picasso, fitted to
 * the view's size.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths must be Strings; HomeAdapter passes its built URL lists.
        Picasso.get().load((String)path).fit().into(imageView);
    }
}
