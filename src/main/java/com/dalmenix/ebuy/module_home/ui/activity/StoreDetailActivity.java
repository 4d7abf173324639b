/*
 * Shows one store's detail page, keyed by the store id sid. initParam fills sid through router
 * injection, and initData and initViewObservable read it afterwards. initData asks the view model
 * for the store info and banners. initViewObservable wires the follow button, the banner, the
 * search bar and the category controls to the view model's observable data. It also sets up three
 * tabbed fragments that each receive sid. The category popup is built lazily, once the store has
 * loaded.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.widget.base.BaseLazyLoadFragment;
import com.dalmenix.ebuy.module_home.BR;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.databinding.HomeActivityStoreDetailBinding;
import com.dalmenix.ebuy.module_home.model.bean.Store;
import com.dalmenix.ebuy.module_home.model.bean.StoreBanner;
import com.dalmenix.ebuy.module_home.ui.adapter.PicassoImageLoader;
import com.dalmenix.ebuy.module_home.ui.adapter.ViewPagerAdapter;
import com.dalmenix.ebuy.module_home.ui.fragment.StoreCouponFragment;
import com.dalmenix.ebuy.module_home.ui.fragment.StoreGoodsFragment;
import com.dalmenix.ebuy.module_home.ui.fragment.StoreNewsFragment;
import com.dalmenix.ebuy.module_home.ui.viewmodel.StoreDetailViewModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 详情
 */
@Route(path = "/home/StoreDetail")
public class StoreDetailActivity extends BaseActivity<HomeActivityStoreDetailBinding, StoreDetailViewModel> {
    /**
     * Set by the generated injector from the "sid" extra. Without that extra it keeps its default
     * of 0.
     */
    public int sid;
    /**
     * Stays null until initPopup succeeds with a loaded store, and is created at most once after
     * that.
     */
    private QMUIListPopup mCatesPopup;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.home_activity_store_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initParam() {
        // Runs the generated injector, which assigns sid from the intent. Everything below that
        // uses sid depends on this step.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {
        viewModel.getStoreInfo(sid);
        viewModel.getStoreBanners(sid);
    }

    @Override
    public void initViewObservable() {
        binding.homeBtnStar.setOnClickListener(v -> {
            // The button's current label decides the action. The plain "follow" label sends 1 to
            // follow, and any other label sends 0 to unfollow.
            boolean isStar = binding.homeBtnStar.getText().toString().equals(getString(R.string.home_focus));
            viewModel.starOrUnStarStore(sid, isStar?1:0);
        });
        binding.homeIvBack.setOnClickListener(v -> {
            finish();
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.homeStoreBanner.getLayoutParams();
        // The banner height follows the screen width, so a 1080 px wide display gives (int)(1080 *
        // 0.5342857) = 577 px.
        layoutParams.height = (int) (getWindwowWith() * 0.5342857f);
        viewModel.starOrUnStar.observe(this, result -> {
            // A result of 1 shows the followed label, and any other value shows the follow label.
            // The follower count is redrawn from the current store either way.
            if (result == null) return;
            if(result == 1){
                binding.homeBtnStar.setText(R.string.home_focused);
            }else{
                binding.homeBtnStar.setText(R.string.home_focus);
            }
            binding.homeTvStoreStarNum.setText(String.format(getString(R.string.home_number_of_followers), viewModel.store.get().getFocus()));
        });
        binding.homeLlSearchBar.setOnClickListener(view -> ARouter.getInstance().build("/home/Search").withInt("sid", sid).navigation());
        List<BaseLazyLoadFragment> list = new ArrayList<>();
        list.add(StoreGoodsFragment.newInstance(sid));
        list.add(StoreCouponFragment.newInstance(sid));
        list.add(StoreNewsFragment.newInstance(sid));
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), list, getResources().getStringArray(R.array.home_store_catalog));
        binding.homeVpStore.setAdapter(viewPagerAdapter);
        binding.homeTbStore.setupWithViewPager(binding.homeVpStore);
        // Each emission calls initPopup, but the guards in initPopup make repeated emissions do
        // nothing once the popup exists.
        viewModel.isGetData.observe(this, isGetData -> {
            initPopup();
        });
        binding.homeFlCates.setOnClickListener(v -> {
            // The popup is retried on click in case the data arrived without building it. If the
            // store is still null, the click is ignored.
            initPopup();
            if (mCatesPopup == null) return;
            mCatesPopup.setAnimStyle(3);
            mCatesPopup.setPreferredDirection(0);
            mCatesPopup.show(v);
        });
        binding.homeTdCustomService.setOnClickListener(view -> ARouter.getInstance().build("/user/CustomService").navigation());
        binding.homeStoreBanner.setOnBannerListener(position -> {
            List<StoreBanner> storeBanners = viewModel.storeBanners.getValue();
            // The click position indexes this list directly. This works because the banners
            // observer adds exactly one image per banner, in the same order.
            if(storeBanners == null || storeBanners.isEmpty()) return;
            StoreBanner storeBanner = storeBanners.get(position);
            int urlType = storeBanner.getUrl_type();
            // For type 11 the url field holds a product id. A non-numeric value is caught and its
            // message is shown as a toast. Type 10 opens the url in the web page with the banner
            // title, and other types do nothing.
            if(urlType == 11){
                try{
                    int pid = Integer.parseInt(storeBanner.getUrl());
                    ARouter.getInstance().build("/home/GoodsDetail").withInt("pid", pid).navigation();
                }catch (Exception e){
                    ToastUtils.showShort(e.getLocalizedMessage());
                }

            }else if(urlType == 10){
                ARouter.getInstance().build("/home/webActivity").withString("url", storeBanner.getUrl())
                        .withString("title", storeBanner.getTitle()).navigation();
            }
        });
        viewModel.storeBanners.observe(this, storeBanners -> {
            if(storeBanners == null) return;
            List<String> images = new ArrayList<>();
            for (StoreBanner storeBanner : storeBanners) {
                String img = storeBanner.getImg();
                // An image value that does not start with "http" is treated as an id and appended
                // to the picture endpoint. For example, "42" becomes ".../index?id=42".
                if(img.startsWith("http")) {
                    images.add(img);
                }else{
                    images.add("http://api.shop.example/picture/index?id=" + img);
                }

            }
            binding.homeStoreBanner.isAutoPlay(false).setImages(images).setImageLoader(new PicassoImageLoader()).start();
        });
    }
    private void initPopup(){
        Store store = viewModel.store.get();
        if(store == null) return;
        // Returning early here keeps one popup instance, so its listener and its captured cates
        // list are never replaced.
        if(mCatesPopup != null) return;
        final List<Store.CatesBean> cates = store.getCates();
        List<String> list = new ArrayList<>();
        for (Store.CatesBean catesBean : cates) {
            list.add(catesBean.getName());
        }
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
        mCatesPopup = new QMUIListPopup(this, 2, adapter);
        mCatesPopup.create(QMUIDisplayHelper.dp2px(this, 130), QMUIDisplayHelper.dp2px(this, 290), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search uses the chosen category's own id and sid, taken from the store's
                // category list rather than from the activity field.
                ARouter.getInstance().build("/home/Search").withInt("cidPri", cates.get(position).getId()).withInt("sid", cates.get(position).getSid()).navigation();
                mCatesPopup.dismiss();
            }
        });
    }
    private int getWindwowWith(){
        // Returns the default display's width in pixels, which the banner height calculation uses.
        return getWindowManager().getDefaultDisplay().getWidth();
    }
}
