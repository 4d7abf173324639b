/*
 * Shows the current user's balance history as a paged list with pull-to-refresh and load-more. One
 * page counter drives getHistoryList: refresh sets it to 1, load-more increments it, and a failure
 * steps it back. Each request asks for 10 rows. Page 1 replaces the adapter data, later pages
 * append, and load-more stops once the loaded rows reach the server's count. Amounts arrive in
 * hundredths and times in seconds, and convert turns both into display text.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.CustomLoadMoreView;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.Recharges;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class RechargeDetailActivity extends BaseRxAppCompatActivity {

    /**
     * Holds every row loaded so far; its data size is compared with the server count to decide
     * when paging ends.
     */
    private BaseQuickAdapter<Recharges.Rechage, BaseViewHolder> adapter;
    private SwipeRefreshLayout refreshLayout;
    private UserRepository userRepository = new UserRepository(this);
    /**
     * 1-based page number, shared by refresh, load-more and the failure rollback, so it always
     * names the page currently being requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_recharge_detail);

        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
        getHistoryList();
    }

    private void initView()
    {
        RecyclerView view = findViewById(R.id.user_rv_recharge_list);
        adapter = new BaseQuickAdapter<Recharges.Rechage, BaseViewHolder>(R.layout.user_item_recharge_note) {
            @Override
            protected void convert(BaseViewHolder holder, Recharges.Rechage rechage) {
                // Type 61 is the only type shown with a minus sign and the minus amount; every
                // other type shows a plus sign and the plus amount.
                int action = rechage.getDt_type();
                String act = "";
                int change = rechage.getPlus();
                if (action == 61) {
                    act = "-";
                    change = rechage.getMinus();
                } else {
                    act = "+";
                }
                // Any type not listed below keeps the literal "unknown" label.
                String typeToString = "unknown";
                switch (action) {
                    case 61:
                        typeToString = getString(R.string.user_consumption);
                        break;
                    case 62:
                    case 65:
                    case 66:
                        typeToString = getString(R.string.user_refund_just_content);
                        break;
                    case 63:
                        typeToString = getString(R.string.user_recharge);
                        break;
                    case 64:
                        typeToString = getString(R.string.user_income);
                        break;
                    case 67:
                        typeToString = getString(R.string.user_rebate);
                        break;
                }
                // create_time is in seconds; multiplying by 1000L turns it into milliseconds as a
                // long for the date format. Money fields are divided by 100f, so an after_money of
                // 1250 is formatted from 12.5.
                holder.setText(R.id.user_tv_type, typeToString)
                        .setText(R.id.user_tv_time, FormatUtils.getInstance().getSimpleDateFormat().format(rechage.getCreate_time() * 1000L))
                        .setText(R.id.user_tv_balance, getString(R.string.user_balance) + ":" + getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(rechage.getAfter_money() / 100f))
                        .setText(R.id.user_tv_change, act + FormatUtils.getInstance().getDecimalFormat().format(change / 100f));
            }
        };
        adapter.bindToRecyclerView(view);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Stops load-more from firing while the rows do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Advances the page before fetching; onFail steps it back if the request fails.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            getHistoryList();
        }, view);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);

        refreshLayout = findViewById(R.id.user_srl_refresh);
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getHistoryList();
        });
    }

    private void getHistoryList()
    {
        // Checked on every fetch, so a signed-out user is sent to login and no request is made.
        User user = User.getCurrentUser();
        if (null == user) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Asks for 10 rows of the current page for this user's sid.
        userRepository.getRechargeList(user.getSid(), "", page, 10, new NetCallBack<Recharges>() {
            @Override
            public void onSuccess(Recharges recharges) {
                // Page 1 replaces the data, which clears older rows after a refresh; later pages
                // append.
                if (page <= 1) {
                    adapter.setNewData(recharges.getList());
                } else {
                    adapter.addData(recharges.getList());
                }
                // With a count of 23, pages 1 and 2 give 20 rows and call loadMoreComplete; page 3
                // adds 3 rows, 23 >= 23, and loadMoreEnd stops further paging.
                if (adapter.getData().size() >= recharges.getCount()) {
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
                // Clears the pull-to-refresh spinner only if it is showing, so loads that were not
                // started by a pull leave it alone.
                if(refreshLayout.isRefreshing())
                {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
