/*
 * Drives the account screen: the layout is bound to a MineViewModel, and initViewObservable
 * attaches observers that turn view-model changes into navigation, badge counts and avatar
 * reloads. Each resume re-requests user statistics. When the statistics field changes, five badges
 * over the order shortcuts show per-state order counts or are hidden. A copy button puts an invite
 * link, built from the displayed invite code, on the clipboard.
 */
package com.dalmenix.ebuy.module_user.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.Observable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priretia.base.utils.GlideApp;
import com.priretia.base.utils.StringSignature;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserFragmentMineBinding;
import com.dalmenix.ebuy.module_user.model.bean.Statistics;
import com.dalmenix.ebuy.module_user.ui.activity.AllOrderActivity;
import com.dalmenix.ebuy.module_user.ui.viewmodel.MineViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

import q.rorbin.badgeview.QBadgeView;

@Route(path = "/user/Mine")
public class MineFragment extends BaseFragment<UserFragmentMineBinding, MineViewModel> {
    private QBadgeView rePayBadge;
    private QBadgeView deliveryBadge;
    private QBadgeView receiptBadge;
    private QBadgeView commentBadge;
    private QBadgeView afterSaleBadge;

    /**
     * Gives the base class a layout id to inflate, rather than returning a view.
     */
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.user_fragment_mine;
    }

    /**
     * Names the layout binding variable that the view model is assigned to.
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Null types are ignored; any other value opens the all-orders screen on that order type.
        viewModel.goToAllOrderType.observe(this, type -> {
            if (type != null) {
                AllOrderActivity.startAllOrderActivity(getActivity(), type);
            }
        });
        // All five badges share one style. They must exist before the statistics callback below is
        // registered, because that callback writes to them.
        rePayBadge = new QBadgeView(getActivity());
        rePayBadge.bindTarget(binding.userTdRepay)
                .setBadgeBackgroundColor(0xff1f83ff)
                .setBadgeTextColor(0xffffffff)
                .setGravityOffset(7, -3, true);
        deliveryBadge = new QBadgeView(getActivity());
        deliveryBadge.bindTarget(binding.userTdDelivery)
                .setBadgeBackgroundColor(0xff1f83ff)
                .setBadgeTextColor(0xffffffff)
                .setGravityOffset(7, -3, true);
        receiptBadge = new QBadgeView(getActivity());
        receiptBadge.bindTarget(binding.userTdReceipt)
                .setBadgeBackgroundColor(0xff1f83ff)
                .setBadgeTextColor(0xffffffff)
                .setGravityOffset(7, -3, true);
        commentBadge = new QBadgeView(getActivity());
        commentBadge.bindTarget(binding.userTdComment)
                .setBadgeBackgroundColor(0xff1f83ff)
                .setBadgeTextColor(0xffffffff)
                .setGravityOffset(7, -3, true);
        afterSaleBadge = new QBadgeView(getActivity());
        afterSaleBadge.bindTarget(binding.userTdAfterSale)
                .setBadgeBackgroundColor(0xff1f83ff)
                .setBadgeTextColor(0xffffffff)
                .setGravityOffset(7, -3, true);
        // Order counts map to badges as follows: add_ed to repay, pay_ed to delivery, express_ed
        // to receipt, sure_ed to comment and refund_ing to after-sale. Statistics without an order
        // object leave the badges as they were, and null statistics hide all five without
        // animation.
        viewModel.statistics.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Statistics statistics = viewModel.statistics.get();
                if (statistics != null) {
                    Statistics.OrderBean order = statistics.getOrder();
                    if (order != null) {
                        rePayBadge.setBadgeNumber(order.getAdd_ed());
                        deliveryBadge.setBadgeNumber(order.getPay_ed());
                        receiptBadge.setBadgeNumber(order.getExpress_ed());
                        commentBadge.setBadgeNumber(order.getSure_ed());
                        afterSaleBadge.setBadgeNumber(order.getRefund_ing());
                    }
                } else {
                    rePayBadge.hide(false);
                    deliveryBadge.hide(false);
                    receiptBadge.hide(false);
                    commentBadge.hide(false);
                    afterSaleBadge.hide(false);
                }
            }
        });
        binding.userIvCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The link ends with the invite code as currently displayed, trimmed of surrounding
            // spaces. It is stored as plain text with the label "ebuy".
            ClipData mClipData = ClipData.newPlainText("ebuy", "http://api.shop.example/web/registered.html?code=" + binding.userTvInviteCode.getText().toString().trim());
            clipboard.setPrimaryClip(mClipData);
            ToastUtils.showShort(R.string.user_invite_code_copy_success);
        });
        viewModel.attarChangeLiveData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The avatar address can stay the same after a change. A time-based signature
                // gives Glide a new cache key on every change, which forces a fresh load instead
                // of reusing the cached image.
                GlideApp.with(MineFragment.this)
                        .load("http://api.shop.example/picture/index?id=" + viewModel.user.get().getAvatar())
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(binding.userIvUserLogo);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment resumes, so the statistics are re-requested whenever it
        // returns to the foreground.
        viewModel.getUserStatics();
    }
}
