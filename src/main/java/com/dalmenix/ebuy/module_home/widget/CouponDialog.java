/*
 * A bottom-sheet dialog that lists one store's coupons and lets the user claim each one.
 * setStoreId must be called before the dialog is shown. onStart then fetches that store's coupons
 * for the current user through HomeRepository and hands them to the adapter built in initView.
 * Each row's receive button goes through the child-click listener to receive. receive sends a
 * signed-out user to login; otherwise it asks the repository to claim the coupon and toasts the
 * server's message.
 */
package com.dalmenix.ebuy.module_home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.base.CustomBaseBottomSheetDialog;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Coupon;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The goods' store coupons, as the store page's coupon tab lists them, each with its receive
 * button. The store is handed in when the goods detail has loaded; the list loads on each show.
 */
public class CouponDialog extends CustomBaseBottomSheetDialog {
    private final HomeRepository homeRepository = new HomeRepository(null);
    /**
     * Start and end times are multiplied by 1000 where they are used, turning seconds into the
     * milliseconds this formatter expects.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private BaseQuickAdapter<Coupon, BaseViewHolder> adapter;
    /**
     * -1 means no store yet; onStart skips the request while it stays negative.
     */
    private int sid = -1;

    public CouponDialog(Context context) {
        super(context);
    }

    public void setStoreId(int sid) {
        this.sid = sid;
    }

    @Override
    protected Integer getLayout() {
        return R.layout.home_dialog_coupon;
    }

    @Override
    protected Integer getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected Integer getBackgroundRes() {
        return R.drawable.bg_dialog_bottom;
    }

    @Override
    protected Integer getWindowAnimations() {
        return R.style.DialogBottom;
    }

    @Override
    protected void initView() {
        adapter = new BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.home_item_coupon) {
            @Override
            protected void convert(BaseViewHolder holder, Coupon item) {
                // The template array is indexed by reach type minus one, so types 1 to 6 use its
                // first six entries.
                String[] arrays = mContext.getResources().getStringArray(R.array.home_promotions_title);
                DecimalFormat decimal = FormatUtils.getInstance().getDecimalFormat();
                int type = item.getReach_type();
                // Types 1-3 reach an amount in cents, 4-6 a number of pieces; the templates take
                // a rate, an amount off or nothing more, as in the store's coupon tab.
                String reach = type <= 3 ? decimal.format(item.getReach() / 100f) : decimal.format(item.getReach());
                String condition = "";
                // Any other type, including 0, leaves the condition empty instead of indexing
                // outside the template array.
                if (type >= 1 && type <= 6) {
                    // For example, type 5 (5 % 3 == 2) fills template 5 with the piece count and
                    // reach_num divided by 100. Type 3 or 6 (remainder 0) fills in the reach
                    // alone.
                    condition = type % 3 == 1 ? String.format(arrays[type - 1], reach, item.getReach_num() / 10)
                            : type % 3 == 2 ? String.format(arrays[type - 1], reach, decimal.format(item.getReach_num() / 100f))
                            : String.format(arrays[type - 1], reach);
                }
                // The big value is reach_num in hundredths: 500 becomes 5 before the shared
                // decimal format is applied.
                holder.setText(R.id.home_tv_coupon_value, decimal.format(item.getReach_num() / 100f))
                        .setText(R.id.home_tv_start_end_time, format.format(item.getStart_time() * 1000L) + " - " + format.format(item.getEnd_time() * 1000L))
                        .setText(R.id.home_tv_coupon_condition, condition);
                // Registers the button for child clicks, so the listener set below fires for the
                // button and not for the whole row.
                holder.addOnClickListener(R.id.home_btn_receive);
            }
        };
        // Looks up the coupon by position when the click happens, so it follows whatever list
        // setNewData last installed.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> receive(adapter.getItem(position)));
        RecyclerView recyclerView = findViewById(R.id.home_rv_coupons);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no store id there is nothing to request, and the list keeps its previous contents.
        if (sid < 0) {
            return;
        }
        User user = User.getCurrentUser();
        // A signed-out user is sent as id 0, so the request is still made before login.
        homeRepository.getStoreCoupon(sid, user != null ? user.getId() : 0, new NetCallBack<List<Coupon>>() {
            @Override
            public void onSuccess(List<Coupon> coupons) {
                // Replaces the whole list, so each show refreshes it and never appends.
                adapter.setNewData(coupons);
            }

            @Override
            public void onFail(String info) {
                ToastUtils.showShort(info);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Claims one coupon. A signed-out user is routed to the login screen instead, and no request
     * is made.
     */
    private void receive(Coupon coupon) {
        User user = User.getCurrentUser();
        if (user == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        // Sends the user's sid with the coupon id, where onStart sent getId. The result is only
        // toasted; the list is not reloaded.
        homeRepository.receiveCoupon(user.getSid(), coupon.getId(), new NetCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showShort(info);
            }

            @Override
            public void onFail(String info) {
                ToastUtils.showShort(info);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
