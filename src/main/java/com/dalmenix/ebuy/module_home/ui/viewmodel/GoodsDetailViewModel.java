/*
 * Loads one product's detail, publishes it through an observable field, and fills a map of SKU
 * attribute values that getSkuTitle later joins into one label. A default package SKU is also
 * preselected. Adding to the cart and favoriting both need a signed-in user; without one they open
 * the login route and send nothing. Outcomes reach the screen through single-fire events: a
 * sold-off signal, a title-change flag and the new favorite status, with -1 standing for a failed
 * favorite request. Viewing the detail works when signed out, because the request then sends user
 * id 0.
 */
package com.dalmenix.ebuy.module_home.ui.viewmodel;

import android.app.Application;
import android.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class GoodsDetailViewModel extends BaseViewModel {
    /**
     * Created with the base class's lifecycle provider, and shared by all three requests in this
     * class.
     */
    private HomeRepository homeRepository = new HomeRepository(getLifecycleProvider());
    ///商品详情
    public ObservableField<GoodsDetail> goodsDetail = new ObservableField<>();
    //商品已下架
    public SingleLiveEvent<Boolean> isSalesOff = new SingleLiveEvent<>();
    //SKU规格
    public Map<String, String> skuTitle = new HashMap<>();
    //选中Psku的值
    public Map<String, String> pskuIds = new HashMap<>();
    ///选择的Psku_Info
    public GoodsDetail.PskuInfoBean selectPskuInfo;
    //SKU规格标题变化
    public SingleLiveEvent<Boolean> changeSkuTitle = new SingleLiveEvent<>();

    //是否收藏
    public SingleLiveEvent<Integer> starStatus = new SingleLiveEvent<>();

    public GoodsDetailViewModel(Application application) {
        super(application);
    }

    public void getGoodsDetail(int pid) {
        User user = User.getCurrentUser();
        // A signed-out visitor is sent as user id 0, so the detail still loads without a login.
        homeRepository.getGoodsDetail(user != null ? user.getId() : 0, pid, new NetCallBack<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail result) {
                if (result != null) {
                    goodsDetail.set(result);
                    // The SKU map is filled before changeSkuTitle fires, so observers of the flag
                    // can already read the title.
                    setSKUTitle(result);
                    changeSkuTitle.setValue(false);
                    // The first package entry is preselected only for sku_type 1 with a non-empty
                    // list; otherwise selectPskuInfo keeps whatever it held before, null on a
                    // first load.
                    if (result.getSku_type() == 1
                            && result.getPsku_info() != null
                            && !result.getPsku_info().isEmpty()) {
                        selectPskuInfo = result.getPsku_info().get(0);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                // This is an exact match on the server's off-shelf message; every other message,
                // null included, falls through to the toast.
                if ("该商品已下架".equals(errMsg)) {
                    isSalesOff.setValue(true);
                } else {
                    ToastUtils.showShort(errMsg);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    ///加入购物车
    public void addCart(int pskuId, int count) {
        User user = User.getCurrentUser();
        if (user == null) {
            // With no session the request is skipped entirely after routing to login.
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        homeRepository.addCart(user.getSid(), pskuId, count, new NetCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The success toast needs a non-empty response; an empty or null result finishes
                // silently.
                if (result != null && !result.isEmpty()) {
                    ToastUtils.showShort(R.string.home_add_cart_success);
                }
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

    ///设置选中的SKU属性值
    private void setSKUTitle(GoodsDetail result) {
        if (result != null) {
            // Keys are SKU attribute ids, so a repeated id keeps its last value, and the map is
            // never cleared, so entries from an earlier load stay.
            for (GoodsDetail.SkuInfoBean skuInfoBean : result.getSku_info()) {
                skuTitle.put(skuInfoBean.getId(), skuInfoBean.getVal());
            }
        }
    }

    ///获取选中的SKU属性
    public String getSkuTitle() {
        StringBuilder builder = new StringBuilder();
        // HashMap order is not insertion order, so attribute order in the label is not fixed; each
        // value is followed by a space, e.g. values "Red" and "XL" could give "Red XL " with a
        // trailing space.
        for (String s : skuTitle.keySet()) {
            builder.append(skuTitle.get(s));
            builder.append(" ");
        }
        return builder.toString();
    }

    ///收藏或取消收藏
    public void starOrUnStarGoods(int goodsID, int favVal) {
        User user = User.getCurrentUser();
        if (user == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        // Passes 1 as the favorite target type, where the store screen passes 3 for the same call.
        homeRepository.starOrUnStar(user.getSid(), goodsID, 1, favVal, new NetCallBack<List>() {
            @Override
            public void onSuccess(List result) {
                if (result != null) {
                    // The requested favVal is echoed back once any non-null list returns; a null
                    // list emits nothing.
                    starStatus.setValue(favVal);
                }
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(errMsg);
                // -1 lets observers tell a failed request apart from either requested status.
                starStatus.setValue(-1);
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
