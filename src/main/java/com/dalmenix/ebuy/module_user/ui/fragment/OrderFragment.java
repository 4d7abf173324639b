/*
 * Lists the signed-in user's orders for one tab, selected by the `param` string from the
 * arguments, with swipe refresh, paging and per-order actions. refresh resets `page` to 1 and
 * calls getOrderList, which either sends the user to login or fetches that page and merges it into
 * the adapter; load-more raises `page` first. Buttons on each row cancel, confirm, delete, pay,
 * evaluate, track or open the store, and cancel, confirm and delete reload from page 1 on success.
 * Refresh also runs on first lazy load, on every resume, on pull-to-refresh and after a successful
 * evaluation.
 */
package com.dalmenix.ebuy.module_user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.CustomLoadMoreView;
import com.priretia.base.widget.EmptyViewLayout;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.AddressInfo;
import com.dalmenix.ebuy.module_user.model.bean.Order;
import com.dalmenix.ebuy.module_user.model.bean.PrePay;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LogisticsInfoActivity;
import com.dalmenix.ebuy.module_user.ui.activity.PublishEvaluateActivity;
import com.dalmenix.ebuy.module_user.ui.adapter.OrderAdapter;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class OrderFragment extends BaseLazyLoadFragment {
    /**
     * This order filter is sent to the server as-is and is also compared against a literal in the
     * evaluate branch. It is "1" when the key is absent and null when there are no arguments.
     */
    private String param;
    private SwipeRefreshLayout refreshLayout;
    private OrderAdapter adapter;
    private UserRepository userRepository = new UserRepository(this);
    private EmptyViewLayout emptyViewLayout;
    /**
     * This is a 1-based page counter: 1 replaces the rows and higher values append. refresh resets
     * it, load-more raises it and a failure lowers it back.
     */
    private int page = 1;

    @Override
    public void onLazyLoad() {
        refresh();
    }

    public static OrderFragment newInstance(String param) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.user_fragment_order, container, false);
        if (getArguments() != null) {
            param = getArguments().getString("param", "1");
        }
        RecyclerView recyclerView = root.findViewById(R.id.user_rv_order_list);
        emptyViewLayout = root.findViewById(R.id.user_empty_layout);
        refreshLayout = root.findViewById(R.id.user_srl_refresh);
        adapter = new OrderAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // This call needs the RecyclerView attached by bindToRecyclerView just above, so the order
        // of these two calls matters.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getOrderList();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    /**
     * Resets to the first page before fetching, so the response replaces the list instead of being
     * appended to stale rows.
     */
    final void refresh() {
        page = 1;
        getOrderList();
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(this::refresh);
        // Opens the order detail screen, keyed by the row's order code.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String order_code = ((Order.OrderItem) adapter.getItem(position)).getOrder_code();
            ARouter.getInstance().build("/user/OrderDetail")
                    .withString("orderCode", order_code)
                    .navigation();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every button action needs the current user's sid. With no one signed in, the click
            // is dropped silently.
            User user = User.getCurrentUser();
            if (user == null) {
                return;
            }
            int id = view.getId();
            // The order comes from the clicked view's tag, not from the position. The adapter must
            // therefore tag each action view with its OrderItem, or this cast yields null.
            Order.OrderItem orderItem = (Order.OrderItem) view.getTag();
            // Cancel, confirm and delete each reload from page 1 on success, so the row shows its
            // new state. Cancel shows a fixed success text, while confirm and delete show the
            // message the server returned.
            if (id == R.id.user_btn_cancellation_of_order) {
                //取消订单
                userRepository.cancelOrder(user.getSid(), orderItem.getOrder_code(), new NetCallBack<List>() {
                    @Override
                    public void onSuccess(List r) {
                        ToastUtils.showShort(R.string.user_success);
                        refresh();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else if (id == R.id.user_btn_confirm_receipt) {
                //确认收货
                userRepository.confirmReceipt(user.getSid(), orderItem.getOrder_code(), new NetCallBack<String>() {
                    @Override
                    public void onSuccess(String r) {
                        ToastUtils.showShort(r);
                        refresh();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else if (id == R.id.user_btn_delete_order) {
                //删除订单
                userRepository.deleteOrder(user.getSid(), orderItem.getOrder_code(), new NetCallBack<String>() {
                    @Override
                    public void onSuccess(String r) {
                        ToastUtils.showShort(r);
                        refresh();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else if (id == R.id.user_btn_pay) {
                //付款
                userRepository.prePay(user.getSid(), orderItem.getOrder_code(), 4, new NetCallBack<PrePay>() {
                    @Override
                    public void onSuccess(PrePay r) {
                        // Payment continues on the WingPay route with the pay code from the
                        // pre-pay response; the list is not refreshed here.
                        ARouter.getInstance().build("/user/WingPay")
                                .withString("payCode", r.getPay_code())
                                .navigation();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } else if (id == R.id.user_btn_evaluate) {
                //评价
                if ("其他".equals(param)) {
                    // When param equals the literal above, the item id and image come from the
                    // first entry of the order's item list, which must then be non-empty. Other
                    // tabs use the order's own item id and image.
                    PublishEvaluateActivity.startForResult(getActivity(), orderItem.getOrder_code(), orderItem.getItem_list().get(0).getId(), orderItem.getItem_list().get(0).getImg());

                } else {
                    PublishEvaluateActivity.startForResult(getActivity(), orderItem.getOrder_code(), orderItem.getItem_id(), orderItem.getImg());
                }

            } else if (id == R.id.user_btn_view_logistics) {
                // The logistics screen receives the tracking number and an address string
                // flattened by getAddress.
                LogisticsInfoActivity.start(getActivity(), orderItem.getExp_no(), getAddress(orderItem.getAddress_info()));
            } else if (id == R.id.user_btn_remind_the_shipment) {
                // Reminding the seller only shows a confirmation toast; no request is sent.
                ToastUtils.showShort(R.string.user_mind_success);
            } else if (id == R.id.user_tv_store_name) {
                ARouter.getInstance().build("/home/StoreDetail")
                        .withInt("sid", orderItem.getSid())
                        .navigation();
            }
        });
    }

    /**
     * Parses the order's address JSON with the shared Gson and joins its parts with no separators.
     * The prefix is the user_cambodia string when the country is "+855" and user_china for any
     * other value. For example, province P, city C, area A and detail D give that prefix followed
     * by PCAD.
     */
    private String getAddress(String address) {
        AddressInfo info = FormatUtils.getInstance().getGson().fromJson(address, AddressInfo.class);
        StringBuilder sb = new StringBuilder();
        if (info.getCountry().equals("+855")) {
            sb.append(getString(R.string.user_cambodia));
        } else {
            sb.append(getString(R.string.user_china));
        }
        sb.append(info.getProvince());
        sb.append(info.getCity());
        sb.append(info.getArea());
        sb.append(info.getDetail());
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the evaluation screen reloads the list; any other result
        // is ignored.
        if (requestCode == PublishEvaluateActivity.PUBLISH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which replaces any pages appended earlier.
        refresh();
    }

    private void getOrderList() {
        // Without a user, the login screen is opened and the host activity is finished, so no
        // request is sent.
        User user = User.getCurrentUser();
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
            return;
        }
        userRepository.getOrderList(user.getSid(), param, 1, page, 10, new NetCallBack<Order>() {
            @Override
            public void onSuccess(Order r) {
                // A null response changes neither the rows nor the footer.
                if (r != null) {
                    if (page == 1) {
                        adapter.setNewData(r.getList());
                    } else {
                        adapter.addData(r.getList());
                    }
                    // Paging stops once the loaded rows reach the server's total count.
                    if (adapter.getData().size() >= r.getCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
                // Rolls `page` back, so a retry asks for the failed page again.
                if (page > 1) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh spinner and sets the empty view from the adapter's
                // full data. Rows already shown therefore keep the empty view hidden, even when a
                // later page fails.
                refreshLayout.setRefreshing(false);
                if (adapter.getData().isEmpty()) {
                    emptyViewLayout.showEmptyView(R.string.user_you_have_no_order,R.drawable.user_icon_order_empty);
                } else {
                    emptyViewLayout.hideEmptyView();
                }
            }
        });
    }
}
