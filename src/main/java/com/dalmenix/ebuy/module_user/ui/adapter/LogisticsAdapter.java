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
        // The last entry hides the connector line below it, since no entry follows it.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setGone(R.id.user_line_down, false);
        }
        holder.setText(R.id.user_tv_detail, item.getContext())
                .setText(R.id.user_tv_time, item.getTime());
    }
}
