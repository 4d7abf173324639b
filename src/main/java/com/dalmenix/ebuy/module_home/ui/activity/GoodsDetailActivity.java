/*
 * Shows one product's detail page. It takes a product id from a deep link or a router extra, asks
 * the view model to load that product, and fills the banner, description WebView, shop
 * recommendation grid, prices, favourite star and first-comment preview whenever the view model's
 * goodsDetail observable changes. A SKU dialog lets the user pick one option per spec group. The
 * choices are kept in the view model's skuTitle and pskuIds maps and matched against the psku list
 * to set selectPskuInfo, which both add-to-cart and buy-now need. initViewObservable builds the
 * views and then the listeners, because the listeners use objects that initView creates. A
 * comments fragment can cover part of the page, and back closes it before leaving the activity.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priretia.base.model.bean.OrderItem;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.config.PublicNetParams;
import com.priretia.base.utils.FormatUtils;
import com.priretia.base.widget.ShareDialog;
import com.priretia.base.widget.TextDrawable;
import com.priretia.base.widget.TopBar;
import com.dalmenix.ebuy.module_home.BR;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.databinding.HomeActivityGoodsDetailBinding;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;
import com.dalmenix.ebuy.module_home.ui.adapter.PicassoImageLoader;
import com.dalmenix.ebuy.module_home.ui.fragment.AllCommentFragment;
import com.dalmenix.ebuy.module_home.ui.viewmodel.GoodsDetailViewModel;
import com.dalmenix.ebuy.module_home.widget.CouponDialog;
import com.dalmenix.ebuy.module_home.widget.MarkBar;
import com.dalmenix.ebuy.module_home.widget.SKUDialog;
import com.dalmenix.ebuy.module_home.widget.SKUFlexLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The page also routes to this same path for recommended goods and in-page goods links, so each of
 * those opens a new instance of this activity.
 */
@Route(path = "/home/GoodsDetail")
public class GoodsDetailActivity extends BaseActivity<HomeActivityGoodsDetailBinding, GoodsDetailViewModel> {

