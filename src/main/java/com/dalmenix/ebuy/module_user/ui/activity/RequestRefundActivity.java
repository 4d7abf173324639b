/*
 * Collects a refund request for one order item. initParam reads the prices, ids, order code, goods
 * bean and type from the intent extras, and initView uses those fields to fill the price texts and
 * to pass the bean to the view model. initView also builds two bottom-sheet pickers, one for the
 * reason and one for the goods status, and each stores the chosen index. submit refuses to send
 * until both indexes are set, then passes them with the item id, order code, type and the view
 * model's detail text to viewModel.submit.
 */
package com.dalmenix.ebuy.module_user.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.BR;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.databinding.UserActivityRequestRefundBinding;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.dalmenix.ebuy.module_user.ui.viewmodel.RequestRefundViewModel;
import com.dalmenix.ebuy.module_user.widget.RadioBottomSheetDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Arrays;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class RequestRefundActivity extends BaseActivity<UserActivityRequestRefundBinding, RequestRefundViewModel> {

    private RadioBottomSheetDialog mReasonDialog;
    private RadioBottomSheetDialog mGoodsStatusDialog;

    private int itemId;
    private String orderCode;
    /**
     * -1 means no reason chosen yet; the picker stores the chosen index in the array.
     */
    private int refundReason = -1;
    /**
     * -1 means no goods status chosen yet; submit blocks while either index is negative.
     */
    private int goodsStatus = -1;
    /**
     * Prices are in hundredths and are divided by 100f only for display.
     */
    private int totalPrice;
    private int postPrice;
    private OrderDetail.ItemListBean bean;
    private int type;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.user_activity_request_refund;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        initEvent();
    }

    @Override
    public void initParam() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: 0 prices and ids, null orderCode and bean,
        // and type 0.
        if (null == bundle) {
            return;
        }
        totalPrice = bundle.getInt("totalPrice", 0);
        postPrice = bundle.getInt("postPrice", 0);
        itemId = bundle.getInt("itemId", 0);
        orderCode = bundle.getString("orderCode");
        bean = (OrderDetail.ItemListBean)bundle.getSerializable("goods");
        type = bundle.getInt("type", 0);
    }

    private void initView()
    {
        TextView tv = findViewById(R.id.user_tv_refund_money);
        // Fills the two placeholders with the total and the postage, so totalPrice 12000 and
        // postPrice 1000 are formatted from 120 and 10.
        tv.setText(String.format(getString(R.string.user_max_include_post),
                FormatUtils.getInstance().getDecimalFormat().format(totalPrice/ 100f),
                FormatUtils.getInstance().getDecimalFormat().format(postPrice / 100f)));

        tv = findViewById(R.id.user_tv_refund_total_price);
        tv.setText(getString(R.string.user_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(totalPrice / 100f));

        viewModel.setData(bean);

        mReasonDialog = new RadioBottomSheetDialog(this);
        final String[] reasons = getResources().getStringArray(R.array.user_refund_reason);
        mReasonDialog.setItems(Arrays.asList(reasons));
        mReasonDialog.setTitle(getString(R.string.user_reason_for_return));
        // i is the tapped row's position in reasons; the label gets " >" appended, and the same
        // index is kept for submit.
        mReasonDialog.setOnItemClickListener(i -> {
            String str = reasons[i] + " >";
            binding.userTvReason.setText(str);
            refundReason = i;
            mReasonDialog.dismiss();
        });

        mGoodsStatusDialog = new RadioBottomSheetDialog(this);
        final String[] goodsStatuses = getResources().getStringArray(R.array.user_goods_status);
        mGoodsStatusDialog.setItems(Arrays.asList(goodsStatuses));
        mGoodsStatusDialog.setTitle(getString(R.string.user_goods_status));
        mGoodsStatusDialog.setOnItemClickListener(i -> {
            String str = goodsStatuses[i] + " >";
            binding.userTvGoodsStatus.setText(str);
            goodsStatus = i;
            mGoodsStatusDialog.dismiss();
        });
    }

    private void initEvent()
    {
        binding.userFlGoodsStatus.setOnClickListener(view -> {
            mGoodsStatusDialog.show();
        });

        binding.userFlReasonForReturn.setOnClickListener(view -> {
            mReasonDialog.show();
        });

        binding.userBtnSubmit.setOnClickListener(view -> {
            submit();
        });
    }

    private void submit()
    {
        // Both pickers must have been used; until then only a toast is shown and nothing is sent.
        if(refundReason < 0 || goodsStatus < 0)
        {
            ToastUtils.showShort(R.string.user_please_choose_goods_status_and_refund_reason);
            return;
        }

        // The selected indexes are sent as positions in their string arrays.
        viewModel.submit(type, "", viewModel.detail.get(), goodsStatus, itemId, refundReason, orderCode);
    }
}
