/*
 * Lists the SKU attribute groups in the goods detail dialog. Each row shows its group's value text
 * and hands the group's child options to an SKUFlexLayout. One selection listener stored on the
 * adapter is passed to every row's flex layout at bind time. It must therefore be set before rows
 * are bound for them to receive it.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;
import com.dalmenix.ebuy.module_home.widget.SKUFlexLayout;

import java.util.List;

/**
 * 商品详情Dialog适配器
 */
public class SKUDialogAdapter extends RecyclerView.Adapter<SKUDialogAdapter.MyViewHolder> {


    /**
     * Caches the label and option layout of a row so binding skips view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        SKUFlexLayout flexLayout;

        MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.home_tv_sku_type);
            flexLayout = view.findViewById(R.id.home_sfl_sku_layout);

        }


    }

    /**
     * Held by reference without copying; a null list yields zero rows.
     */
    private List<GoodsDetail.SkuInfoBean> list;
    private SKUFlexLayout.OnSkuSelectChangeListener listener;

    public SKUDialogAdapter(List<GoodsDetail.SkuInfoBean> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_item_sku_dialog, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getVal());
        holder.flexLayout.setSKUChildList(list.get(position).getChild());
        // The listener is attached only when one has been set, so rows bound earlier keep their
        // previous listener until they are bound again.
        if (listener != null) {
            holder.flexLayout.setOnSkuSelectChangeListener(listener);
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Does not refresh rows that are already bound.
     */
    public void setOnSkuSelectChangeListener(SKUFlexLayout.OnSkuSelectChangeListener listener) {
        this.listener = listener;
    }
}
