/*
 * Backs the order detail screen. getOrderDetail loads one order by code into orderDetail, and the
 * view reads display text from it through getOrderStatus, getShippInfo and getTimeStr.
 * cancelOrder, prePay, deleteOrder and confirmOrder need both a stored user and a loaded order; if
 * either is missing they open LoginActivity instead. Otherwise they send the order code to
 * UserRepository and toast any failure. Cancel, delete and confirm close the screen on success,
 * while prePay routes to "/user/WingPay" with the returned pay code.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.dalmenix.ebuy.module_user.R;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.AddressInfo;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.dalmenix.ebuy.module_user.model.bean.PrePay;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class OrderDetailViewModel extends BaseViewModel {
    public ObservableField<OrderDetail> orderDetail = new ObservableField<>();
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Timestamps are shown with this pattern; Locale.CHINA sets the formatting symbols, not the
     * time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Status texts indexed by the order's numeric status; this array has to be set from outside
     * before getOrderStatus runs with a loaded order.
     */
    public String[] orderStatus;

    public OrderDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Any status other than 21 is used directly as the index, so status 3 returns orderStatus[3].
     * With no order loaded, the fixed text "un know" is returned.
     */
    public String getOrderStatus() {
        OrderDetail detail = orderDetail.get();
        if (detail != null) {
            if (detail.getOrder_status()==21) {
                return orderStatus[5];//状态21使用数组下标5的文案
            }
            return orderStatus[detail.getOrder_status()];
        }
        return "un know";
    }

    private AddressInfo getAddressInfo() {
        OrderDetail detail = orderDetail.get();
        if (detail != null)
            return FormatUtils.getInstance().getGson().fromJson(detail.getAddress_info(), AddressInfo.class);
        return null;
    }

    /**
     * Returns three entries: the contact, the mobile, and the address joined from country to
     * detail. Returns null when no order is loaded.
     */
    public String[] getShippInfo() {
        AddressInfo info = getAddressInfo();
        if (info != null) {
            return new String[]{
                    info.getContact(),
                    info.getMobile(),
                    info.getCountry()+
                            info.getProvince()+
                            info.getCity()+
                            info.getArea()+
                            info.getDetail()};
        }
        return null;
    }

    public String getTimeStr(Long time) {
        if (time == null) return "";
        // The value is in seconds, so 60 becomes 60000 milliseconds before formatting; a null time
        // gives empty text.
        return format.format(time * 1000);
    }

    public void getOrderDetail(String orderCode) {
        User user = User.getCurrentUser();
        if (user == null) {
            startActivity(LoginActivity.class);
            return;
        }
        userRepository.getOrderDetail(user.getSid(), orderCode, new NetCallBack<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail orderDetail) {
                // A null result leaves any previously shown order in place.
                if (orderDetail != null)
                    OrderDetailViewModel.this.orderDetail.set(orderDetail);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void cancelOrder() {
        User u = User.getCurrentUser();
        OrderDetail detail = orderDetail.get();
        // A signed-in user with no loaded order also falls through to LoginActivity.
        if (u != null && detail != null) {
            userRepository.cancelOrder(u.getSid(), detail.getOrder_code(), new NetCallBack<List>() {
                @Override
                public void onSuccess(List list) {
                    // The returned list is not read; any successful reply counts as cancelled.
                    ToastUtils.showShort(R.string.user_success);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinish() {

                }
            });
            return;
        }
        startActivity(LoginActivity.class);
    }

    public void prePay() {
        User u = User.getCurrentUser();
        OrderDetail detail = orderDetail.get();
        if (u != null && detail != null) {
            userRepository.prePay(u.getSid(), detail.getOrder_code(), 4, new NetCallBack<PrePay>() {
                @Override
                public void onSuccess(PrePay prePay) {
                    // Only the pay code from the response is passed on to the pay route.
                    ARouter.getInstance()
                            .build("/user/WingPay")
                            .withString("payCode", prePay.getPay_code())
                            .navigation();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinish() {

                }
            });
            return;
        }
        startActivity(LoginActivity.class);
    }

    public void deleteOrder() {
        User u = User.getCurrentUser();
        OrderDetail detail = orderDetail.get();
        if (u != null && detail != null) {
            userRepository.deleteOrder(u.getSid(), detail.getOrder_code(), new NetCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    // The server's reply text itself becomes the toast before the screen closes.
                    ToastUtils.showShort(s);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinish() {

                }
            });
            return;
        }
        startActivity(LoginActivity.class);
    }

    public void confirmOrder() {
        User u = User.getCurrentUser();
        OrderDetail detail = orderDetail.get();
        if (u != null && detail != null) {
            userRepository.confirmReceipt(u.getSid(), detail.getOrder_code(), new NetCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    // As in deleteOrder, the reply text itself is the toast.
                    ToastUtils.showShort(s);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onFinish() {

                }
            });
            return;
        }
        startActivity(LoginActivity.class);
    }
}
