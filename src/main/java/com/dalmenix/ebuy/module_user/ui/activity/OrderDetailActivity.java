/*
 * Shows one order's details, identified by the orderCode extra, and offers the actions that fit
 * its status. initParam fills orderCode through ARouter injection, and initData then asks the view
 * model to load that order. When the view model's orderDetail changes, a callback fills the fee,
 * status and shipping fields. The same callback appends the order's items to the list shared with
 * the RecyclerView adapter and shows the matching bottom buttons. Row buttons, bottom buttons and
 * the logistics card all read the current orderDetail again when they are tapped. They hand off to
 * refund, logistics, evaluation or store screens, or to view-model calls.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityOrderDetailBinding;
import com.dalmenix.ebuy.module_user.model.bean.AddressInfo;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.dalmenix.ebuy.module_user.ui.viewmodel.OrderDetailViewModel;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

@Route(path = "/user/OrderDetail")
public class OrderDetailActivity extends BaseActivity<UserActivityOrderDetailBinding, OrderDetailViewModel> implements View.OnClickListener {

    @Autowired(name = "orderCode")
    public String orderCode;
    /**
     * Backing list for the adapter; it is created in initData and only ever appended to, so the
     * adapter always sees the same instance.
     */
    private List<OrderDetail.ItemListBean> list;
    private BaseQuickAdapter<OrderDetail.ItemListBean, BaseViewHolder> adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_order_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        RecyclerView recyclerView = findViewById(R.id.user_rv_goods_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the list reference passed here, so list must already have been created
        // by initData when this runs.
        adapter = new BaseQuickAdapter<OrderDetail.ItemListBean, BaseViewHolder>(R.layout.user_item_order_detai_goods, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderDetail.ItemListBean item) {
                // The product image is requested by appending the item's img id to the picture
                // endpoint.
                Picasso.get().load("http://api.shop.example/picture/index?id=" + item.getImg()).into(((ImageView) helper.getView(R.id.user_iv_goods_img)));
                helper.setText(R.id.user_tv_goods_name, item.getName())
                        .setText(R.id.user_tv_sku, item.getSku_desc())
                        .setText(R.id.user_tv_goods_num, String.format(getString(R.string.user_goods_num), item.getCount()))
                        .setVisible(R.id.user_btn_refund, viewModel.orderDetail.get().getOrder_status() != 0)
                        .setVisible(R.id.user_btn_view_logistics, viewModel.orderDetail.get().getOrder_status() >= 3 && item.getExp_no() != null && !item.getExp_no().isEmpty())
                        .addOnClickListener(R.id.user_btn_refund, R.id.user_btn_view_logistics);
            }
        };
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.user_btn_refund) {
                // The row callbacks read orderDetail at tap time and stop when no detail has
                // arrived yet.
                OrderDetail orderDetail = viewModel.orderDetail.get();
                if (orderDetail == null) return;
                // Passes the order-level paid and postage fees together with the tapped item's id,
                // the order code and the item itself.
                ChooseRefundTypeActivity.start(this, orderDetail.getReal_fee(),
                        orderDetail.getPost_fee(), list.get(position).getId(), orderDetail.getOrder_code(), list.get(position));
            } else if (id == R.id.user_btn_view_logistics) {
                OrderDetail bean = viewModel.orderDetail.get();
                if (bean == null) {
                    ToastUtils.showShort(R.string.user_no_logistics_info);
                    return;
                }
                LogisticsInfoActivity.start(this, this.adapter.getItem(position).getExp_no(), getAddress(bean));
            }
        });
        recyclerView.setAdapter(adapter);
        // Runs each time orderDetail is set and repaints the whole summary from the new value.
        viewModel.orderDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fees are stored as integers and divided by 100 before formatting, so 1250 is
                // shown as the symbol followed by the formatted 12.5.
                binding.userTvPostFee.setText(getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(viewModel.orderDetail.get().getPost_fee() / 100f));
                binding.userTvRealFee.setText(getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(viewModel.orderDetail.get().getReal_fee() / 100f));
                binding.userTvOrderStatus.setText(viewModel.getOrderStatus());
                // getShippInfo is read as a three-element array: name at 0, phone at 1 and address
                // at 2.
                binding.userTvShippingName.setText(viewModel.getShippInfo()[0]);
                binding.userTvShippingPhone.setText(viewModel.getShippInfo()[1]);
                binding.userTvShippingAddress.setText(viewModel.getShippInfo()[2]);
                if (viewModel.orderDetail.get().getOrder_status() == 3) {
                    binding.userTvDestination.setText(getString(R.string.user_has_logistics));
                    // Status 3 shows the first item's express number, so this branch expects a
                    // non-empty item list.
                    binding.userTvLogisticsCode.setText(viewModel.orderDetail.get().getItem_list().get(0).getExp_no());
                } else if (viewModel.orderDetail.get().getOrder_status() == 4) {
                    binding.userTvDestination.setText(getString(R.string.user_has_received));
                }
                // Rows reach the screen only through this shared list followed by
                // notifyDataSetChanged.
                list.addAll(viewModel.orderDetail.get().getItem_list());
                adapter.notifyDataSetChanged();
                setBottomButton();
            }
        });
        // The card uses the first item's express number and shows a toast instead of opening
        // logistics when that number is null or empty.
        binding.userCdLogisticsInfo.setOnClickListener(v -> {
            OrderDetail bean = viewModel.orderDetail.get();
            if (bean == null) return;
            String expNo = bean.getItem_list().get(0).getExp_no();
            if (expNo == null || expNo.isEmpty()) {
                ToastUtils.showShort(R.string.user_no_logistics_info);
                return;
            }
            LogisticsInfoActivity.start(this, bean.getItem_list().get(0).getExp_no(), getAddress(bean));
        });
        binding.userLlContactCustomService.setOnClickListener(v -> startActivity(CustomServiceActivity.class));
    }

    /**
     * 设置不同状态对应的底部操作按钮
     */
    private void setBottomButton() {
        OrderDetail orderDetail = viewModel.orderDetail.get();
        if (orderDetail != null) {
            // Status 0 offers cancel and pay, 2 remind, 3 confirm receipt, 4 evaluate and 21
            // delete. Any other status shows no bottom button. This method only makes buttons visible and
            // never hides them.
            switch (orderDetail.getOrder_status()) {
                case 0:
                    findViewById(R.id.user_btn_cancellation_of_order).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_cancellation_of_order).setOnClickListener(this);
                    findViewById(R.id.user_btn_pay).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_pay).setOnClickListener(this);
                    break;
                case 2:
                    findViewById(R.id.user_btn_remind_the_shipment).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_remind_the_shipment).setOnClickListener(this);
                    break;
                case 3:
                    findViewById(R.id.user_btn_confirm_receipt).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_confirm_receipt).setOnClickListener(this);
                    break;
                case 4:
                    findViewById(R.id.user_btn_evaluate).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_evaluate).setOnClickListener(this);
                    break;
                case 21:
                    findViewById(R.id.user_btn_delete_order).setVisibility(View.VISIBLE);
                    findViewById(R.id.user_btn_delete_order).setOnClickListener(this);
                    break;
            }
            // The store name becomes clickable only once an order detail exists.
            binding.userTvStoreName.setOnClickListener(this);
        }
    }

    @Override
    public void initParam() {
        // Fills orderCode from the intent extra before initData uses it to request the order.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Status labels must be handed to the view model before the request, because
        // getOrderStatus builds its text from them.
        viewModel.orderStatus = getResources().getStringArray(R.array.user_pay_status);
        viewModel.getOrderDetail(orderCode);
    }

    /**
     * Dispatches the bottom buttons and store name wired in setBottomButton. Cancel, pay, delete
     * and confirm go to the view model.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_btn_cancellation_of_order) {
            viewModel.cancelOrder();
        } else if (id == R.id.user_btn_pay) {
            viewModel.prePay();
        } else if (id == R.id.user_btn_delete_order) {
            viewModel.deleteOrder();
        } else if (id == R.id.user_btn_confirm_receipt) {
            viewModel.confirmOrder();
        } else if (id == R.id.user_btn_evaluate) {
            // Evaluation uses only the first item's order code, id and image, and does nothing
            // when there is no detail or no item.
            OrderDetail bean = viewModel.orderDetail.get();
            if (bean == null) return;
            List<OrderDetail.ItemListBean> itemLists = bean.getItem_list();
            if (itemLists == null || itemLists.isEmpty()) return;
            PublishEvaluateActivity.startForResult(this, itemLists.get(0).getOrder_code(),
                    itemLists.get(0).getId(), itemLists.get(0).getImg());
        } else if (id == R.id.user_tv_store_name) {
            // Opens the store screen with the order's sid. This branch reads orderDetail without a
            // null check, which holds because the listener is set only when a detail exists.
            ARouter.getInstance().build("/home/StoreDetail")
                    .withInt("sid", viewModel.orderDetail.get().getSid())
                    .navigation();
        } else if (id == R.id.user_btn_remind_the_shipment) {
            // The shipping reminder only shows a success toast here and makes no view-model call.
            ToastUtils.showShort(R.string.user_mind_success);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published evaluation closes the detail, as the other order actions do.
        if (requestCode == PublishEvaluateActivity.PUBLISH_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 物流页面需要的地址
     *
     * @param bean 订单详情对象
     * @return 详细地址
     */
    private String getAddress(OrderDetail bean) {
        AddressInfo addressInfo = FormatUtils.getInstance().getGson().fromJson(bean.getAddress_info(), AddressInfo.class);
        StringBuilder address = new StringBuilder();
        if (addressInfo.getCountry().equals("+855")) {
            address.append(getString(R.string.user_cambodia));
        } else {
            address.append(getString(R.string.user_china));
        }
        address.append(addressInfo.getProvince()).append(addressInfo.getCity())
                .append(addressInfo.getArea()).append(addressInfo.getDetail());
        return address.toString();
    }
}
