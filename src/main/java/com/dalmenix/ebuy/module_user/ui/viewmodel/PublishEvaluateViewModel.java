package com.dalmenix.ebuy.module_user.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.model.UserRepository;
import com.dalmenix.ebuy.module_user.ui.activity.LoginActivity;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * Sends a review for one order item. The screen must set itemId and orderCode before calling
 * publish.
 */
public class PublishEvaluateViewModel extends BaseViewModel {
    private UserRepository userRepository = new UserRepository(getLifecycleProvider());
    public int itemId;
    public String orderCode;
    public MutableLiveData<Integer> imgId = new MutableLiveData<>();
    public PublishEvaluateViewModel(Application application) {
        super(application);
    }

    /**
     * With no logged-in user it opens login and closes this screen. Otherwise callBack gets the
     * server result directly.
     */
    public void publish(int goodComment, String content, int descriptionScore, int serviceScore, int logisticsScore, NetCallBack<String> callBack){
        User user = User.getCurrentUser();
        if (user==null){
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        userRepository.publishComment(user.getSid(), orderCode, itemId, goodComment , content, "", descriptionScore, serviceScore, logisticsScore, callBack);
    }
}
