/*
 * A FragmentPagerAdapter that serves fragments built in advance for the message pager. Each tab
 * takes its title from the same index in the titles array.
 */
package com.dalmenix.ebuy.module_message.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息页的 ViewPager 适配器：页面与标题按下标对应
 */
public class MsgItemAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> list;
    private String[] titles;

    public MsgItemAdapter(FragmentManager fm, List<? extends Fragment> list, String[] titles) {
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
        // A null list gives zero pages. titles must hold at least as many entries as the list, or
        // getPageTitle throws for the extra pages.
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
