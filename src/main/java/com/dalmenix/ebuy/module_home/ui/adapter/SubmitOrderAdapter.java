/*
 * Shows one row per store in order submission: the store name, the promotion and coupon titles, a
 * nested list of the goods, and a note field. The promotion and coupon rows are registered as
 * child clicks for the owner's listener. Typed notes are written back into the row's OrderItem, so
 * the data list holds every note when the order is built from it.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.OrderItem;
import com.dalmenix.ebuy.module_home.R;

import java.util.List;

public class SubmitOrderAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

    /**
     * Binds the given list directly as the adapter data, so note edits land in the caller's
     * OrderItem objects.
     */
    public SubmitOrderAdapter(List<OrderItem> data) {
        super(R.layout.home_item_submit_order,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        // Null promotion or coupon titles show as empty text instead of the previous row's text.
        helper.setText(R.id.home_tv_store_name, item.getStoreName())
                .setText(R.id.home_tv_shop_promotions_title, item.getShopPromotionsTitle() == null ? "" : item.getShopPromotionsTitle())
                .setText(R.id.home_tv_coupon_title, item.getCouponTitle() != null ? item.getCouponTitle() : "")
                .addOnClickListener(R.id.home_ll_shop_promotions, R.id.home_ll_coupon);

        // The nested goods list gets a fresh layout manager and adapter on every bind.
        RecyclerView rv = helper.getView(R.id.home_rv_goods);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(new SubmitOrderGoodsAdapter(R.layout.home_item_submit_order_goods_item, item.getList()));

        EditText editText = helper.getView(R.id.home_edt_note);
        // The field shows this row's note and writes each edit, trimmed, back to this OrderItem
        // only: the watcher of the row bound before is removed first.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // Runs after the old watcher is removed and before the new one is added, so restoring the
        // note writes nothing back to any item.
        editText.setText(item.getNote());
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed: typing "  leave at door " saves "leave at door", while the field
                // keeps the spaces.
                item.setNote(s.toString().trim());
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of this recycled view can find and remove
        // it.
        editText.setTag(watcher);

    }

}
