/*
 * Pages the coupon screen with one CouponItemFragment per position, and titles taken from the same
 * index.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalmenix.ebuy.module_user.ui.fragment.CouponItemFragment;

import java.util.List;

/**
 * 我的优惠券的分页：每页一个 CouponItemFragment，标题按同一位置取自 titles
 */
public class CouponViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both references are stored as given. titles needs at least fragmentList.size() entries, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private List<CouponItemFragment> fragmentList;
    private String[] titles;

    public CouponViewPagerAdapter(FragmentManager fm, List<CouponItemFragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. After
        // that it reuses the instance the FragmentManager keeps.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
