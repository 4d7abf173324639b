/*
 * Wraps each remote call of the home module in one method that fills a RetrofitClient.Builder and
 * hands it, with the caller's NetCallBack, to the shared RetrofitClient instance. Each method
 * names the endpoint with setType and attaches the lifecycle provider kept from construction.
 * Every method except getHomeJsonStr also declares the expected result, through setDataClass or,
 * for generic lists, setDataType with a Gson TypeToken. No method returns a value or looks at the
 * response, so results and failures reach the caller only through the callback. getBuyNowPost and
 * getBuyCartPost send most of the keys that buyNow and buyByCart send, so each pair has to change
 * together.
 */
package com.dalmenix.ebuy.module_home.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.Address;
import com.priretia.base.model.serviece.NetCallBack;
import com.google.gson.reflect.TypeToken;
import com.dalmenix.ebuy.module_home.model.bean.Comments;
import com.dalmenix.ebuy.module_home.model.bean.Coupon;
import com.dalmenix.ebuy.module_home.model.bean.Coupons;
import com.dalmenix.ebuy.module_home.model.bean.GenerateOrders;
import com.dalmenix.ebuy.module_home.model.bean.GoodsDetail;
import com.dalmenix.ebuy.module_home.model.bean.HomeGoods;
import com.dalmenix.ebuy.module_home.model.bean.HotKey;
import com.dalmenix.ebuy.module_home.model.bean.Post;
import com.dalmenix.ebuy.module_home.model.bean.PrePay;
import com.dalmenix.ebuy.module_home.model.bean.Statistics;
import com.dalmenix.ebuy.module_home.model.bean.Store;
import com.dalmenix.ebuy.module_home.model.bean.StoreBanner;
import com.dalmenix.ebuy.module_home.model.bean.StoreNews;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method builds a fresh builder, so the only setup shared between calls is the provider
 * field.
 */
public class HomeRepository {
    /**
     * The only state here. It is set once in the constructor and attached to every request this
     * class builds, and nothing here checks it for null.
     */
    private LifecycleProvider lifecycleProvider;