    /**
     * Product id taken from a link's "id" parameter or the "pid" extra. It is then used for the
     * fetch, the comments fragment and the share link.
     */
    @Autowired
    public int pid;
    private SKUDialog mSKUDialog;
    private CouponDialog mCouponDialog;
    private WebView webView;
    private ShareDialog shareDialog;
    private AllCommentFragment mFragment;
    /**
     * Grid of other goods from the first set_info group; item clicks index into that same list by
     * position.
     */
    private BaseQuickAdapter<GoodsDetail.SetInfoBean.GoodsBean, BaseViewHolder> adapter;
    private WebSettings webSetting;
    /**
     * True while the all-comments fragment is shown; the top bar's left button and the back key
     * then close the fragment instead of the activity.
     */
    private boolean isShowAllComments = false;
    /**
     * Favourite toggle whose tag holds the state as a String, "1" meaning starred; taps read the
     * tag to choose the opposite request.
     */
    private TextDrawable tdStar;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.home_activity_goods_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * A deep link's "id" query parameter wins over the "pid" extra. If a link has data but no
     * "id", or a non-numeric one, pid stays 0.
     */
    @Override
    public void initParam() {
        Intent intent = getIntent();
        if (intent == null) {
            ARouter.getInstance().inject(this);
        } else {
            // A URI in the intent means the activity was opened by a link; otherwise the router's
            // "pid" extra is injected.
            Uri uri = intent.getData();
            if (uri != null) {
                String pid = uri.getQueryParameter("id");
                if (pid == null) return;
                try {
                    this.pid = Integer.parseInt(pid);
                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                ARouter.getInstance().inject(this);
            }
        }
    }

    @Override
    public void initViewObservable() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // initView must run first: initEvent attaches listeners to adapter, mSKUDialog, tdStar and
        // shareDialog, which initView creates.
        initView();
        initEvent();
        // Runs on every change of goodsDetail, so each fetched detail refreshes the whole page; a
        // null value is ignored.
        viewModel.goodsDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                GoodsDetail goodsDetail = viewModel.goodsDetail.get();
                if (goodsDetail == null) {
                    return;
                }
                // The banner list holds the main image first, then each imgs entry split on
                // commas, so an entry "a,b" adds two images. A value without an "http" prefix is a
                // picture id appended to the picture endpoint, so "12" becomes that endpoint with
                // id=12.
                List<String> imges = new ArrayList<>();
                if (goodsDetail.getMain_img().startsWith("http")) {
                    imges.add(goodsDetail.getMain_img());
                } else {
                    imges.add("http://api.shop.example/picture/index?id=" + goodsDetail.getMain_img());
                }

                for (String item : goodsDetail.getImgs()) {
                    String[] split = item.split(",");
                    for (String str : split) {
                        if (str.startsWith("http")) {
                            imges.add(str);
                        } else {
                            imges.add("http://api.shop.example/picture/index?id=" + str);
                        }
                    }
                }
                /**
                 * 设置Banner的各种属性参数
                 * */
                binding.homeBanner.setImages(imges)
                        .setImageLoader(new PicassoImageLoader())
                        .isAutoPlay(false)
                        .start();

                //加载商品详情信息
                binding.homeWebView.loadUrl(PublicNetParams.getGoodsDescreptionUrl(goodsDetail.getId()));

                // Only the first set_info group feeds the grid. A null or empty set_info leaves
                // the grid as it was.
                if (!(goodsDetail.getSet_info() == null || goodsDetail.getSet_info().isEmpty())) {
                    List<GoodsDetail.SetInfoBean.GoodsBean> goods = goodsDetail.getSet_info().get(0).getGoods();
                    adapter.setNewData(goods);
                }

                // The coupon dialog is given the store id of this product before it can be opened
                // with its data.
                mCouponDialog.setStoreId(goodsDetail.getSid());

                // The tag keeps the server's is_fav string. Only "1" changes the icon here; any
                // other value leaves the icon as it is.
                tdStar.setTag(goodsDetail.getIs_fav());
                if (goodsDetail.getIs_fav().equals("1")) {
                    tdStar.setDrawableTop(R.drawable.home_icon_heart_star);
                }
                // Prices are integer cents divided by 100. For example, 1999 shows as 19.99. The
                // page shows the first psku's price as the headline price, when there is one.
                if (!goodsDetail.getPsku_info().isEmpty()) {
                    binding.homeTvGoodsPrice.setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(viewModel.goodsDetail.get().getPsku_info().get(0).getPrice() / 100f));
                    binding.homeTvGoodsOriPrice.setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(viewModel.goodsDetail.get().getPsku_info().get(0).getOri_price() / 100f));
                }

                // The count is the number of comments in this response, and only the first one is
                // previewed. For example, three comments show the evaluate label followed by
                // "(3)".
                List<GoodsDetail.CommentBean> comments = goodsDetail.getComment();
                if (comments != null && !comments.isEmpty()) {
                    TextView home_tv_evaluate_num = findViewById(R.id.home_tv_evaluate_num);
                    home_tv_evaluate_num.setText(getString(R.string.home_evaluate) + "(" + comments.size() + ")");

                    GoodsDetail.CommentBean comment = comments.get(0);
                    // The avatar is always treated as a picture id. update_time is taken as
                    // seconds and multiplied by 1000 to give the milliseconds the date format
                    // reads.
                    Picasso.get().load("http://api.shop.example/picture/index?id=" + comment.getAvatar()).into((ImageView) findViewById(R.id.home_iv_user_head));
                    ((TextView) findViewById(R.id.home_tv_user_name)).setText(comment.getNick());
                    ((TextView) findViewById(R.id.home_tv_comment_content)).setText(comment.getCom_note());
                    ((TextView) findViewById(R.id.home_tv_publish_time)).setText(FormatUtils.getInstance().getSimpleDateFormat().format(comment.getUpdate_time() * 1000L));
                    ((MarkBar) findViewById(R.id.home_mb_mark_bar)).setMark(comment.getCom_score());

                } else {
                    TextView home_tv_evaluate_num = findViewById(R.id.home_tv_evaluate_num);
                    home_tv_evaluate_num.setText(getString(R.string.home_evaluate) + "(" + 0 + ")");
                    // With no comments the label shows "(0)" and the whole preview block is
                    // hidden.
                    binding.homeIlComment.setVisibility(View.GONE);
                }
            }
        });

        // 1 means starred, 0 unstarred; the tag follows so the next tap toggles back. A failed
        // request (-1) keeps the icon and tag as they were.
        viewModel.starStatus.observe(this, integer -> {
            if (integer == null || integer == -1) {
                return;
            }
            tdStar.setTag(String.valueOf(integer));
            if (integer == 1) {
                tdStar.setDrawableTop(R.drawable.home_icon_heart_star);
            } else {
                tdStar.setDrawableTop(R.drawable.home_icon_heart_un_star);
            }
        });

        // Rebuilds the "select ..." label from viewModel.getSkuTitle() after any select or
        // unselect, and shows it on the page and in the dialog; the posted boolean itself is not
        // read.
        viewModel.changeSkuTitle.observe(this, data -> {
            String skuTitle = getString(R.string.home_select) + " " + viewModel.getSkuTitle();
            binding.homeTvCheckedSku.setText(skuTitle);
            mSKUDialog.setSkuTitle(skuTitle);
        });

        // When the goods are off sale, the empty view covers the page and the share button, scroll
        // content, divider and bottom bar are hidden. A later false only hides the empty view and
        // does not show those views again.
        viewModel.isSalesOff.observe(this, data -> {
            if (data != null && data) {
                binding.homeEmptyViewLayout.showEmptyView(R.string.home_goods_sales_off, R.drawable.home_icon_goods_sales_off);
                binding.homeTb.getImgRight().setVisibility(View.GONE);
                binding.homeScroll.setVisibility(View.GONE);
                binding.homeLine.setVisibility(View.GONE);
                binding.homeGoodsBar.setVisibility(View.GONE);
            } else {
                binding.homeEmptyViewLayout.hideEmptyView();
            }
        });
    }

    @Override
    public void initData() {
        // Starts the fetch; its result reaches the page through the goodsDetail callback
        // registered above.
        viewModel.getGoodsDetail(pid);
    }


    /**
     * 初始化View
     */
    private void initView() {
        tdStar = findViewById(R.id.home_td_goods_star);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.homeBanner.getLayoutParams();
        // The banner is made as tall as the screen is wide.
        layoutParams.height = getWindowWith();
        // The fragment is built once with the pid as it stands now, so initParam must already have
        // set it.
        mFragment = AllCommentFragment.newInstance(pid);

        adapter = new BaseQuickAdapter<GoodsDetail.SetInfoBean.GoodsBean, BaseViewHolder>(R.layout.home_item_store_recommand_goods) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsDetail.SetInfoBean.GoodsBean item) {
                // Each cell shows the name, the price in cents divided by 100, and the main image;
                // a main_img without "http" becomes a picture endpoint URL.
                helper.setText(R.id.home_tv_goods_name, item.getName())
                        .setText(R.id.home_tv_goods_price, getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(item.getPrice() / 100f));
                String url;
                if (item.getMain_img().startsWith("http")) {
                    url = item.getMain_img();
                } else {
                    url = "http://api.shop.example/picture/index?id=" + item.getMain_img();
                }
                Picasso.get().load(url).into((ImageView) helper.getView(R.id.home_iv_goods_img));
            }
        };
        RecyclerView rv_shop_recommendation = findViewById(R.id.home_rv_shop_recommendation);
        // Recommended goods are laid out three per row.
        rv_shop_recommendation.setLayoutManager(new GridLayoutManager(this, 3));
        rv_shop_recommendation.setAdapter(adapter);
        mSKUDialog = new SKUDialog(this);
        mCouponDialog = new CouponDialog(this);
        webView = findViewById(R.id.home_web_view);
        shareDialog = new ShareDialog(this);
        // The share link carries the pid fixed at this point.
        shareDialog.setValue("http://down.shop.example?id=" + pid);

        // Needs webView, which is assigned above.
        initWebView();
    }

    private void initWebView() {

        // Kept so onResume and onPause can switch JavaScript on and off.
        webSetting = webView.getSettings();

        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        //不允许WebView使用File协议
        webView.getSettings().setAllowFileAccess(false);
        //将图片调整到适合webView的大小
        webView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // Links in the description are routed by scheme. The app's own scheme goes to dealWithUri,
        // http and https load inside this WebView, and any other scheme gets the default handling.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                if ("com.dalmenix.ebuy".equals(scheme)) {
                    return dealWithUri(uri);
                } else if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            // The String overload is what the platform calls on versions older than the
            // request-based one; it applies the same rules.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("com.dalmenix.ebuy".equals(scheme)) {
                    return dealWithUri(uri);
                } else if ("http".equals(scheme) || "https".equals(scheme)) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * Handles links in the app's own scheme. Only host "goods" navigates: it opens another detail
     * page for the "id" parameter, and a missing or non-numeric id makes parseInt throw, with the
     * message shown in a toast. Separately, close=1 finishes this page. The method always returns
     * true, so the WebView never loads these links itself. For example, a goods link with
     * id=42&close=1 opens goods 42 and closes this page.
     */
    private boolean dealWithUri(Uri uri) {
        String host = uri.getHost();
        String queryParameter;
        if ("goods".equals(host)) {
            queryParameter = uri.getQueryParameter("id");
            try {
                ARouter.getInstance().build("/home/GoodsDetail").withInt("pid",
                        Integer.parseInt(queryParameter)).navigation();
            } catch (Exception e) {
                ToastUtils.showShort(e.getLocalizedMessage());
            }
        } else if ("orderlist".equals(host)) {
        } else if ("usercenter".equals(host)) {
        }
        // The close check runs for every host, whether or not navigation happened.
        queryParameter = uri.getQueryParameter("close");
        if ("1".equals(queryParameter)) {
            finish();
        }
        return true;
    }

    private void initEvent() {
        TopBar topBar = findViewById(R.id.home_tb);
        // The top bar's right button opens the share dialog with the pid link.
        topBar.setRightClickListener(view -> shareDialog.show());

        // Position indexes the first set_info group's goods, the same list given to the adapter.
        // Clicks made before the details load are ignored.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GoodsDetail goodsDetail = viewModel.goodsDetail.get();
            if (goodsDetail == null) return;
            int id = goodsDetail.getSet_info().get(0).getGoods().get(position).getId();
            ARouter.getInstance().build("/home/GoodsDetail").withInt("pid", id).navigation();

        });

        // Selections and unselections in the dialog update the view model's SKU maps through this
        // listener.
        mSKUDialog.setOnSkuSelectChangeListener(createOnSkuSelectChangeListener());

        mSKUDialog.setBottomBarClickListener(new SKUDialog.BottomBarClickListener() {
            @Override
            public void onBuyNowClick() {
                goToSubmitOrder();
            }

            @Override
            public void onAddCartClick() {
                addCart();
            }
        });

        binding.homeTvViewAllShop.setOnClickListener(v -> {
            GoodsDetail goodsDetail = viewModel.goodsDetail.get();
            if (goodsDetail == null) return;
            int sid = goodsDetail.getSid();
            ARouter.getInstance().build("/home/StoreDetail").withInt("sid", sid).navigation();
        });

        binding.homeFlSkuChoose.setOnClickListener(view -> setSkuDialogInfo());

        binding.homeFlCouponChoose.setOnClickListener(view -> mCouponDialog.show());

        // The left button closes the comments fragment if it is shown; otherwise it closes the
        // page.
        binding.homeTb.setOnleftClickListener(v -> {
            if (isShowAllComments) {
                removeComments();
            } else {
                finish();
            }
        });

        binding.homeBtnAllComment.setOnClickListener(v -> showComments());

        findViewById(R.id.home_btn_add_cart).setOnClickListener(v -> addCart());

        findViewById(R.id.home_btn_buy_now).setOnClickListener(v -> goToSubmitOrder());

        findViewById(R.id.home_td_store).setOnClickListener(v -> goToStoreDetail());

        findViewById(R.id.home_btn_go_store).setOnClickListener(v -> goToStoreDetail());

        // Sends the opposite of the tag: tag "1" sends 0, anything else sends 1. The icon only
        // changes once starStatus reports back.
        tdStar.setOnClickListener(view -> {
            GoodsDetail data = viewModel.goodsDetail.get();
            if (data == null) {
                return;
            }
            int star = 1;
            if (((String) tdStar.getTag()).equals("1")) {
                star = 0;
            }
            viewModel.starOrUnStarGoods(data.getId(), star);
        });
        findViewById(R.id.home_td_custom_service).setOnClickListener(v -> goToCustomService());
        findViewById(R.id.home_btn_concat).setOnClickListener(v -> goToCustomService());
    }

    private void goToCustomService() {
        ARouter.getInstance().build("/user/CustomService").navigation();
    }


    /**
     * Puts the same fragment instance into the comment container each time and switches the title
     * to the evaluate label.
     */
    private void showComments() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_fl_comment_content, mFragment)
                .commit();
        binding.homeTb.getTitleTextView().setText(R.string.home_evaluate);
        isShowAllComments = true;
    }

    /**
     * Undoes showComments and restores the goods-detail title.
     */
    private void removeComments() {
        getSupportFragmentManager().beginTransaction().remove(mFragment).commit();
        binding.homeTb.getTitleTextView().setText(R.string.home_goods_detail);
        isShowAllComments = false;

    }

    /**
     * Adds only when a psku is selected, using the dialog's quantity, and then closes the dialog.
     * Without a selection, the first tap opens the dialog and a tap while it is open shows a toast
     * asking for a SKU.
     */
    private void addCart() {
        if (mSKUDialog == null) {
            return;
        }
        if (viewModel.selectPskuInfo != null) {
            viewModel.addCart(viewModel.selectPskuInfo.getId(), mSKUDialog.getNum());
            mSKUDialog.dismiss();
        } else {
            //未选择sku
            if (mSKUDialog.isShowing()) {
                ToastUtils.showShort(R.string.home_please_choose_sku);
            } else {
                setSkuDialogInfo();
            }
        }
    }

    /**
     * Requires a logged-in user; otherwise it routes to login. Without a selected psku or loaded
     * details, it opens the SKU dialog if hidden, or shows a toast if it is open and nothing is
     * selected. Otherwise it builds one OrderItem for this store holding a single child line and
     * passes the list as an object extra with isBuyOne true. withObject relies on ARouter's
     * SerializationService.
     */
    private void goToSubmitOrder() {
        if (User.getCurrentUser() == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        GoodsDetail data = viewModel.goodsDetail.get();
        if (viewModel.selectPskuInfo == null || data == null || mSKUDialog == null) {
            if (mSKUDialog != null && !mSKUDialog.isShowing()) {
                setSkuDialogInfo();
            } else if (viewModel.selectPskuInfo == null) {
                ToastUtils.showShort(R.string.home_please_choose_sku);
            }
            return;
        }
        List<OrderItem> list = new ArrayList<>();
        OrderItem orderItem = new OrderItem();
        orderItem.setStoreId(data.getSid());
        orderItem.setStoreName(data.getStore().getTitle());
        List<OrderItem.OrderItemBean> children = new ArrayList<>();
        // The child line holds psku id, icon, goods name, SKU description, the raw price in cents
        // and the dialog's quantity.
        OrderItem.OrderItemBean orderItem_child = new OrderItem.OrderItemBean(viewModel.selectPskuInfo.getId(), viewModel.selectPskuInfo.getIcon_url(), data.getName(), viewModel.selectPskuInfo.getSku_desc(), viewModel.selectPskuInfo.getPrice(), mSKUDialog.getNum());
        children.add(orderItem_child);
        orderItem.setList(children);
        list.add(orderItem);
        ARouter.getInstance().build("/home/SubmitOrder")
                .withBoolean("isBuyOne", true)
                .withObject("list", list)
                .navigation();
        mSKUDialog.dismiss();
    }

    private void goToStoreDetail() {
        GoodsDetail goodsDetail = viewModel.goodsDetail.get();
        if (goodsDetail != null) {
            ARouter.getInstance().build("/home/StoreDetail").withInt("sid", goodsDetail.getSid()).navigation();
        }

    }

    //设置商品起价
    private void setPrice(List<GoodsDetail.PskuInfoBean> pskuInfo) {
        // Shows the first psku's price as the dialog's starting price. For example, 2500 cents
        // becomes 25 before formatting. It is used when the dialog opens and after an unselect.
        if (pskuInfo == null || pskuInfo.isEmpty()) {
            return;
        }
        if (mSKUDialog != null) {
            float price = ((float) pskuInfo.get(0).getPrice());
            String formatPrice = getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(price / 100f);
            mSKUDialog.setPrice(formatPrice);
        }
    }

    /**
     * @return 屏幕宽度
     */
    private int getWindowWith() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Refills the dialog with the spec list, main image and starting price before showing it;
     * without loaded details, only the stock limit and the show step apply.
     */
    private void setSkuDialogInfo() {
        GoodsDetail data = viewModel.goodsDetail.get();
        if (data != null) {
            mSKUDialog.setSKUList(data.getSku_info());
            if (data.getMain_img().startsWith("http")) {
                mSKUDialog.loadImage(data.getMain_img());
            } else {
                mSKUDialog.loadImage("http://api.shop.example/picture/index?id=" + data.getMain_img());

            }
            setPrice(data.getPsku_info());
        }
        // A preselected psku (single-spec goods) sets the stock limit as a full match does.
        if (viewModel.selectPskuInfo != null) {
            mSKUDialog.setMax(viewModel.selectPskuInfo.getQuantity());
        }
        // Shows the dialog only if it is hidden, so calling this while it is open just refreshes
        // its contents.
        if (!mSKUDialog.isShowing()) {
            mSKUDialog.show();
        }
    }

    /**
     * Selecting stores one "parent:id;" fragment per spec group and looks for the psku whose
     * sku_id holds a fragment for every group. Unselecting drops that group's fragment and clears
     * the chosen psku.
     */
    private SKUFlexLayout.OnSkuSelectChangeListener createOnSkuSelectChangeListener() {
        return new SKUFlexLayout.OnSkuSelectChangeListener() {

            @Override
            public void onSkuSelect(GoodsDetail.SkuInfoBean.ChildBean selectSku) {
                GoodsDetail goodsDetail = viewModel.goodsDetail.get();
                //现在选中的sku的标题
                viewModel.skuTitle.put(selectSku.getParent(), selectSku.getName());
                // A new choice in a group replaces that group's earlier fragment; choosing child 7
                // of group 3 stores "3:7;".
                String currntSkuId = selectSku.getParent() + ":" + selectSku.getId() + ";";
                viewModel.pskuIds.put(selectSku.getParent(), currntSkuId);
                if (goodsDetail != null) {
                    // n counts how many stored fragments this psku's sku_id contains. Reaching the
                    // number of spec groups makes it the selection, with its price, stock limit
                    // and icon. For example, with "3:7;" and "4:9;" stored for two groups, a psku
                    // whose sku_id holds both reaches n = 2.
                    for (GoodsDetail.PskuInfoBean pskuInfoBean : goodsDetail.getPsku_info()) {
                        int n = 0;
                        for (String key : viewModel.pskuIds.keySet()) {
                            String pskuId = viewModel.pskuIds.get(key);
                            // A null fragment stops the counting for this psku.
                            if (pskuId == null) {
                                break;
                            }
                            if (pskuInfoBean.getSku_id().contains(pskuId)) {
                                n++;
                                //所有sku都加入之后找到相Pid的psku
                                if (n == goodsDetail.getSku_info().size()) {
                                    viewModel.selectPskuInfo = pskuInfoBean;
                                    //设置当前价格
                                    float price = ((float) pskuInfoBean.getPrice());
                                    String formatPrice = getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(price / 100f);
                                    mSKUDialog.setPrice(formatPrice);
                                    mSKUDialog.setMax(pskuInfoBean.getQuantity());
                                    mSKUDialog.loadImage("http://api.shop.example/picture/index?id=" + pskuInfoBean.getIcon_url());
                                }
                            }
                        }
                    }
                    // The title refresh is posted even when no psku fully matches yet.
                    viewModel.changeSkuTitle.setValue(true);
                }
            }

            /**
             * @param unSelectSku 反选回调
             */
            @Override
            public void onSkuUnSelect(GoodsDetail.SkuInfoBean.ChildBean unSelectSku) {
                // Finds the spec group holding the unselected child and writes the group's val
                // under the group id in skuTitle. It then clears the chosen psku and that group's
                // fragment and restores the starting price. The label stops the search after the
                // first match.
                GoodsDetail data = viewModel.goodsDetail.get();
                if (data != null) {
                    LOOP:
                    for (GoodsDetail.SkuInfoBean skuInfoBean : data.getSku_info()) {
                        for (GoodsDetail.SkuInfoBean.ChildBean childBean : skuInfoBean.getChild()) {
                            if (childBean.equals(unSelectSku)) {
                                viewModel.skuTitle.put(skuInfoBean.getId(), skuInfoBean.getVal());
                                viewModel.changeSkuTitle.setValue(false);
                                viewModel.selectPskuInfo = null;
                                viewModel.pskuIds.remove(unSelectSku.getParent());
                                setPrice(data.getPsku_info());
                                break LOOP;
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the comments fragment first and consumes the key; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowAllComments) {
            removeComments();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is on only between onResume and onPause.
        webSetting.setJavaScriptEnabled(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        webSetting.setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History and child views are cleared before destroy. webView is then set to null, so
        // nothing may use it after onDestroy.
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
