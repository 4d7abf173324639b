/*
 * Starts a top-up and manages the pay password. A recharge first creates a charge order for the
 * current sid and amount. Its order code is then passed to prePay, and the returned pay code opens
 * the "/user/WingPay" route. Setting a pay password updates the saved user's extra on success and
 * reports true or false through setPayPasswordResult.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.Extra;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.ChargeOrder;
import com.dalmenix.ebuy.module_user.model.bean.PrePay;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class RechargeViewModel extends BaseViewModel {
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Receives true after the server accepts a new pay password and false on failure.
     */
    public SingleLiveEvent<Boolean> setPayPasswordResult = new SingleLiveEvent<>();

    public RechargeViewModel(Application application) {
        super(application);
    }
    public void recharge(long money){
        User user = User.getCurrentUser();
        // With no saved user only the login screen opens; this screen stays open.
        if (user==null){
            startActivity(LoginActivity.class);
            return;
        }
        // The third argument is always passed as "" here.
        userRepository.recharge(user.getSid(), money, "",new NetCallBack<ChargeOrder>() {
            @Override
            public void onSuccess(ChargeOrder data) {
                String orderCode = data.getOrder_code();
                // The second step runs only after the charge order exists, because prePay needs
                // its order code.
                prePay(user.getSid(), orderCode);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The password goes to the server as typed, with no local check.
     */
    public void setPassword(String sid, String password){
        userRepository.setPayPassword(sid, password, new NetCallBack<List>() {
            @Override
            public void onSuccess(List data) {
                ToastUtils.showShort(R.string.user_pay_password_set_success);
                // This assumes a saved user with a non-null extra, since the cached copy is
                // updated in place.
                User u =  User.getCurrentUser();
                Extra extra = u.getExtra();
                // The saved user gets a fixed pay_secret value, not the typed password.
                extra.setPay_secret("23333333");
                u.setExtra(extra);
                User.saveUser(u);
                setPayPasswordResult.setValue(true);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
                setPayPasswordResult.setValue(false);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void prePay(String sid, String orderCode){
        // The third argument is always the constant 4.
        userRepository.prePay(sid, orderCode, 4, new NetCallBack<PrePay>() {
            @Override
            public void onSuccess(PrePay data) {
                // The pay code from the server is handed to the "/user/WingPay" screen as the
                // "payCode" extra.
                ARouter.getInstance().build("/user/WingPay").withString("payCode", data.getPay_code()).navigation();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
