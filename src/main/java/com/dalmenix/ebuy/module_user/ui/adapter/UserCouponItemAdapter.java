/*
 * Binds each discount coupon: its value, a condition line built from a promotion-title template
 * chosen by reach type, and its validity period. For types 2 and 3 the go-to-use button is
 * relabelled as used or expired and given the disabled background.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.content.res.Resources;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.UserCoupon;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserCouponItemAdapter extends BaseQuickAdapter<UserCoupon.MallStoreBean.DiscountBean, BaseViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    private int type;

    public UserCouponItemAdapter() {
        super(R.layout.user_item_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCoupon.MallStoreBean.DiscountBean item) {
        // Start and end arrive in seconds; multiplying by 1000L turns them into the milliseconds
        // the formatter expects, so 60 becomes 60000.
        String stime = dateFormat.format(item.getStart_time() * 1000L);
        String etime = dateFormat.format(item.getEnd_time() * 1000L);

        Resources resources = mContext.getResources();
        // The template array needs at least six entries, because reach types 1 to 6 map to indexes
        // 0 to 5.
        String[] promotionsTitle = resources.getStringArray(R.array.user_promotions_title);
        // A reach type outside 1 to 6 leaves the condition empty.
        String condition = "";
        DecimalFormat df = FormatUtils.getInstance().getDecimalFormat();
        switch (item.getReach_type()) {
            case 1://满折
                // Types 1 to 3 treat reach as cents, so 10000 is formatted from 100. Types 1 and 4
                // pass reach_num divided by 10 as the discount figure.
                condition = String.format(promotionsTitle[0], df.format(item.getReach() / 100F), item.getReach_num() / 10);
                break;
            case 2://满减
                condition = String.format(promotionsTitle[1], df.format(item.getReach() / 100F), df.format(item.getReach_num() / 100F));
                break;
            case 3:
                condition = String.format(promotionsTitle[2], df.format(item.getReach() / 100F));
                break;
            case 4://订购折扣
                // Types 4 to 6 format reach without dividing it by 100.
                condition = String.format(promotionsTitle[3], df.format(item.getReach()), item.getReach_num() / 10);
                break;
            case 5://订购立减
                condition = String.format(promotionsTitle[4], df.format(item.getReach()), df.format(item.getReach_num() / 100F));
                break;
            case 6:
                condition = String.format(promotionsTitle[5], df.format(item.getReach()));
                break;
        }

        // The coupon value always shows reach_num divided by 100, whatever the reach type.
        helper.setText(R.id.user_tv_coupon_value, df.format(item.getReach_num() / 100F))
                .setText(R.id.user_tv_coupon_condition, condition)
                .setText(R.id.user_tv_start_end_time, stime + " - " + etime)
                .addOnClickListener(R.id.user_btn_go_to_use);

        // Any other type value leaves the button's text and background as laid out.
        if (type == 3 || type == 2) {
            Button btnCoupon = helper.getView(R.id.user_btn_go_to_use);
            btnCoupon.setText(type == 3 ? mContext.getString(R.string.user_expired) : mContext.getString(R.string.user_used));
            btnCoupon.setBackgroundResource(R.drawable.user_bg_coupon_unable);
        }

    }

    public void setType(int type) {
        this.type = type;
    }
}
