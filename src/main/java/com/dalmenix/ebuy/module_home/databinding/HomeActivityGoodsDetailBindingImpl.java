/*
 * Binds a GoodsDetailViewModel's goodsDetail ObservableField to the goods detail views: store
 * logo, goods and store names, follower count, three store ratings, delivery, monthly sales,
 * origin and replacement text. Changes arrive by two routes, setViewModel and a listener on the
 * goodsDetail field, and each sets a bit in mDirtyFlags before a rebind is requested.
 * executeBindings then takes and clears those bits under the object lock, re-reads the model chain
 * from viewModel down to the store, and writes every bound view. The constructor maps the layout's
 * views into a 36-slot array, clears their binding tags and forces one initial pass through
 * invalidateAll.
 */
package com.dalmenix.ebuy.module_home.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalmenix.ebuy.module_home.BR;
import com.dalmenix.ebuy.module_home.R;

public class HomeActivityGoodsDetailBindingImpl extends HomeActivityGoodsDetailBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag, each mapped to its slot in the bindings array;
        // slots 14 to 35 are filled this way, while slots 0 to 13 come from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_il_comment, 14);
        sViewsWithIds.put(R.id.home_goods_bar, 15);
        sViewsWithIds.put(R.id.home_tb, 16);
        sViewsWithIds.put(R.id.home_scroll, 17);
        sViewsWithIds.put(R.id.home_banner, 18);
        sViewsWithIds.put(R.id.home_tv_goods_price, 19);
        sViewsWithIds.put(R.id.home_tv_goods_ori_price, 20);
        sViewsWithIds.put(R.id.home_fl_coupon_choose, 21);
        sViewsWithIds.put(R.id.home_fl_sku_choose, 22);
        sViewsWithIds.put(R.id.home_tv_checked_sku, 23);
        sViewsWithIds.put(R.id.home_tv_evaluate_num, 24);
        sViewsWithIds.put(R.id.home_btn_all_comment, 25);
        sViewsWithIds.put(R.id.home_line_comment, 26);
        sViewsWithIds.put(R.id.home_rl_store_detail, 27);
        sViewsWithIds.put(R.id.home_btn_go_store, 28);
        sViewsWithIds.put(R.id.home_btn_concat, 29);
        sViewsWithIds.put(R.id.home_ll_score, 30);
        sViewsWithIds.put(R.id.home_web_view, 31);
        sViewsWithIds.put(R.id.home_tv_view_all_shop, 32);
        sViewsWithIds.put(R.id.home_rv_shop_recommendation, 33);
        sViewsWithIds.put(R.id.home_line, 34);
        sViewsWithIds.put(R.id.home_fl_comment_content, 35);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout containerFrame;
    @NonNull
    private final android.widget.TextView followersText;
    @NonNull
    private final android.widget.TextView goodsDescText;
    @NonNull
    private final android.widget.TextView storeDescText;
    @NonNull
    private final android.widget.TextView logisticsDescText;
    @NonNull
    private final android.widget.TextView expressDeliveryText;
    @NonNull
    private final android.widget.TextView monthlySalesText;
    @NonNull
    private final android.widget.TextView placeOriginText;
    @NonNull
    private final android.widget.TextView supportReplaceText;
    @NonNull
    private final android.widget.RelativeLayout storeDetailLayout;

    public HomeActivityGoodsDetailBindingImpl(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 36 views, one per slot used
        // below, and the private constructor takes that array apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private HomeActivityGoodsDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only goodsDetail, registered as field 0, is observed.
        // Each cast picks the slot mapped for that view, e.g. home_banner was put at 18 above, so
        // bindings[18] becomes homeBanner.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[18]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[25]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[29]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[28]
            , (com.priretia.base.widget.EmptyViewLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[26]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.support.v7.widget.RecyclerView) bindings[33]
            , (android.support.v4.widget.NestedScrollView) bindings[17]
            , (com.priretia.base.widget.TopBar) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (com.priretia.base.widget.DrawLineTextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.webkit.WebView) bindings[31]
            );
        // Layout tags were needed only to find these views, so they are cleared once the views are
        // mapped.
        this.homeEmptyViewLayout.setTag(null);
        this.homeIvStore.setTag(null);
        this.homeTvGoodsName.setTag(null);
        this.homeTvStoreName.setTag(null);
        // Slot 0 is the layout root, the view whose tag the mapper checked; the remaining private
        // fields take slots 3 to 7 and 10 to 13.
        this.containerFrame = (android.widget.FrameLayout) bindings[0];
        this.containerFrame.setTag(null);
        this.followersText = (android.widget.TextView) bindings[10];
        this.followersText.setTag(null);
        this.goodsDescText = (android.widget.TextView) bindings[11];
        this.goodsDescText.setTag(null);
        this.storeDescText = (android.widget.TextView) bindings[12];
        this.storeDescText.setTag(null);
        this.logisticsDescText = (android.widget.TextView) bindings[13];
        this.logisticsDescText.setTag(null);
        this.expressDeliveryText = (android.widget.TextView) bindings[3];
        this.expressDeliveryText.setTag(null);
        this.monthlySalesText = (android.widget.TextView) bindings[4];
        this.monthlySalesText.setTag(null);
        this.placeOriginText = (android.widget.TextView) bindings[5];
        this.placeOriginText.setTag(null);
        this.supportReplaceText = (android.widget.TextView) bindings[6];
        this.supportReplaceText.setTag(null);
        this.storeDetailLayout = (android.widget.RelativeLayout) bindings[7];
        this.storeDetailLayout.setTag(null);
        // Stores this binding on root so that a later lookup for the same view returns it instead
        // of building another.
        setRootTag(root);
        // Sets flag 0x4 so the first executeBindings pass fills all views before any model is set;
        // the all-ones start value of mDirtyFlags is replaced here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping other bits; the 0x7 mask in executeBindings
                // treats every bit alike, so any one bit still causes a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work that has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the only variable this layout declares: setVariable(1, vm) binds vm,
        // while setVariable(0, x) or any other id returns false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalmenix.ebuy.module_home.ui.viewmodel.GoodsDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalmenix.ebuy.module_home.ui.viewmodel.GoodsDetailViewModel ViewModel) {
        // The field is written before the flag, so the next executeBindings pass reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the @Bindable viewModel property that it changed, then schedules the
        // pass that reads it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the goodsDetail ObservableField registered in executeBindings; no other
        // id is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoodsDetail((android.databinding.ObservableField<com.dalmenix.ebuy.module_home.model.bean.GoodsDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoodsDetail(android.databinding.ObservableField<com.dalmenix.ebuy.module_home.model.bean.GoodsDetail> ViewModelGoodsDetail, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports its change with BR._all (0); only that id sets flag 0x1,
            // and returning true lets the base class schedule a rebind.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Other ids reported by the field are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the same lock the setters use, so a change that
        // arrives during the pass sets fresh bits and gets its own rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one model, even if setViewModel runs
        // meanwhile.
        com.dalmenix.ebuy.module_home.ui.viewmodel.GoodsDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelGoodsDetailSupportReplace = null;
        java.lang.String viewModelGoodsDetailName = null;
        java.lang.String viewModelGoodsDetailPlaceOrigin = null;
        java.lang.String viewModelGoodsDetailExpressDelivery = null;
        java.lang.String monthlySalesString = null;
        java.lang.String viewModelGoodsDetailStoreTitle = null;
        java.lang.String logisticsDescString = null;
        java.lang.String storeDescString = null;
        java.lang.String followersString = null;
        java.lang.String goodsDescString = null;
        java.lang.String storeLogoUrl = null;

        // 0x7 covers all three flags, so a change to either the model or its field recomputes
        // every value below.
        if ((dirtyFlags & 0x7L) != 0) {
                android.databinding.ObservableField<com.dalmenix.ebuy.module_home.model.bean.GoodsDetail> viewModelGoodsDetailField = null;
                if (viewModel != null) {
                    // read viewModel.goodsDetail
                    viewModelGoodsDetailField = viewModel.goodsDetail;
                }
                // Listens on the current goodsDetail field as local field 0; when the model now
                // yields another field or null, the listener moves or is dropped, so updates from
                // an old model no longer reach this binding.
                updateRegistration(0, viewModelGoodsDetailField);

                com.dalmenix.ebuy.module_home.model.bean.GoodsDetail viewModelGoodsDetail = null;
                if (viewModelGoodsDetailField != null) {
                    // read viewModel.goodsDetail.get()
                    viewModelGoodsDetail = viewModelGoodsDetailField.get();
                }

                // These defaults hold when goodsDetail is null: sales stays 0, so the sales line
                // reads the home_monthly_sales text followed by 0.
                long viewModelGoodsDetailSales = 0;
                com.dalmenix.ebuy.module_home.model.bean.GoodsDetail.Store viewModelGoodsDetailStore = null;
                if (viewModelGoodsDetail != null) {
                    // read viewModel.goodsDetail.get().support_replace
                    viewModelGoodsDetailSupportReplace = viewModelGoodsDetail.getSupport_replace();
                    // read viewModel.goodsDetail.get().name
                    viewModelGoodsDetailName = viewModelGoodsDetail.getName();
                    // read viewModel.goodsDetail.get().place_origin
                    viewModelGoodsDetailPlaceOrigin = viewModelGoodsDetail.getPlace_origin();
                    // read viewModel.goodsDetail.get().sales
                    viewModelGoodsDetailSales = viewModelGoodsDetail.getSales();
                    // read viewModel.goodsDetail.get().express_delivery
                    viewModelGoodsDetailExpressDelivery = viewModelGoodsDetail.getExpress_delivery();
                    // read viewModel.goodsDetail.get().store
                    viewModelGoodsDetailStore = viewModelGoodsDetail.getStore();
                }

                // read @string/home_monthly_sales + viewModel.goodsDetail.get().sales
                monthlySalesString = monthlySalesText.getResources().getString(R.string.home_monthly_sales) + viewModelGoodsDetailSales;

                // Store values default to 0 when there is no store, and String.valueOf turns each
                // rating into text, e.g. a storeDesc of 4 gives "4" and a missing store gives "0".
                int viewModelGoodsDetailStoreLogisticsDesc = 0;
                int viewModelGoodsDetailStoreStoreDesc = 0;
                int viewModelGoodsDetailStoreUserLove = 0;
                int viewModelGoodsDetailStoreGoodsDesc = 0;
                java.lang.String viewModelGoodsDetailStoreLogo = null;
                if (viewModelGoodsDetailStore != null) {
                    // read viewModel.goodsDetail.get().store.title
                    viewModelGoodsDetailStoreTitle = viewModelGoodsDetailStore.getTitle();
                    // read viewModel.goodsDetail.get().store.logisticsDesc
                    viewModelGoodsDetailStoreLogisticsDesc = viewModelGoodsDetailStore.getLogisticsDesc();
                    // read viewModel.goodsDetail.get().store.storeDesc
                    viewModelGoodsDetailStoreStoreDesc = viewModelGoodsDetailStore.getStoreDesc();
                    // read viewModel.goodsDetail.get().store.userLove
                    viewModelGoodsDetailStoreUserLove = viewModelGoodsDetailStore.getUserLove();
                    // read viewModel.goodsDetail.get().store.goodsDesc
                    viewModelGoodsDetailStoreGoodsDesc = viewModelGoodsDetailStore.getGoodsDesc();
                    // read viewModel.goodsDetail.get().store.logo
                    viewModelGoodsDetailStoreLogo = viewModelGoodsDetailStore.getLogo();
                }

                // read String.valueOf(viewModel.goodsDetail.get().store.logisticsDesc)
                logisticsDescString = java.lang.String.valueOf(viewModelGoodsDetailStoreLogisticsDesc);
                // read String.valueOf(viewModel.goodsDetail.get().store.storeDesc)
                storeDescString = java.lang.String.valueOf(viewModelGoodsDetailStoreStoreDesc);
                // read String.format(@string/home_number_of_followers, viewModel.goodsDetail.get().store.userLove)
                followersString = java.lang.String.format(followersText.getResources().getString(R.string.home_number_of_followers), java.lang.Integer.valueOf(viewModelGoodsDetailStoreUserLove));
                // read String.valueOf(viewModel.goodsDetail.get().store.goodsDesc)
                goodsDescString = java.lang.String.valueOf(viewModelGoodsDetailStoreGoodsDesc);
                // read picture url + viewModel.goodsDetail.get().store.logo
                storeLogoUrl = "http://api.shop.example/picture/index?id=" + viewModelGoodsDetailStoreLogo;
        }

        // Uses the same mask as above, so whenever values were recomputed every view is written,
        // including null texts when the model or its detail is missing.
        if ((dirtyFlags & 0x7L) != 0) {
            // The logo URL, built by appending the store's logo value to a fixed picture address,
            // goes to the mvvmhabit image adapter along with the constant 0.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.homeIvStore, storeLogoUrl, 0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.homeTvGoodsName, viewModelGoodsDetailName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.homeTvStoreName, viewModelGoodsDetailStoreTitle);
            // followersString came from String.format over the home_number_of_followers resource,
            // with userLove boxed as an Integer for the format arguments.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followersText, followersString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsDescText, goodsDescString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.storeDescText, storeDescString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.logisticsDescText, logisticsDescString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expressDeliveryText, viewModelGoodsDetailExpressDelivery);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthlySalesText, monthlySalesString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.placeOriginText, viewModelGoodsDetailPlaceOrigin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.supportReplaceText, viewModelGoodsDetailSupportReplace);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goodsDetail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
