/*
 * Checkout screen for a routed list of orders, each grouped by store, in either buy-now or cart
 * mode. After injection it loads the user's default address, or the first saved one, then asks the
 * server for postage and prices. The buy-now request uses the first item of the first order, while
 * the cart request sends comma-joined ids per order. Row clicks open PromotionsDialog with that
 * store's promotions or the user's coupons, and a pick triggers a new price request. Picks live in
 * shopPromotions and couponIds, keyed by store id, and selectPosition and promotionsType tell each
 * reply which row and title to update. Submit passes totals and ids to ChoosePayTypeActivity.
 */
package com.dalmenix.ebuy.module_home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.priretia.base.base.BaseRxAppCompatActivity;
import com.priretia.base.model.bean.Address;
import com.priretia.base.model.bean.OrderItem;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.serviece.NetCallBack;
import com.priretia.base.utils.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ebuy.module_home.R;
import com.dalmenix.ebuy.module_home.model.HomeRepository;
import com.dalmenix.ebuy.module_home.model.bean.Coupon;
import com.dalmenix.ebuy.module_home.model.bean.Coupons;
import com.dalmenix.ebuy.module_home.model.bean.Post;
import com.dalmenix.ebuy.module_home.ui.adapter.SubmitOrderAdapter;
import com.dalmenix.ebuy.module_home.widget.PromotionsDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONArray;

@Route(path = "/home/SubmitOrder")
public class SubmitOrderActivity extends BaseRxAppCompatActivity {

