/*
 * Backs a ViewPager with a fixed list of lazy-load fragments and a parallel title array. Index i
 * picks both the fragment and its title, so the array needs an entry for every fragment. A null
 * list gives zero pages.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.priretia.base.widget.base.BaseLazyLoadFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseLazyLoadFragment> list;
    private String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<BaseLazyLoadFragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titles is null or shorter than the fragment list.
        return titles[position];
    }
}
