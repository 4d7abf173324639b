/*
 * Submits a refund request for one order item. setData binds the item shown on the screen. submit
 * passes the caller's type, reason, goods status, attachment and description, along with the
 * current sid, to the repository. On success it shows the server's message and returns to the
 * order list.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;

import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.dalmenix.ebuy.module_user.ui.activity.AllOrderActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class RequestRefundViewModel extends BaseViewModel {
    public ObservableField<OrderDetail.ItemListBean> item = new ObservableField<>();
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Starts as "" so a binding to it never receives null.
     */
    public ObservableField<String> detail = new ObservableField<>("");
    public RequestRefundViewModel(Application application) {
        super(application);
    }

    public void setData(OrderDetail.ItemListBean item){
        this.item.set(item);
    }

    /**
     * Every argument goes to the repository unchanged, so the caller must check them. With no
     * saved user only the login screen opens.
     */
    public void submit(int type, String attach, String description, int goodsStatus, int itemId, int reasonStatus, String orderCode){
        User user = User.getCurrentUser();
        if (user==null){
            startActivity(LoginActivity.class);
            return;
        }
        userRepository.requestRefund(user.getSid(), type, attach, description, goodsStatus, itemId, reasonStatus, orderCode, new NetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's success text is shown as it is.
                ToastUtils.showShort(data);
                // AppManager is asked to finish back to AllOrderActivity, which drops the refund
                // screens above it.
                AppManager.getAppManager().finishToActivity(AllOrderActivity.class);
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