    /**
     * These are values of promotionsType that tell the dialog listener and the price replies
     * whether a pick is a shop promotion or a coupon.
     */
    private static final int SHOP = 2;
    private static final int COUPON = 3;
    private TextView consigneeNameTv, consigneePhoneTv, addressTv;
    /**
     * Built with this activity when the object is constructed, before onCreate runs.
     */
    private HomeRepository homeRepository = new HomeRepository(this);
    @Autowired(name = "list")
    public List<OrderItem> list;
    @Autowired(name = "isBuyOne")
    public boolean isBuyOne;
    private SubmitOrderAdapter submitOrderAdapter;
    private PromotionsDialog mDialog;
    /**
     * Price replies from the server, a single entry in buy-now mode and the cart reply's list
     * otherwise. It is empty until the first reply, and submit checks for that.
     */
    private List<Post> posts;
    /**
     * Set by each row click and reset to 0 by showPost, then read when the dialog pick and the
     * later reply arrive.
     */
    private int promotionsType;
    private Address selectAddress;
    /**
     * Order total in hundredths of the displayed unit, since setPrice divides by 100 to show it;
     * -1 until the first price reply.
     */
    private long totalPrice = -1;
    /**
     * Cart-mode id strings from initIdsAndStoreIds, sent unchanged with every cart price request
     * and to the payment screen.
     */
    private String ids;
    private String storeIds;
    //<store_id, 店铺促销的id>
    private SparseIntArray shopPromotions = new SparseIntArray();
    //<store_id, 优惠券的id>
    private SparseIntArray couponIds = new SparseIntArray();
    /**
     * Adapter position of the row last clicked; the dialog listener and the price replies use it
     * to find the store and the row to update.
     */
    private int selectPosition;
    /**
     * Cart mode: the id the last pick replaced, put back if the server refuses the pick.
     */
    private int previousPick;
    /**
     * Read again on each resume, but initData runs only from onCreate and uses the value from
     * creation.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_submit_order);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Injection must come before initView, which hands list to the adapter.
        ARouter.getInstance().inject(this);
        user = User.getCurrentUser();
        this.posts = new ArrayList<>();
        // Views and the adapter are set up before initData, because its network callbacks write to
        // the address views and the adapter.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = User.getCurrentUser();
    }

    private void initData() {
        // Without a logged-in user the login screen opens and nothing loads; submit will also
        // route to login.
        if (user == null) {
            ARouter.getInstance().build("/user/Login").navigation();
            return;
        }
        homeRepository.getDefaultAddress(user.getSid(), new NetCallBack<Address>() {
            @Override
            public void onSuccess(Address address) {
                // A null default address falls back to the saved list, as a failed request does.
                if (address != null) {
                    selectAddress = address;
                    setAddressInfo();
                    showPost();
                } else {
                    getAllAddress(user);
                }
            }

            @Override
            public void onFail(String msg) {
                getAllAddress(user);
            }

            @Override
            public void onFinish() {

            }
        });
        // Built once here because every cart price request and the cart submit send these strings.
        if (!isBuyOne)
            initIdsAndStoreIds();

    }

    /**
     * Takes the first saved address. Each element comes back untyped, so Gson writes it to JSON
     * and reads it back as an Address. An empty list or a failure leaves selectAddress null, and
     * submit then asks the user to pick an address.
     */
    private void getAllAddress(User user) {
        homeRepository.getAddressList(user.getSid(), new NetCallBack<List>() {
            @Override
            public void onSuccess(List o) {
                Gson gson = FormatUtils.getInstance().getGson();
                if (o != null && !o.isEmpty()) {
                    selectAddress = gson.fromJson(gson.toJson(o.get(0)), Address.class);
                    setAddressInfo();
                    showPost();
                }
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setAddressInfo() {
        consigneeNameTv.setText(selectAddress.getContact());
        consigneePhoneTv.setText(selectAddress.getMobile());
        String addressInfo;
        // Country id "1" joins the parts from country down to detail, and any other country joins
        // them in reverse order, detail first.
        if ("1".equals(selectAddress.getCountry_id())) {
            addressInfo = selectAddress.getCountry() + selectAddress.getProvince() + selectAddress.getCity() + selectAddress.getArea() +
                    selectAddress.getDetail();
        } else {
            addressInfo = selectAddress.getDetail() + selectAddress.getArea() + selectAddress.getCity() + selectAddress.getProvince() + selectAddress.getCountry();
        }
        addressTv.setText(addressInfo);
    }


    /**
     * Sums the per-store Post replies and shows each sum and the total, dividing by 100 for
     * display. For example, postage 1000, goods 5000, goods discount 500 and postage discount 1000
     * give totalPrice 4500, which is formatted from 45.0.
     */
    private void setPrice() {
        totalPrice = 0;
        int total_post_price = 0;
        int total_goods_price = 0;
        int total_goods_discount = 0;
        int total_post_discount = 0;
        for (Post p : posts) {
            total_post_price += p.getBuy_post();
            total_goods_price += p.getBuy_money();

            total_goods_discount += p.getDis_goods();
            total_post_discount += p.getDis_post();
        }
        totalPrice = total_post_price + total_goods_price - total_goods_discount - total_post_discount;

        ((TextView) findViewById(R.id.home_tv_goods_total_price)).setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(total_goods_price / 100.0f));
        ((TextView) findViewById(R.id.home_tv_post_price)).setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(total_post_price / 100.0f));
        ((TextView) findViewById(R.id.home_tv_goods_minus_price)).setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(total_goods_discount / 100.0f));
        ((TextView) findViewById(R.id.home_tv_freight_minus_price)).setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(total_post_discount / 100.0f));
        ((TextView) findViewById(R.id.home_tv_total_price)).setText(getString(R.string.home_rmb_symbol) + FormatUtils.getInstance().getDecimalFormat().format(totalPrice / 100.0f));
    }

