/*
 * Shows the user's orders in a five-tab ViewPager, one OrderFragment per tab, and can open on a
 * given tab. A caller uses startAllOrderActivity with one of the PAGE constants; that number
 * travels in the intent extras and is used directly as the pager index in initView. Results from
 * screens started here are passed on to every attached fragment.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.ui.adapter.OrderPagerAdapter;
import com.dalmenix.ebuy.module_user.ui.fragment.OrderFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有订单页面
 */
public class AllOrderActivity extends BaseRxAppCompatActivity{

    /**
     * These values double as ViewPager indexes in initView, so PAGE_PAY selects the second page;
     * index 0, the first tab, has no constant.
     */
    public static final int PAGE_PAY = 1;
    /**
     * 待发货
     */
    public static final int PAGE_SEND = 2;
    /**
     * 待收货
     */
    public static final int PAGE_TAKE = 3;
    /**
     * 待评论
     */
    public static final int PAGE_COMMENT = 4;

    /**
     * 显示页面类型的键
     */
    private static final String BUNDLE_TAG_TYPE = "type";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_all_order);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order lists start PublishEvaluateActivity from this activity, so its result is
        // handed on to them here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only stores the type in the extras; any int is accepted, and initView hands it to the pager
     * unchecked.
     */
    public static void startAllOrderActivity(Activity activity, int type) {

        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TAG_TYPE, type);
        Intent intent = new Intent(activity, AllOrderActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void initView() {
        ViewPager pager = findViewById(R.id.user_vp_orders);
        // The support ViewPager raises any limit below 1 to 1, so neighbouring pages are still
        // created.
        pager.setOffscreenPageLimit(0);
        TabLayout tabLayout = findViewById(R.id.user_tl_tabs);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Fragment order fixes the tab order: index 0 gets "其他", and indexes 1 to 4 get "0", "2",
        // "3" and "4".
        List<OrderFragment> fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance("其他"));
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("2"));
        fragments.add(OrderFragment.newInstance("3"));
        fragments.add(OrderFragment.newInstance("4"));
        // These titles go to the adapter together with the fragments, so the array's order should
        // follow the fragment order.
        String[] tabNames = getResources().getStringArray(R.array.user_order_status);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(),fragments,tabNames);
        pager.setAdapter(adapter);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, which leaves the first tab selected. For
            // example, PAGE_SEND gives 2 and opens the fragment built with "2".
            int type = bundle.getInt(BUNDLE_TAG_TYPE);
            // false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(type,false);
        }
    }
}
