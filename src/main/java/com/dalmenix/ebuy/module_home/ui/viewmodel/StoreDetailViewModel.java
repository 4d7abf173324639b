/*
 * Loads a store's info and its banner images, and toggles whether the current user follows the
 * store. The user is read once at construction, so signing in later is not seen by this instance.
 * store holds the info. isGetData turns true after info loads or after a successful follow toggle,
 * and false after a failed toggle. A successful toggle updates the follow flag and follower count
 * in place rather than fetching the store again.
 */
package com.dalmenix.ebuy.module_home.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Store;
import com.dalmenix.ebuy.module_home.model.bean.StoreBanner;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class StoreDetailViewModel extends BaseViewModel {
    private HomeRepository homeRepository = new HomeRepository(getLifecycleProvider());

    //店铺信息
    public ObservableField<Store> store = new ObservableField<>();

    //是否收藏
    public SingleLiveEvent<Integer> starOrUnStar = new SingleLiveEvent<>();

    //是否完成数据的获取
    public MutableLiveData<Boolean> isGetData = new MutableLiveData<>();

    //店铺图片Banner
    public MutableLiveData<List<StoreBanner>> storeBanners = new MutableLiveData<>();

    /**
     * Snapshot taken in the constructor and used by every request below instead of re-reading the
     * current user.
     */
    private User user;

    public StoreDetailViewModel(Application application) {
        super(application);
        user = User.getCurrentUser();
    }

    ///获取店铺信息
    public void getStoreInfo(int storeID) {
        // A signed-out visitor is sent as uid 0.
        int uid = 0;
        if (user != null) {
            uid = user.getId();
        }
        homeRepository.getStoreInfo(uid, storeID, new NetCallBack<Store>() {
            @Override
            public void onSuccess(Store result) {
                // The result is stored as given, even if null, and isGetData still becomes true.
                store.set(result);
                isGetData.setValue(true);
            }

            @Override
            public void onFail(String errMsg) {
                // On failure only a toast is shown; isGetData is left unchanged.
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    ///获取店铺Banner列表
    public void getStoreBanners(int storeID) {
        // A signed-out visitor sends an empty session id.
        String sid = "";
        if (user != null) {
            sid = user.getSid();
        }
        homeRepository.getStoreBanners(sid, storeID, new NetCallBack<List<StoreBanner>>() {
            @Override
            public void onSuccess(List<StoreBanner> result) {
                // The list is passed on unchanged, whether empty or null.
                storeBanners.setValue(result);
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onFinish() {
            }
        });

    }

    ///收藏/取消收藏
    public void starOrUnStarStore(int storeID, int starStatus) {
        //未登录跳转至登录页面
        if (user == null) {
            // With no user, send nothing and open the login route instead.
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        // Passes 3 as the favorite target type, where the goods screen passes 1.
        homeRepository.starOrUnStar(user.getSid(), storeID,
                3, starStatus, new NetCallBack<List>() {
                    @Override
                    public void onSuccess(List result) {
                        Store storeData = store.get();
                        if (storeData != null) {
                            // The count moves by one per successful call, e.g. a focus of 10
                            // becomes 11 for status 1 and 9 for any other status.
                            storeData.setIs_focus(starStatus);
                            if (starStatus == 1) {
                                storeData.setFocus(storeData.getFocus() + 1);
                            } else {
                                storeData.setFocus(storeData.getFocus() - 1);
                            }
                            store.set(storeData);
                        }
                        // Emits the requested status, and reuses isGetData as the completion
                        // signal for the toggle.
                        starOrUnStar.setValue(starStatus);
                        isGetData.setValue(true);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        ToastUtils.showShort(errMsg);
                        // false marks a failed toggle for observers of isGetData.
                        isGetData.setValue(false);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
