/*
 * Pages a ViewPager through a caller's list of ImageViews: each page's key object is the list's
 * view itself, added to the container when the page is created and removed when it is destroyed,
 * so page count and order follow the list.
 */
package com.dalmenix.ebuy.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页图片
 */
public class GuideVPAdapter extends PagerAdapter {
    private List<ImageView> imgs;

    public GuideVPAdapter(List<ImageView> imgs) {
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView img = imgs.get(position);
        // A view can have only one parent, so destroyItem must have removed it before this page is
        // created again.
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
