/*
 * Loads banner images with Picasso, taking each banner path as a drawable resource id boxed as an
 * Integer.
 */
package com.dalmenix.ebuy;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.get().load((Integer) path).into(imageView);
    }
}