    private void initView() {
        RecyclerView recyclerview = findViewById(R.id.home_rv_skus);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same list object, so title setters on its items show after
        // notifyItemChanged.
        submitOrderAdapter = new SubmitOrderAdapter(list);
        recyclerview.setAdapter(submitOrderAdapter);
        submitOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            // Stored before any request starts, because the dialog listener and the reply both
            // look up the row by this position.
            selectPosition = position;
            if (id == R.id.home_ll_shop_promotions) {
                getShopPromotions(list.get(position).getStoreId());
                // The title is set now, but the dialog opens only in the request's success
                // callback.
                mDialog.setTitle(getString(R.string.home_shop_promotions));
                promotionsType = SHOP;
            } else if (id == R.id.home_ll_coupon) {
                // This shadows the field and holds the row's goods value used to filter coupons,
                // the sum of price times num. Items at 1500 x2 and 300 x1 give 3300.
                long totalPrice = 0;
                for (OrderItem.OrderItemBean orderItemBean : list.get(position).getList()) {
                    totalPrice += orderItemBean.getPrice() * orderItemBean.getNum();
                }
                getUserCoupon(totalPrice, list.get(position).getStoreId());
                mDialog.setTitle(getString(R.string.home_coupon));
                promotionsType = COUPON;
            }
        });
        consigneeNameTv = findViewById(R.id.home_consignee_name);
        consigneePhoneTv = findViewById(R.id.home_consignee_phone);
        addressTv = findViewById(R.id.home_consignee_address);
        mDialog = new PromotionsDialog(this);
        mDialog.setOnPromotionsSelectListener(store_discount -> {//选择之后，展示到主界面
            // Buy-now: the new id is sent with the store's other stored id, and it is stored only
            // when the reply succeeds.
            if (isBuyOne) {
                if (promotionsType == SHOP) {
                    getBuyNowPost(store_discount.getId(), couponIds.get(list.get(selectPosition).getStoreId(), 0));
                } else if (promotionsType == COUPON) {
                    getBuyNowPost(shopPromotions.get(list.get(selectPosition).getStoreId(), 0), store_discount.getId());
                }
            } else {
                // Cart: the pick is stored first because getStoreDIds and getUserDiscountIds read
                // the maps. The replaced id is kept so a failed reply can put it back.
                if (promotionsType == SHOP) {
                    previousPick = shopPromotions.get(list.get(selectPosition).getStoreId(), 0);
                    shopPromotions.put(list.get(selectPosition).getStoreId(), store_discount.getId());
                } else if (promotionsType == COUPON) {
                    previousPick = couponIds.get(list.get(selectPosition).getStoreId(), 0);
                    couponIds.put(list.get(selectPosition).getStoreId(), store_discount.getId());
                }
                getBuyCartPost(getStoreDIds(), getUserDiscountIds());
            }
            // The dialog closes at once, before the price reply arrives; that reply still reads
            // mDialog's promotion title.
            mDialog.dismiss();
        });
    }

    private void getShopPromotions(int storeId) {
        homeRepository.getShopPromotions(storeId, new NetCallBack<List<Coupon>>() {

            @Override
            public void onSuccess(List<Coupon> o) {
                // A null or empty reply only shows a toast and the dialog stays closed.
                if (o == null || o.isEmpty()) {
                    ToastUtils.showShort(R.string.home_no_shop_promotions);
                } else {
                    // Promotions carry the coupon fields the dialog shows, so they are read as its rows.
                    Gson gson = FormatUtils.getInstance().getGson();
                    mDialog.setCouponList(gson.fromJson(gson.toJson(o), new TypeToken<List<Coupons.MallStoreBean.DiscountBean>>() {
                    }.getType()));
                    mDialog.show();
                }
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

    private void getUserCoupon(long total_price, int store_id) {
        // Asks for this store's coupons usable with total_price; only the first mall_store entry's
        // discounts fill the dialog.
        homeRepository.getCouponList(user.getSid(), store_id, 1, 20, 1, total_price, new NetCallBack<Coupons>() {

            @Override
            public void onSuccess(Coupons o) {
                if (o.getMall_store() == null || o.getMall_store().isEmpty()) {
                    ToastUtils.showShort(R.string.home_no_useful_coupon);
                } else {
                    mDialog.setCouponList(o.getMall_store().get(0).getDiscount());
                    mDialog.show();
                }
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


    /**
     * Price request for a new address with the promotions and coupons picked so far (ids 0 where
     * none is), not from a dialog, so no row title changes.
     */
    private void showPost() {
        promotionsType = 0;
        if (isBuyOne) {
            getBuyNowPost(shopPromotions.get(list.get(0).getStoreId(), 0), couponIds.get(list.get(0).getStoreId(), 0));
        } else {
            getBuyCartPost(getStoreDIds(), getUserDiscountIds());
        }
    }

    /**
     * Buy-now pricing uses only the first item of the first order.
     */
    private void getBuyNowPost(int storePromotionsId, int couponId) {
        OrderItem orderItem = list.get(0);
        OrderItem.OrderItemBean orderItemBean = orderItem.getList().get(0);
        homeRepository.getBuyNowPost(user.getSid(), orderItemBean.getPid(), orderItemBean.getNum(), orderItem.getStoreId(), selectAddress.getId(), storePromotionsId, couponId, new NetCallBack<Post>() {

            @Override
            public void onSuccess(Post o) {
                // The single reply replaces any earlier one, so setPrice counts no stale price.
                posts.clear();
                posts.add(o);
                setPrice();
                // promotionsType is 0 for requests not made from a dialog (showPost), so they set
                // no title.
                if (promotionsType == SHOP) {
                    // The tried id is stored only now, so a refused pick leaves the earlier one in
                    // place.
                    shopPromotions.put(list.get(selectPosition).getStoreId(), storePromotionsId);
                    list.get(selectPosition).setShopPromotionsTitle(mDialog.getPromotionTitle());
                } else if (promotionsType == COUPON) {
                    couponIds.put(list.get(selectPosition).getStoreId(), couponId);
                    list.get(selectPosition).setCouponTitle(mDialog.getPromotionTitle());
                }
                // With promotionsType 0 this still refreshes the last clicked row, which is
                // position 0 before any click.
                submitOrderAdapter.notifyItemChanged(selectPosition);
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


    private void getBuyCartPost(String storePromotions, String coupon) {
        // storePromotions and coupon hold one id per order, in list order, with 0 where none is
        // picked.
        homeRepository.getBuyCartPost(user.getSid(), ids, storeIds, selectAddress.getId(), storePromotions, coupon, new NetCallBack<List<Post>>() {

            @Override
            public void onSuccess(List<Post> o) {
                posts.clear();
                // This reply's list replaces all earlier store prices.
                posts.addAll(o);
                setPrice();
                if (promotionsType == SHOP) {
                    list.get(selectPosition).setShopPromotionsTitle(mDialog.getPromotionTitle());
                } else if (promotionsType == COUPON) {
                    list.get(selectPosition).setCouponTitle(mDialog.getPromotionTitle());
                }
                submitOrderAdapter.notifyItemChanged(selectPosition);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(msg);
                // Puts back the id the refused pick replaced, which the row's title still shows.
                if (promotionsType == SHOP) {
                    shopPromotions.put(list.get(selectPosition).getStoreId(), previousPick);
                } else if (promotionsType == COUPON) {
                    couponIds.put(list.get(selectPosition).getStoreId(), previousPick);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initEvent() {
        findViewById(R.id.home_iv_close).setOnClickListener(view -> findViewById(R.id.home_ll_notice_bar).setVisibility(View.GONE));
        findViewById(R.id.home_btn_submit_order).setOnClickListener(v -> {
            // Without a logged-in user, submit routes to login instead of paying.
            if (User.getCurrentUser() == null) {
                ARouter.getInstance().build("/user/Login").navigation();
                return;
            }
            if (selectAddress == null) {
                ToastUtils.showShort(R.string.home_please_select_the_shipping_address_first);
                return;
            }
            if (isBuyOne) {
                buyNow();
            } else {
                buyByCart();
            }
        });
        findViewById(R.id.home_rl_select_address).setOnClickListener(v -> {//跳转到选择收货地址页面
            // Uses request code 5; onActivityResult takes the picked address only when the picker
            // answers with result code 6.
            ARouter.getInstance().build("/user/ShippingAddress").withBoolean("isChoose", true).navigation(this, 5);
        });
    }

    /**
     * Needs at least one price reply, because totalPrice holds a real total only after setPrice.
     */
    private void buyNow() {//跳转到选择支付方式页面
        if (posts != null && !posts.isEmpty()) {
            ChoosePayTypeActivity.start(this, totalPrice,
                    list.get(0).getList().get(0).getNum(),
                    list.get(0).getList().get(0).getPid(),
                    list.get(0).getStoreId(),
                    selectAddress.getId(),
                    shopPromotions.get(list.get(selectPosition).getStoreId(), 0),
                    couponIds.get(list.get(selectPosition).getStoreId(), 0),
                    list.get(0).getNote());
            // Finishing here means going back from the payment screen skips this one.
            finish();
        } else {
            ToastUtils.showShort(R.string.home_postage_information_acquisition_failed);
        }
    }

    private void buyByCart() {
        if (posts != null && !posts.isEmpty()) {
            // Sends the same id strings as the last cart price request, plus one note per order.
            ChoosePayTypeActivity.start(this, totalPrice, ids, storeIds, selectAddress.getId(), getStoreDIds(), getUserDiscountIds(), createNotesJson());
            finish();
        } else {
            ToastUtils.showShort(R.string.home_postage_information_acquisition_failed);
        }
    }

    /**
     * Joins store ids with commas and, per order, product ids with dashes, with orders separated
     * by commas. For example, store 7 with pids 11 and 12, then store 9 with pid 20, give ids
     * "11-12,20" and storeIds "7,9".
     */
    private void initIdsAndStoreIds() {
        StringBuilder idsStringBuilder = new StringBuilder();
        StringBuilder storeIdsStringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            OrderItem orderItem = list.get(i);
            storeIdsStringBuilder.append(orderItem.getStoreId());
            if (i < list.size() - 1) {
                storeIdsStringBuilder.append(",");
            }
            List<OrderItem.OrderItemBean> beans = orderItem.getList();
            for (int j = 0; j < beans.size(); j++) {
                OrderItem.OrderItemBean bean = beans.get(j);
                if (j == 0 && i > 0) {
                    idsStringBuilder.append(",");
                }
                idsStringBuilder.append(bean.getPid());
                if (j < beans.size() - 1) {
                    idsStringBuilder.append("-");
                }
            }
        }
        ids = idsStringBuilder.toString();
        storeIds = storeIdsStringBuilder.toString();
    }

    /**
     * One note string per order in list order, with null written as an empty string, e.g. ["leave
     * at door",""].
     */
    private String createNotesJson() {
        JSONArray jsonArray = new JSONArray();
        for (OrderItem orderItem : list) {
            String note = orderItem.getNote();
            if (note == null) note = "";
            jsonArray.put(note);
        }
        KLog.e("CYTAG", jsonArray.toString());
        return jsonArray.toString();
    }

    /**
     * One shop promotion id per order, 0 where none is stored. With stores 7 and 9 and only 7
     * mapped to 3, this gives "3,0". Orders sharing a store get the same id.
     */
    private String getStoreDIds() {
        StringBuilder sib = new StringBuilder();
        int i = 0;
        for (OrderItem orderItem : list) {
            int id = shopPromotions.get(orderItem.getStoreId(), 0);
            if (i <= 0) {
                sib.append(id);
            } else {
                sib.append(",").append(id);
            }
            i++;
        }
        return sib.toString();
    }

    /**
     * Same shape as getStoreDIds, but read from couponIds.
     */
    private String getUserDiscountIds() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (OrderItem orderItem : list) {
            int id = couponIds.get(orderItem.getStoreId(), 0);
            if (i <= 0) {
                stringBuilder.append(id);
            } else {
                stringBuilder.append(",").append(id);
            }
            i++;
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer to request code 5 that has result code 6 and data counts; the new address
        // then re-prices the order through showPost.
        if (requestCode == 5 && resultCode == 6 && data != null) {
            this.selectAddress = data.getParcelableExtra("address");
            setAddressInfo();
            showPost();
        }
    }

}
