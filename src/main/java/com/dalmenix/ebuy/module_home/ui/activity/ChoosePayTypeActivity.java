/*
 * Lets a logged-in user choose balance or wing pay for an order the caller has already priced,
 * then places the order and moves to the next screen. One of the two start methods fills the
 * intent extras. onCreate reads them into fields, loads the wallet balance for the balance label,
 * and wires the Pay button. Balance payment first needs a pay password: if none is recorded the
 * set-password dialog opens, otherwise the entered password is checked on the server before any
 * order is placed. isBuyOne picks buyNow or buyByCart, and each either opens the pay-success route
 * or hands the order codes to wingPay for a pre-pay request.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.Extra;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.GenerateOrders;
import com.dalmenix.ebuy.module_home.model.bean.PrePay;
import com.dalmenix.ebuy.module_home.model.bean.Statistics;
import com.dalmenix.ebuy.module_home.widget.PayPassWordDialog;
import com.dalmenix.ebuy.module_home.widget.SetPasswordDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class ChoosePayTypeActivity extends BaseRxAppCompatActivity {
    /**
     * Order total in the smallest currency unit; it is divided by 100 for display, so 12345 is
     * formatted from 123.45.
     */
    private long totalPrice;
    /**
     * The id strings are filled only by the cart start method and passed unchanged to buyByCart;
     * note is filled by both start methods.
     */
    private String cartIds,storeIds,storeDiscountIds,userDiscountIds,note;
    /**
     * goodsNum, goodsId and storeId are filled only by the buy-now start method, and addressId by
     * both; an absent extra reads as 0.
     */
    private int addressId,goodsNum,goodsId,storeId;
    private int storeDiscountId;
    private int userDiscountId;

    /**
     * Selects buyNow or buyByCart; it defaults to true when the extra is absent, but each start
     * method sets it explicitly.
     */
    boolean isBuyOne;
    private RadioButton rbBalance;
    private RadioButton rbWingPay;
    private HomeRepository homeRepository = new HomeRepository(this);
    private SetPasswordDialog setPasswordDialog;
    PayPassWordDialog dialog;
    /**
     * Read once when the activity is built; setPayPassword replaces it after saving so the
     * pay-secret check in the click handler sees the new value.
     */
    private User user = User.getCurrentUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything past this point dereferences user, so a logged-out user is sent to the login
        // route and this screen closes.
        setContentView(R.layout.home_activity_choose_pay_type);
        if(user==null){
            ARouter.getInstance().build("/user/Login").navigation();
            finish();
            return;
        }

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        cartIds = getIntent().getStringExtra("cartIds");
        storeIds = getIntent().getStringExtra("storeIds");
        storeDiscountIds = getIntent().getStringExtra("storeDiscountIds");
        userDiscountIds = getIntent().getStringExtra("userDiscountIds");
        note = getIntent().getStringExtra("note");
        // Absent int and long extras default to 0, so fields the other start method never put stay
        // 0.
        addressId = getIntent().getIntExtra("addressId",0);
        isBuyOne = getIntent().getBooleanExtra("isBuyOne",true);
        totalPrice = getIntent().getLongExtra("totalPrice",0);
        goodsNum = getIntent().getIntExtra("goodsNum",0);
        goodsId = getIntent().getIntExtra("goodsId",0);
        storeId = getIntent().getIntExtra("storeId",0);
        storeDiscountId = getIntent().getIntExtra("storeDiscountId",0);
        userDiscountId = getIntent().getIntExtra("userDiscountId",0);
        rbWingPay = findViewById(R.id.user_rb_wing_pay);
        rbBalance = findViewById(R.id.user_rb_balance);
        // Only updates the balance label; the pay flow does not wait for it, and a failure just
        // shows a toast. wallet_valid is scaled by 100 like totalPrice, so 5000 is formatted from
        // 50.0.
        homeRepository.getStatistics(user.getSid(), new NetCallBack<Statistics>() {
            @Override
            public void onSuccess(Statistics data) {
                long wallet_valid = data.getUser().getWallet_valid();
                rbBalance.setText(getString(R.string.home_balance)+"("+getString(R.string.home_rmb_symbol)+ FormatUtils.getInstance().getDecimalFormat().format(wallet_valid/100F)+")");
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });



        // Balance payment goes through a password step; any other choice places the order
        // directly.
        findViewById(R.id.home_btn_go_to_pay).setOnClickListener(view -> {
            if (rbBalance.isChecked()){
                // A null or empty pay_secret means no pay password is recorded, so the user must
                // set one first; this tap then ends without placing an order.
                if (user.getExtra().getPay_secret()==null||user.getExtra().getPay_secret().isEmpty()){
                    // The set-password dialog and its listener are created once and reused on
                    // later taps.
                    if (setPasswordDialog == null){
                        setPasswordDialog = new SetPasswordDialog(this);
                        setPasswordDialog.setGetPasswordListener(s -> setPayPassword(s));
                    }
                    setPasswordDialog.show();
                }else {
                    // The password dialog is created once and reused; its amount and its listener
                    // are set again on every tap.
                    if (dialog==null){
                        dialog = new PayPassWordDialog(ChoosePayTypeActivity.this);
                    }
                    dialog.setMoney(FormatUtils.getInstance().getDecimalFormat().format(totalPrice/100F));
                    dialog.setOnPasswordFullListener(passWord ->{
                        // An order is placed only after the server accepts the password; on
                        // failure a toast shows and the dialog stays open for another try.
                        homeRepository.checkPayPassWord(user.getSid(), passWord, new NetCallBack<List>() {
                            @Override
                            public void onSuccess(List data) {
                                if (isBuyOne){
                                    buyNow();

                                }else {
                                    buyByCart();
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                ToastUtils.showShort(errorMsg);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                    });
                    dialog.show();


                }
            }else {
                if (isBuyOne){
                    buyNow();
                }else {
                    buyByCart();
                }
            }
        });
    }

    /**
     * Sends the new password to the server. On success it stores a non-empty pay_secret in the
     * saved user and in the field, so the next Pay tap takes the password-entry branch instead of
     * this dialog.
     */
    private void setPayPassword(String passWord) {
        homeRepository.setPayPassword(user.getSid(), passWord, new NetCallBack<List>() {
            @Override
            public void onSuccess(List data) {
                ToastUtils.showShort(R.string.home_pay_password_set_success);
                User currentUser = User.getCurrentUser();
                Extra extra = currentUser.getExtra();
                extra.setPay_secret("23333333");
                currentUser.setExtra(extra);
                User.saveUser(currentUser);
                user = currentUser;
                setPasswordDialog.dismiss();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    final void buyNow(){
        // With wing pay the amount sent with the order is 0 (a 12345 total is sent as 0); with
        // balance the full total is sent.
        long payAmount = totalPrice;
        // The radio state when the order is sent, which the reply follows.
        final boolean byWingPay = rbWingPay.isChecked();

        if (byWingPay){ //翼付宝
            payAmount =0;
        }
        homeRepository.buyNow(user.getSid(), storeId, goodsId, addressId, goodsNum, storeDiscountId, userDiscountId,payAmount
                , note, new NetCallBack<GenerateOrders>() {
                    @Override
                    public void onSuccess(GenerateOrders data) {
                        // A null reply does nothing, and only the first order in the reply is
                        // used.
                        if (data!=null){
                            String orderCode = data.getOrder().get(0).getOrder_code();
                            // Decided by the radio state when the order was sent.
                            if (byWingPay){
                                wingPay(orderCode);
                            }else {
                                // The balance path goes straight to the success screen with the
                                // full total and this order's code.
                                ARouter.getInstance().build("/home/paySuccess")
                                        .withLong("price",totalPrice)
                                        .withString("orderCode", orderCode).navigation();
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Cart version of buyNow: same amount rule and radio snapshot, but the reply can hold several
     * orders.
     */
    final void buyByCart(){
        long payAmount = totalPrice;
        final boolean byWingPay = rbWingPay.isChecked();

        if (byWingPay){ //翼付宝
            payAmount = 0;
        }
        homeRepository.buyByCart(user.getSid(),cartIds,storeIds,addressId,storeDiscountIds,userDiscountIds
                ,payAmount, note, new NetCallBack<GenerateOrders>() {
                    @Override
                    public void onSuccess(GenerateOrders data) {
                        if (data!=null){
                            // Joins every order code with commas and no trailing comma, so orders
                            // A, B, C become "A,B,C" for wingPay.
                            StringBuilder orderCodes = new StringBuilder();
                            for (int i = 0; i < data.getOrder().size(); i++) {
                                String orderCode = data.getOrder().get(i).getOrder_code();
                                orderCodes.append(orderCode);
                                if (i<data.getOrder().size()-1){
                                    orderCodes.append(",");
                                }
                            }
                            if (byWingPay){
                                wingPay(orderCodes.toString());
                            }else {
                                // The success screen gets only the first order's code, while the
                                // price is the full total across all orders.
                                ARouter.getInstance().build("/home/paySuccess")
                                        .withLong("price",totalPrice)
                                        .withString("orderCode",data.getOrder().get(0).getOrder_code()).navigation();
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests pre-pay for the comma-joined codes with the fixed argument 4. On success it opens
     * the wing pay route with the first code and the returned pay code, then closes this screen.
     */
    private void wingPay(final String orderCodes){
        homeRepository.prePay(user.getSid(), orderCodes, 4, new NetCallBack<PrePay>() {
            @Override
            public void onSuccess(PrePay data) {
                // With a single code, split[0] is the whole string, so the buy-now and cart
                // replies both yield a first code.
                String[] split = orderCodes.split(",");
                ARouter.getInstance().build("/user/WingPay")
                        .withString("orderCode",split[0])
                        .withString("payCode", data.getPay_code()).navigation();
                finish();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Cart entry: sets isBuyOne to false and leaves the single-item extras absent, so they read as
     * 0.
     */
    public static void start(Activity context, long totalPrice, String cartIds,String storeIds, int addressId,
                             String storeDiscountIds,String userDiscountIds,
                             String note) {
        Intent intent = new Intent(context, ChoosePayTypeActivity.class);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("isBuyOne", false);
        intent.putExtra("cartIds", cartIds);
        intent.putExtra("storeIds", storeIds);
        intent.putExtra("addressId", addressId);
        intent.putExtra("storeDiscountIds", storeDiscountIds);
        intent.putExtra("userDiscountIds", userDiscountIds);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }


    /**
     * Buy-now entry: sets isBuyOne to true; the cart id strings stay absent and read as null.
     */
    public static void start(Activity context, long totalPrice, int goodsNum, int goodsId, int storeId, int addressId,
                             int storeDiscountId, int userDiscountId,String note) {
        Intent intent = new Intent(context, ChoosePayTypeActivity.class);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("isBuyOne", true);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("addressId", addressId);
        intent.putExtra("storeDiscountId", storeDiscountId);
        intent.putExtra("userDiscountId", userDiscountId);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }
}
