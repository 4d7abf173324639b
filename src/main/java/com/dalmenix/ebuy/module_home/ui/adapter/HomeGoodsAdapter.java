/*
 * Single-layout goods list whose binding and layout match the goods case of HomeAdapter. Each row
 * shows the main image, the name, the current and original prices, the comment count and the
 * favourable percentage.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.squareup.picasso.Picasso;

/**
 * 首页商品项
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<HomeGoods.HomeGoodsBean, BaseViewHolder> {
    public HomeGoodsAdapter() {
        super(R.layout.home_item_home_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoods.HomeGoodsBean item) {
        // A value starting with "http" is loaded as a full URL, and anything else is treated as a
        // picture id and prefixed.
        if (item.getMain_img().startsWith("http")) {
            Picasso.get().load(item.getMain_img()).into((ImageView) helper.getView(R.id.home_iv_home_goods));
        } else {
            Picasso.get().load("http://api.store.example/picture/index?id=" + item.getMain_img()).into((ImageView) helper.getView(R.id.home_iv_home_goods));
        }
        // Both prices are stored in hundredths, so 1999 shows as the symbol followed by 19.99 as
        // formatted. A favourable rate of 0.95 is scaled to 95 before formatting.
        helper.setText(R.id.home_tv_home_goods_name, item.getName())
                .setText(R.id.home_tv_home_goods_price, mContext.getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100f))
                .setText(R.id.home_tv_home_goods_ori_price, mContext.getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(item.getOri_price() / 100f))
                .setText(R.id.home_tv_comments_num, String.format(mContext.getString(R.string.home_comments_num), item.getComment_count())
                )
                .setText(R.id.home_tv_high_opinion_percent, String.format(mContext.getString(R.string.home_high_opinion_percent), FormatUtils.getInstance().getDecimalFormat().format(item.getComment_rate_fav() * 100)));
    }
}
