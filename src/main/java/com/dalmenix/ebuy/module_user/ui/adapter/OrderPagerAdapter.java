/*
 * Serves a fixed list of order fragments to a ViewPager, one page per fragment, with tab titles
 * taken from a parallel array by position.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalmenix.ebuy.module_user.ui.fragment.OrderFragment;

import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<OrderFragment> fragmentList;
    private String[] titles;

    public OrderPagerAdapter(FragmentManager fm, List<OrderFragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing fragment instance from the list instead of creating a new one.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have an entry for every fragment position.
        return titles[position];
    }
}
