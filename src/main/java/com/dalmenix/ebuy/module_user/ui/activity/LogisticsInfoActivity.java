/*
 * Shows shipment tracking for one express number. start packs the express number and receiving
 * address into the intent, and onCreate reads them back. initView binds the views and an empty
 * LogisticsAdapter. initData then fills the header and requests the tracking detail, passing the
 * returned company name and entries to the views. initView must run first because initData writes
 * to the views it looks up.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.LogisticsInfo;
import com.dalmenix.ebuy.module_user.ui.adapter.LogisticsAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class LogisticsInfoActivity extends BaseRxAppCompatActivity {

    private TextView tvExpNo,tvLogisticsCompany,tvReceiveAddress;
    private LogisticsAdapter adapter;
    private UserRepository userRepository = new UserRepository(this);
    private String expNo,recAddress;

    /**
     * The keys "exp_no" and "rec_address" must match the ones onCreate reads.
     */
    public static void start(Activity activity,String expNo,String reAddress){
        Intent intent = new Intent(activity,LogisticsInfoActivity.class);
        intent.putExtra("exp_no",expNo)
                .putExtra("rec_address",reAddress);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_logistics_info);
        Intent intent = getIntent();
        expNo = intent.getStringExtra("exp_no");
        recAddress = intent.getStringExtra("rec_address");
        initView();
        initData();
    }

    private void initView(){
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvExpNo = findViewById(R.id.user_tv_exp_no);
        tvLogisticsCompany = findViewById(R.id.user_tv_logistics_company);
        tvReceiveAddress = findViewById(R.id.user_tv_receive_address);

        adapter = new LogisticsAdapter();

        RecyclerView recyclerView = findViewById(R.id.user_rv_logistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initData(){
        // A missing extra leaves the layout's default text in place. The detail request is still
        // sent, with a null express number if none was given.
        if(recAddress != null){
            tvReceiveAddress.setText(recAddress);
        }
        if(expNo !=null){
            // The user_exp_no string is a format pattern with one placeholder for the express
            // number.
            tvExpNo.setText(String.format(getString(R.string.user_exp_no),expNo));
        }
        userRepository.getLogisticsDetail(expNo,new NetCallBack<LogisticsInfo>(){
            @Override
            public void onSuccess(LogisticsInfo logisticsInfo) {
                tvLogisticsCompany.setText(logisticsInfo.getLogistics_company());
                // setNewData replaces the list contents with the returned entries.
                adapter.setNewData(logisticsInfo.getData());
            }

            @Override
            public void onFail(String err) {
                // On failure only a toast is shown, and the company name and list stay empty.
                ToastUtils.showShort(err);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
