/*
 * Lists the user's order items from getOrderList with fixed filter arguments, one page of 10 at a
 * time, with pull-to-refresh and load-more. Each row shows the store, goods name, SKU and image,
 * and has a detail button. The row's item is stored as that button's tag, so the child-click
 * handler can open RefundDetailActivity with it. As in the other list screens, a shared page
 * counter is reset by refresh, raised by load-more and stepped back on failure.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.widget.CustomLoadMoreView;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.Order;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class RefundListActivity extends BaseRxAppCompatActivity {

    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<Order.OrderItem, BaseViewHolder> adapter;
    /**
     * Created at field initialisation with this activity and used for every page request.
     */
    private UserRepository userRepository = new UserRepository(this);
    /**
     * 1-based page number read by initData's callbacks to choose between replace and append.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_refund_list);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView()
    {
        adapter = new BaseQuickAdapter<Order.OrderItem, BaseViewHolder>(R.layout.user_item_refund_order) {
            @Override
            protected void convert(BaseViewHolder holder, Order.OrderItem orderItem) {
                // The item is stored as the detail button's tag, and the button is registered for
                // child clicks, so the handler below can read the item straight from the view it
                // receives.
                holder.setText(R.id.user_tv_store_name, orderItem.getStitle())
                        .setText(R.id.user_tv_goods_name, orderItem.getName())
                        .setText(R.id.user_tv_goods_sku, orderItem.getSku_desc())
                        .addOnClickListener(R.id.user_td_view_detail).setTag(R.id.user_td_view_detail, orderItem);

                ImageView imageView = holder.getView(R.id.user_iv_goods_img);
                Picasso.get().load("http://api.shop.example/picture/index?id=" + orderItem.getImg()).into(imageView);
            }
        };
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The lambda's adapter parameter shadows the field; the item comes from the clicked view's
        // tag, not from the position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            Order.OrderItem orderItem = (Order.OrderItem) view.getTag();
            if (id == R.id.user_td_view_detail)
            {
                RefundDetailActivity.start(this, orderItem);
            }
        });

        RecyclerView view = findViewById(R.id.user_rv_refund_list);
        view.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(view);
        // Keeps load-more from firing while the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Moves to the next page before fetching; onFail moves it back if the request fails.
        adapter.setOnLoadMoreListener(() -> {
            page ++;
            initData();
        }, view);
        view.setAdapter(adapter);

        refreshLayout = findViewById(R.id.user_srl_refresh);
        // Resetting to page 1 makes the next success replace the rows instead of appending.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
    }

    private void initData()
    {
        // Checked on each fetch, so a signed-out user is sent to login without a request.
        User user = User.getCurrentUser();
        if (user == null)
        {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Passes the fixed filter values with the current page and a page size of 10.
        userRepository.getOrderList(user.getSid(), "5", 1, page, 10, new NetCallBack<Order>() {
            @Override
            public void onSuccess(Order order) {
                // Page 1 (refresh or first load) replaces the list, and later pages append to it.
                // Load-more ends once the loaded rows reach the server total.
                if (page <= 1) {
                    adapter.setNewData(order.getList());
                } else {
                    adapter.addData(order.getList());
                }
                // With a count of 12, page 1 brings 10 rows and calls loadMoreComplete; page 2
                // brings 2 more, 12 >= 12, and paging ends.
                if (adapter.getData().size() >= order.getCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
                // Rolls `page` back, so a retry asks for the failed page again.
                if (page > 1) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner only when a pull started it; load-more fetches leave
                // it alone.
                if(refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
