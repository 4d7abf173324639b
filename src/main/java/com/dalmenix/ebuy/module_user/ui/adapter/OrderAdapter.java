/*
 * Binds each order to a card showing the store name, the status text, the goods count and total,
 * action buttons that depend on the status, and a nested, non-scrolling list of its goods served
 * by OrderGoodsItemAdapter. Clickable views carry the order as their tag, so the click handler can
 * read which order was tapped. When an order has no goods list, convert builds a one-item list
 * from the order's own fields, so the nested list still shows one row.
 */
package com.dalmenix.ebuy.module_user.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<Order.OrderItem, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.user_item_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, Order.OrderItem item) {
        // Keeps this holder out of reuse; setBottomButton only ever makes buttons visible, so a
        // reused holder could otherwise keep buttons from an earlier order.
        holder.setIsRecyclable(false);
        Resources resources = mContext.getResources();
        String[] status = resources.getStringArray(R.array.user_pay_status);


        // The template takes the goods count and the formatted total, and the result is parsed as
        // HTML below.
        String goodsNumFormat = mContext.getString(R.string.user_goods_num_and_total_price);
        //店铺名称
        holder.setText(R.id.user_tv_store_name, item.getStitle())
                .addOnClickListener(R.id.user_tv_store_name)
                .setTag(R.id.user_tv_store_name, item);
        //支付状态
        if (item.getOrder_status() == 21) {
            // Status 21 gets its own cancelled text; every other status code is used directly as
            // the index into the status string array.
            holder.setText(R.id.user_tv_pay_status, R.string.user_buyer_has_cancelled_the_order);
        } else {
            holder.setText(R.id.user_tv_pay_status, status[item.getOrder_status()]);
        }

        //底部按钮
        setBottomButton(holder, item.getOrder_status(), item);
        //商品及总价
        List<Order.OrderItem.ItemListBean> itemList = item.getItem_list();
        // With a null or empty goods list the count shown is 1. The real fee is in cents, so 12345
        // is formatted from 123.45.
        if (itemList == null || itemList.isEmpty()) {
            holder.setText(R.id.user_tv_goods_num_and_total_price, Html.fromHtml(String.format(goodsNumFormat, 1, FormatUtils.getInstance().getDecimalFormat().format(item.getReal_fee() / 100F))));

            // Rebuilds a single goods entry from the order-level count, name, price, image and
            // spec, and appends it to the existing list, or to a new list when it was null.
            Order.OrderItem.ItemListBean itemListBean = new Order.OrderItem.ItemListBean();
            itemListBean.setCount(item.getCount());
            itemListBean.setName(item.getName());
            itemListBean.setPrice(item.getPrice());
            itemListBean.setImg(item.getImg());
            itemListBean.setSku_desc(item.getSku_desc());
            if (itemList == null) {
                itemList = new ArrayList<>();
            }
            itemList.add(itemListBean);

        } else {
            holder.setText(R.id.user_tv_goods_num_and_total_price, Html.fromHtml(String.format(goodsNumFormat, itemList.size(), FormatUtils.getInstance().getDecimalFormat().format(item.getReal_fee() / 100F))));
        }

        //商品列表
        RecyclerView rv = holder.getView(R.id.user_rv_goods_list);
        // Creates a fresh nested adapter on every bind, fed with the goods list prepared above.
        OrderGoodsItemAdapter goodsItemAdapter = new OrderGoodsItemAdapter(itemList);
        // Vertical scrolling and nested scrolling are both off, so the inner list lays out all its
        // goods and the outer list does the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(goodsItemAdapter);
        rv.setNestedScrollingEnabled(false);

    }

    /**
     * Turns on the buttons for the given status and ties each one to the order through its tag and
     * a child click: 0 shows cancel and pay, 2 shows remind shipment, 3 shows logistics and
     * confirm receipt, 4 shows logistics and evaluate, and 21 shows delete. Any other status adds
     * no buttons.
     */
    private void setBottomButton(BaseViewHolder holder, int status, Order.OrderItem item) {
        switch (status) {
            case 0:
                //待支付
                holder.setVisible(R.id.user_btn_cancellation_of_order, true)
                        .setVisible(R.id.user_btn_pay, true)
                        .addOnClickListener(R.id.user_btn_cancellation_of_order, R.id.user_btn_pay)
                        .setTag(R.id.user_btn_pay, item)
                        .setTag(R.id.user_btn_cancellation_of_order, item);

                break;
            case 2:
                //待发货
                holder.setVisible(R.id.user_btn_remind_the_shipment, true)
                        .addOnClickListener(R.id.user_btn_remind_the_shipment)
                        .setTag(R.id.user_btn_remind_the_shipment, item);
                break;
            case 3:
                //待收货
                holder.setVisible(R.id.user_btn_view_logistics, true)
                        .setVisible(R.id.user_btn_confirm_receipt, true)
                        .addOnClickListener(R.id.user_btn_view_logistics, R.id.user_btn_confirm_receipt)
                        .setTag(R.id.user_btn_view_logistics, item)
                        .setTag(R.id.user_btn_confirm_receipt, item);

                break;
            case 4:
                //完成
                boolean isEvaluated = item.getCom_status() == 1;
                holder.setVisible(R.id.user_btn_view_logistics, true)
                        .setVisible(R.id.user_btn_evaluate, !isEvaluated)
                        .addOnClickListener(R.id.user_btn_view_logistics, R.id.user_btn_evaluate)
                        .setTag(R.id.user_btn_view_logistics, item)
                        .setTag(R.id.user_btn_evaluate, item);

                break;
            case 21:
                //已取消订单 删除订单
                holder.setVisible(R.id.user_btn_delete_order, true)
                        .setTag(R.id.user_btn_delete_order, item)
                        .addOnClickListener(R.id.user_btn_delete_order);
                break;
            default:
                break;
        }
    }
}
