/*
 * Binds goods rows for search results into a layout chosen by the caller. Each row shows the name,
 * price, comment count, favourable percentage and main image, with no original price.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.squareup.picasso.Picasso;

public class SearchGoodsAdapter extends BaseQuickAdapter<HomeGoods.HomeGoodsBean, BaseViewHolder> {
    /**
     * The given layout must contain every view id that convert sets.
     */
    public SearchGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGoods.HomeGoodsBean item) {
        // The price is in hundredths, so 1999 shows as 19.99 after the symbol. A rate of 0.95 is
        // scaled to 95.
        helper.setText(R.id.home_tv_home_goods_name, item.getName())
                .setText(R.id.home_tv_home_goods_price, mContext.getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100f))
                .setText(R.id.home_tv_comments_num, String.format(mContext.getString(R.string.home_comments_num), item.getComment_count())
                )
                .setText(R.id.home_tv_high_opinion_percent, String.format(mContext.getString(R.string.home_high_opinion_percent), FormatUtils.getInstance().getDecimalFormat().format(item.getComment_rate_fav() * 100)));


        String imgUrl="";
        // A full URL is used as is; otherwise the value is a picture id and gets the endpoint
        // prefix.
        if (item.getMain_img().startsWith("http")) {
            imgUrl=item.getMain_img();
        } else {
            imgUrl="http://api.store.example/picture/index?id=" + item.getMain_img();
        }
        Picasso.get().load(imgUrl).into((ImageView) helper.getView(R.id.home_iv_home_goods));

    }
}
