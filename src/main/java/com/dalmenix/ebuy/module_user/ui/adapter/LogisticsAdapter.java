/*
 * Binds each logistics step to a row that shows its description and time, and hides the connecting
 * down line on the final row only.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.LogisticsInfo;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsInfo.Content, BaseViewHolder> {

    public LogisticsAdapter() {
        super(R.layout.user_item_logistics);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogisticsInfo.Content item) {
        // setGone shows the view when passed true, so every row except the last one (position
        // equal to count - 1) keeps its down line.
        holder.setGone(R.id.user_line_down, holder.getAdapterPosition() != getItemCount() - 1);
        holder.setText(R.id.user_tv_detail, item.getContext())
                .setText(R.id.user_tv_time, item.getTime());
    }
}
