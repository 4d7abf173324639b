/*
 * Shows coupons in three tabs on an MVVM base activity. The base class inflates the layout
 * returned by initContentView, binds CouponViewModel to the layout variable named by
 * initVariableId, and then calls initViewObservable, where the pager gets one CouponItemFragment
 * each for the values 1, 2 and 3.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;

import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityCouponBinding;
import com.dalmenix.ebuy.module_user.ui.adapter.CouponViewPagerAdapter;
import com.dalmenix.ebuy.module_user.ui.fragment.CouponItemFragment;
import com.dalmenix.ebuy.module_user.ui.viewmodel.CouponViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class CouponActivity extends BaseActivity<UserActivityCouponBinding, CouponViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_coupon;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Linked before the adapter is set; TabLayout builds its tabs once the pager's adapter is
        // attached at the end of this method.
        binding.userTlCoupon.setupWithViewPager(binding.userVpCoupon);
        // A limit of 2 keeps both other pages alive around the current one, so none of the three
        // fragments is destroyed when switching tabs.
        binding.userVpCoupon.setOffscreenPageLimit(2);
        String[] tabNames = getResources().getStringArray(R.array.user_coupon_status);
        List<CouponItemFragment> fragments = new ArrayList<>();
        // The int passed to each fragment goes with the tab title at the same position in
        // user_coupon_status.
        fragments.add(CouponItemFragment.newInstance(1));
        fragments.add(CouponItemFragment.newInstance(2));
        fragments.add(CouponItemFragment.newInstance(3));
        CouponViewPagerAdapter adapter = new CouponViewPagerAdapter(getSupportFragmentManager(), fragments, tabNames);
        binding.userVpCoupon.setAdapter(adapter);
    }
}
