/*
 * Hosts the message screen at the router path "/message/Message". It inflates the message layout,
 * binds MsgViewModel under BR.viewModel, and fills a ViewPager with two MsgItemFragment pages,
 * order messages first and system messages second, linked to a tab bar.
 */
package com.dalmenix.ebuy.module_message.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalmenix.ebuy.module_message.BR;
import com.dalmenix.ebuy.module_message.R;
import com.dalmenix.ebuy.module_message.databinding.MsgFragmentMessageBinding;
import com.dalmenix.ebuy.module_message.ui.adapter.MsgItemAdapter;
import com.dalmenix.ebuy.module_message.ui.viewmodel.MsgViewModel;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

@Route(path = "/message/Message")
public class MsgFragment extends BaseFragment<MsgFragmentMessageBinding, MsgViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.msg_fragment_message;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        String[] titles = getResources().getStringArray(R.array.msg_message_tab_title);
        List<MsgItemFragment> fragmentList = new ArrayList<>();
        fragmentList.add(MsgItemFragment.newInstance(MsgItemFragment.ORDER));
        fragmentList.add(MsgItemFragment.newInstance(MsgItemFragment.SYS));
        // The child fragment manager is used because the pages are nested inside this fragment.
        MsgItemAdapter adapter = new MsgItemAdapter(getChildFragmentManager(), fragmentList, titles);
        binding.msgVpMsg.setAdapter(adapter);
        // This runs after the adapter is set so that the tab bar builds its tabs from the
        // adapter's pages.
        binding.msgTbMsg.setupWithViewPager(binding.msgVpMsg);
    }
}
