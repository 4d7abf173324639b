/*
 * Shows a store's coupons in a vertical list and lets the user claim one. The store id travels in
 * the arguments built by newInstance, initEvent copies it into sid, and onLazyLoad uses it to
 * fetch coupons into the list the adapter was built on in initView. Tapping a row's claim button
 * opens the login route when no user is signed in. Otherwise it sends a claim request and shows
 * the server's message whether the claim works or fails.
 */
package com.dalmenix.ebuy.module_home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Coupon;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class StoreCouponFragment extends BaseLazyLoadFragment {
    private BaseQuickAdapter<Coupon, BaseViewHolder> adapter;
    private List<Coupon> list;
    /**
     * Date pattern for the coupon validity range; inside convert a local DecimalFormat with the
     * same name hides this field after its first two uses.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    HomeRepository homeRepository = new HomeRepository(this);
    /**
     * -1 means no store id is known yet, and onLazyLoad makes no request while it stays -1.
     */
    private int sid = -1;
    public static StoreCouponFragment newInstance(int sid) {
        Bundle bundle = new Bundle();
        bundle.putInt("sid",sid);
        StoreCouponFragment fragment = new StoreCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onLazyLoad() {
        User user = User.getCurrentUser();
        // A signed-out user is sent to the coupon query as uid 0.
        int uid = user != null ? user.getId() :0;
        if(sid > -1){
            homeRepository.getStoreCoupon(sid, uid, new NetCallBack<List<Coupon>>() {
                @Override
                public void onSuccess(List<Coupon> coupons) {
                    // The list is refilled in place because the adapter holds this same list
                    // object; assigning a new list here would leave the adapter showing the old
                    // rows.
                    list.clear();
                    list.addAll(coupons);
                    adapter.notifyDataSetChanged();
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

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.home_view_pager_item_store_catlog, container, false);
        list = new ArrayList<>();
        adapter = new BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.home_item_coupon,list) {
            @Override
            protected void convert(BaseViewHolder holder, Coupon item) {
                // Times arrive in seconds, and multiplying by 1000L gives milliseconds in long
                // arithmetic, so a value like 1700000000 cannot overflow int. These two lines must
                // stay above the local format declared below, which hides the date format field.
                String startTime = format.format(item.getStart_time() * 1000L);
                String endTime = format.format(item.getEnd_time() * 1000L);
                String[] arrays = mContext.getResources().getStringArray(R.array.home_promotions_title);
                DecimalFormat format = FormatUtils.getInstance().getDecimalFormat();
                // Reach types 1 to 3 treat reach as hundredths and divide by 100, so 10000 shows
                // as 100; types 4 to 6 format reach unchanged. reach_num / 10 is integer division,
                // so 85 becomes 8. Any other type leaves the condition text empty.
                String coupon_condition = "";
                switch (item.getReach_type()){
                    case 1:
                        coupon_condition = String.format(arrays[0],format.format(item.getReach()/100f),item.getReach_num()/10);
                        break;
                    case 2:
                        coupon_condition = String.format(arrays[1],format.format(item.getReach()/100f),format.format(item.getReach_num()/100f));
                        break;
                    case 3:
                        coupon_condition = String.format(arrays[2],format.format(item.getReach()/100f));
                        break;
                    case 4:
                        coupon_condition = String.format(arrays[3],format.format(item.getReach()),item.getReach_num()/10);
                        break;
                    case 5:
                        coupon_condition = String.format(arrays[4],format.format(item.getReach()),format.format(item.getReach_num()/100f));
                        break;
                    case 6:
                        coupon_condition = String.format(arrays[5],format.format(item.getReach()));
                }
                // The shown value treats reach_num as hundredths for every type, so 500 reaches
                // the decimal format as 5.0.
                holder.setText(R.id.home_tv_coupon_value,format.format(item.getReach_num()/100f))
                        .setText(R.id.home_tv_start_end_time,startTime + " - " + endTime)
                        .setText(R.id.home_tv_coupon_condition,coupon_condition);

                // Registers the button so its taps go to the item-child listener set below.
                holder.addOnClickListener(R.id.home_btn_receive);
            }
        };
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            User user = User.getCurrentUser();
            if (user == null) {
                //未登录，跳转到登录页面
                ARouter.getInstance().build("/user/Login").navigation();
            } else {
                //领取优惠券
                homeRepository.receiveCoupon(user.getSid(),list.get(position).getId(),new NetCallBack<String>() {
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
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.home_rv_catalog);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    @Override
    public void initEvent() {
        // Missing arguments leave sid at -1, which turns onLazyLoad into a no-op.
        Bundle bundle = getArguments();
        if(bundle != null){
            sid = bundle.getInt("sid");
        }
    }
}
