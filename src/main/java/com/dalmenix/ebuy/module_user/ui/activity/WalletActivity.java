/*
 * Shows the current user's valid wallet balance and opens the recharge and recharge-detail
 * screens. initView looks up the views and sets the click handlers once in onCreate. The balance
 * is fetched in onResume, so it is requested again each time the screen comes back to the
 * foreground. When there is no current user at that point, the login screen is started and no
 * request is made.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.Statistics;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class WalletActivity extends BaseRxAppCompatActivity {
    private UserRepository userRepository = new UserRepository(this);
    private TextView monyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wallet);
        // The layout has its own TopBar, so the action bar is hidden when there is one.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        initView();

    }

    private void initView() {
        TopBar topBar = findViewById(R.id.user_tb_wallet);
        monyTv = findViewById(R.id.user_tv_balance_num);
        // The top bar's right action opens the recharge detail screen.
        topBar.setRightClickListener(view -> {
            startActivity(new Intent(WalletActivity.this, RechargeDetailActivity.class));
        });

        findViewById(R.id.user_ll_recharge).setOnClickListener(view -> startActivity(new Intent(WalletActivity.this, RechargeActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here and not in onCreate refreshes the balance whenever the activity resumes,
        // for example after returning from the recharge screen.
        initData();
    }

    private void initData() {
        User user = User.getCurrentUser();
        if (user == null){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        userRepository.getStatistics(user.getSid(), new NetCallBack<Statistics>() {
            @Override
            public void onSuccess(Statistics body) {
                if (body != null){
                    Statistics.UserBean u = body.getUser();
                    if (u != null) {
                        // Wallet_valid is divided by 100f, so 12345 becomes 123.45; the shared
                        // decimal format formats it and the currency symbol string is put in
                        // front.
                        monyTv.setText(getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(u.getWallet_valid() / 100f));
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // On failure only a toast is shown, and the balance text keeps its previous value.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
