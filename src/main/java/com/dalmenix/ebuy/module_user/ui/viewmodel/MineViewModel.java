/*
 * Backs the user's profile tab by holding the current User and their statistics in observable
 * fields. It refreshes those fields on the "refresh_user_info" message and clears them on
 * "user_log_out". Taps become navigation: most entries pass a login check that sends a signed-out
 * user to LoginActivity. The order-tab shortcuts instead publish the wanted tab through
 * goToAllOrderType, while settings and after-sale open directly.
 */
package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.model.bean.Statistics;
import com.dalmenix.ebuy.module_user.ui.activity.AllOrderActivity;
import com.dalmenix.ebuy.module_user.ui.activity.CouponActivity;
import com.dalmenix.ebuy.module_user.ui.activity.HistoryActivity;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;
import com.dalmenix.ebuy.module_user.ui.activity.RefundListActivity;
import com.dalmenix.ebuy.module_user.ui.activity.SettingActivity;
import com.dalmenix.ebuy.module_user.ui.activity.StarGoodsActivity;
import com.dalmenix.ebuy.module_user.ui.activity.StarStoreActivity;
import com.dalmenix.ebuy.module_user.ui.activity.WalletActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;

public class MineViewModel extends BaseViewModel {

    /**
     * A null value means signed out, and every login check in this class reads this field rather
     * than the stored current user.
     */
    public ObservableField<User> user = new ObservableField<>();
    public ObservableField<Statistics> statistics = new ObservableField<>();
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    /**
     * Holds the stored "image_md5" string; each refresh message re-reads it, so bound views see a
     * new value when it changes.
     */
    public ObservableField<String> attarChangeLiveData = new ObservableField();
    /**
     * One-shot event carrying an AllOrderActivity.PAGE_* tab value; it is set only when a user is
     * present.
     */
    public SingleLiveEvent<Integer> goToAllOrderType = new SingleLiveEvent<>();

    public MineViewModel(@NonNull Application application) {
        super(application);
        user.set(User.getCurrentUser());
        // Statistics are fetched once here. A later login updates only user through the refresh
        // message, and nothing in this class calls getUserStatics again.
        getUserStatics();
    }

    @Override
    public void registerRxBus() {
        Messenger.getDefault().register(this, "refresh_user_info", () -> {
            user.set(User.getCurrentUser());
            attarChangeLiveData.set(SPUtils.getInstance().getString("image_md5"));
        });
        Messenger.getDefault().register(this, "user_log_out", () -> {
            // Logging out clears both fields, so every later login check routes to LoginActivity.
            user.set(null);
            statistics.set(null);
        });
    }

    /**
     * 跳转设置页面
     */
    public BindingCommand settingClick = new BindingCommand(() -> {
        startActivity(SettingActivity.class);
    });

    /**
     * 获取用户统计数据
     */
    public void getUserStatics() {
        User u = User.getCurrentUser();
        // With no stored user, no request is made and statistics keeps its previous value.
        if (u != null)
            userRepository.getStatistics(u.getSid(), new NetCallBack<Statistics>() {
                @Override
                public void onSuccess(Statistics statistic) {
                    statistics.set(statistic);
                }

                @Override
                public void onFail(String msg) {
                    // Failures are only logged, so the tab keeps any statistics it already shows.
                    KLog.e("CYTAG", msg);
                }

                @Override
                public void onFinish() {

                }
            });
    }

    public BindingCommand loginClick=new BindingCommand(()->{
        // Does nothing when a user is present.
        if (user.get() == null) {
            startActivity(LoginActivity.class);
        }
    });
    public BindingCommand starGoodsClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(StarGoodsActivity.class);
    });
    public BindingCommand starStoreClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(StarStoreActivity.class);
    });
    public BindingCommand historyClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(HistoryActivity.class);
    });
    public BindingCommand walletClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(WalletActivity.class);
    });
    public BindingCommand couponClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(CouponActivity.class);
    });
    public BindingCommand allOrderClick = new BindingCommand(() -> {
        checkLoginStateAndJumpTo(AllOrderActivity.class);
    });
    /**
     * The shortcuts open the order list at their tab (AllOrderActivity.PAGE_*).
     */
    public BindingCommand payClick = new BindingCommand(() -> {
        goToOrder(AllOrderActivity.PAGE_PAY);
    });
    public BindingCommand sendClick = new BindingCommand(() -> {
        goToOrder(AllOrderActivity.PAGE_SEND);
    });
    public BindingCommand commentClick = new BindingCommand(() -> {
        goToOrder(AllOrderActivity.PAGE_COMMENT);
    });
    public BindingCommand takeClick = new BindingCommand(() -> {
        goToOrder(AllOrderActivity.PAGE_TAKE);
    });
    public BindingCommand afterSaleClick = new BindingCommand(() -> {
        startActivity(RefundListActivity.class);
    });

    /**
     * A signed-out user goes to login; otherwise only the event is set, and no activity is started
     * here.
     */
    private void goToOrder(int type) {
        if (user.get() == null) {
            startActivity(LoginActivity.class);
        } else {
            goToAllOrderType.setValue(type);
        }
    }

    private void checkLoginStateAndJumpTo(Class<? extends Activity> activity) {
        if (user.get() == null) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(activity);
        }
    }
}