    /**
     * The provider is stored as given, and a null one would be passed on to each builder as it is.
     */
    public HomeRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Unlike every other method here, this sets no data class, and it sends the fixed pair
     * home=home. The callback is typed String.
     */
    public void getHomeJsonStr(NetCallBack<String> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_App_index")
                .setLifecycleProvider(lifecycleProvider)
                .addParam("home", "home");
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * uid and pid go out as int parameters under the same names, and the result is read as a
     * GoodsDetail.
     */
    public void getGoodsDetail(int uid, int pid, NetCallBack<GoodsDetail> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_StoreGoods_detail")
                .setDataClass(GoodsDetail.class)
                .addParam("uid", uid)
                .addParam("pid", pid)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * Both the endpoint type and the name of the id parameter come from the caller, so one method
     * serves several list sources. For example, interfaceName "T", key "cid", id "5", page 1 and
     * size 20 send cid=5, page=1 and size=20 to type T and read a HomeGoods. A null key would put
     * a null parameter name into the builder.
     */
    public void getRecommendData(String interfaceName, String key, String id, int page, int size, NetCallBack<HomeGoods> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType(interfaceName)
                .setDataClass(HomeGoods.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam(key, id)
                .addParam("page", page)
                .addParam("size", size)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 立即购买下订单
     */
    public void buyNow(String sid, int storeId, int psku, int addressId, int count, int storeDiscountId, int userDiscountId, long wallet, String notes, NetCallBack<GenerateOrders> callBack) {
        // Parameters go through a map here instead of addParam. The first seven keys are the same
        // as in getBuyNowPost; keep the two in step when renaming.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("store_id", storeId);
        map.put("psku_id", psku);
        map.put("address_id", addressId);
        map.put("count", count);
        map.put("store_discount_id", storeDiscountId);
        map.put("user_discount_id", userDiscountId);
        // wallet is a long here, while buyByCart puts a double under the same key.
        map.put("wallet", wallet);
        map.put("note", notes);
        // The result is read as a GenerateOrders, the same class buyByCart reads, so both purchase
        // paths hand back the same shape.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Order_addOne")
                .setDataClass(GenerateOrders.class)
                .setLifecycleProvider(lifecycleProvider)
                .setParams(map)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 校验支付密码
     */
    public void checkPayPassWord(String sid, String pwd, NetCallBack<List> callBack) {
        // The result is a raw List, so this code does not fix its element type. The password is
        // sent as given under the key pass.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setDataClass(List.class)
                .setType("BY_User_checkPayPass")
                .addParam("sid", sid)
                .addParam("pass", pwd)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 设置支付密码
     */
    public void setPayPassword(String sid, String pwd, NetCallBack<List> callBack) {
        // Sends the same two keys as checkPayPassWord, sid and pass, to a different type, and also
        // reads a raw List.
        RetrofitClient.Builder builder = new RetrofitClient.Builder().setType("BY_User_setPay")
                .setDataClass(List.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                .addParam("pass", pwd)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * Reads a single Address for the session id. getAddressList takes the same sid but reads a raw
     * List.
     */
    public void getDefaultAddress(String sid, NetCallBack<Address> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Address_getDefault")
                .setDataClass(Address.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    public void getAddressList(String sid, NetCallBack<List> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Address_all")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * The pid argument is sent under psku_id, the same key that buyNow and getBuyNowPost use, and
     * the result is typed String.
     */
    public void addCart(String sid, int pid, int count, NetCallBack<String> callBack) {
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Shopcart_add")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("psku_id", pid)
                .addParam("count", count)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 从购物车购买
     */
    public void buyByCart(String sid, String arr, String sArr, int addressId, String storeDiscountIds, String userDiscountIds, double wallet, String notes, NetCallBack<GenerateOrders> callBack) {
        // The keys mirror getBuyCartPost, plus wallet and notes_json. arr and sArr are passed
        // through as already built strings.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("ids", arr);
        map.put("store_ids", sArr);
        map.put("address_id", addressId);
        map.put("store_discount_ids", storeDiscountIds);
        map.put("user_discount_ids", userDiscountIds);
        map.put("wallet", wallet);
        map.put("notes_json", notes);
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Order_add")
                .setDataClass(GenerateOrders.class)
                .setParams(map)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 立即购买，获取运费优惠等金额信息
     */
    public void getBuyNowPost(String sid, int pid, int count, int store_id, int address_id, int store_discount_id, int user_discount_id, NetCallBack<Post> callBack) {
        // The map holds the seven keys that buyNow also sends, without wallet or note, and the
        // result is one Post. The int arguments are autoboxed to Integer as they go into the
        // Object-valued map.
        Map<String, Object> map = new HashMap<>();
        map.put("sid", sid);
        map.put("store_id", store_id);
        map.put("psku_id", pid);
        map.put("address_id", address_id);
        map.put("count", count);
        map.put("store_discount_id", store_discount_id);
        map.put("user_discount_id", user_discount_id);
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Shopcart_postNow")
                .setDataClass(Post.class)
                .setParams(map)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 购物车购买，获取运费优惠等金额信息
     */
    public void getBuyCartPost(String sid, String cids, String sids, int address_id, String store_discount_ids, String user_discount_ids, NetCallBack<List<Post>> callBack) {
        // The anonymous TypeToken subclass keeps the full generic type List<Post>, which a class
        // literal cannot carry, so the element type Post is available to whatever reads the
        // response. The cart preview yields a list, where getBuyNowPost yields a single Post.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Shopcart_postFee")
                .setDataType(new TypeToken<List<Post>>() {
                }.getType())
                .addParam("sid", sid).addParam("ids", cids)
                .addParam("store_ids", sids).addParam("address_id", address_id)
                .addParam("store_discount_ids", store_discount_ids)
                .addParam("user_discount_ids", user_discount_ids)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 搜索商品及列表数据
     */
    public void searchGoods(String search, int cid, int sid, int cidPri, int min, int max, int price_desc, int price_asc, int sales, int page, int size, NetCallBack<HomeGoods> callBack) {
        // Every filter and sort flag is always sent, whatever its value.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_StoreGoods_list")
                .setDataClass(HomeGoods.class)
                .addParam("kword", search)
                .addParam("cid", cid).addParam("sid", sid)
                .addParam("cid_pri", cidPri).addParam("price_min", min)
                .addParam("price_max", max).addParam("price_desc", price_desc)
                .addParam("price_asc", price_asc).addParam("sales", sales)
                .addParam("page", page).addParam("size", size)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取推荐搜索词汇
     */
    public void getHotKey(int size, NetCallBack<List<HotKey>> callBack) {
        // Only the size is sent, with no sid, and the element type HotKey comes from the
        // TypeToken.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Store_hotKeys")
                .setDataType(new TypeToken<List<HotKey>>() {
                }.getType())
                .setLifecycleProvider(lifecycleProvider)
                .addParam("size", size);
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取店铺信息
     */
    public void getStoreInfo(int uid, int store_id, NetCallBack<Store> callBack) {
        // uid and store_id go out as ints. Unlike getStoreBanners, this identifies the user by the
        // int uid rather than the String sid.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()

                .setType("BY_Store_info")
                .setDataClass(Store.class)
                .addParam("uid", uid)
                .addParam("store_id", store_id)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }


    /**
     * 获取店铺的举封面
     */
    public void getStoreBanners(String sid, int storeId, NetCallBack<List<StoreBanner>> callBack) {
        // Sends the String session sid together with the int storeId under store_id. The list
        // element type comes from the TypeToken.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_MallStorePoster_poster")
                .setLifecycleProvider(lifecycleProvider)
                .setDataType(new TypeToken<List<StoreBanner>>() {
                }.getType())
                .addParam("sid", sid)
                .addParam("store_id", storeId)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 收藏和取消收藏
     */
    public void starOrUnStar(String sid, int id, int type, int flag, NetCallBack<List> callBack) {
        // type and flag are sent as fav_type and fav_val without any check here, so whatever ints
        // the caller passes reach the request. The result is a raw List.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_User_fav")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .addParam("id", id)
                .addParam("fav_type", type)
                .addParam("fav_val", flag)
                .setLifecycleProvider(lifecycleProvider)
                ;

        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取店铺优惠券
     */
    public void getStoreCoupon(int store_id, int uid, NetCallBack<List<Coupon>> callBack) {
        // Reads a List<Coupon>, the same element type getShopPromotions reads, but sends uid as
        // well as store_id.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Discount_store")
                .setDataType(new TypeToken<List<Coupon>>() {
                }.getType())
                .addParam("store_id", store_id)
                .addParam("uid", uid)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取用户优惠券
     */
    public void getCouponList(String sid, int store_id, int page, int size, int canUse, long totleFee, NetCallBack<Coupons> callBack) {
        // canUse goes out as status and totleFee as money, a long. The result is the Coupons
        // wrapper rather than a List<Coupon>.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Discount_user")
                .setDataClass(Coupons.class)
                .addParam("sid", sid)
                .addParam("store_id", store_id)
                .addParam("page", page)
                .addParam("size", size)
                .addParam("status", canUse)
                .addParam("money", totleFee)
                .setLifecycleProvider(lifecycleProvider)
        ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取店铺促销信息
     */
    public void getShopPromotions(int sid, NetCallBack<List<Coupon>> callback) {
        // Builds the request inline through Builder.create() and sets the type last. The int
        // parameter named sid is sent as store_id.
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .addParam("store_id", sid)
                .setDataType(new TypeToken<List<Coupon>>() {
                }.getType())
                .setLifecycleProvider(lifecycleProvider)
                .setType("BY_Discount_sales"), callback);
    }

    /**
     * 获取新闻资讯数据
     *
     * @param sid 店铺ID
     * @param callBack 回调
     */
    public void getStoreNews(int sid, int page, int size, NetCallBack<StoreNews> callBack) {
        // Passes StoreNews.class to setDataType. A Class is itself a java.lang.reflect.Type, so
        // this compiles and reads a StoreNews without a TypeToken.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Store_poster")
                .setDataType(StoreNews.class)
                .addParam("store_id", sid)
                .addParam("page", page)
                .addParam("size", size)
                .setLifecycleProvider(lifecycleProvider)
        ;

        RetrofitClient.getInstance().execute(builder, callBack);
    }


    /**
     * 领取优惠券
     */
    public void receiveCoupon(String sid, int couponId, NetCallBack<String> callBack) {
        // couponId is sent under the key did, and the result is typed String.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_Discount_get")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("did", couponId)
                .setLifecycleProvider(lifecycleProvider)
        ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    /**
     * 获取商品评论
     */
    public void getGoodsComments(int pid, int page, int size, NetCallBack<Comments> callBack) {
        // Paged by page and size like getRecommendData and searchGoods. Only the product id pid is
        // sent, with no session id.
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .setType("BY_StoreGoods_comList")
                .setDataClass(Comments.class)
                .addParam("pid", pid)
                .addParam("page", page)
                .addParam("size", size)
                .setLifecycleProvider(lifecycleProvider), callBack);
    }

    /**
     * 获取用户的订单和信息数量
     */
    public void getStatistics(String sid, NetCallBack<Statistics> callBack) {
        // The only call here that reads a Statistics, and sid is its sole parameter.
        RetrofitClient.Builder builder = new RetrofitClient.Builder()
                .setType("BY_User_stat").setDataClass(Statistics.class)
                .addParam("sid", sid)
                .setLifecycleProvider(lifecycleProvider)
                ;
        RetrofitClient.getInstance().execute(builder, callBack);
    }

    public void prePay(String sid, String orderCode, int payType, NetCallBack<PrePay> callback) {
        // orderCode goes out as order_code and payType as pay_type, the same names as the field
        // order_code in GenerateOrders.OrderBean and the field pay_type in PrePay. The result is
        // read as a PrePay.
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .setType("BY_Order_prepay")
                .setDataClass(PrePay.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .addParam("pay_type", payType)
                .setLifecycleProvider(lifecycleProvider), callback);
    }
}
