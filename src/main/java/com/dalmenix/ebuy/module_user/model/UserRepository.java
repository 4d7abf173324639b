/*
 * Sends the user module's requests to the server: login and sign-up, profile edits, passwords,
 * favourites, footprints, orders, coupons, refunds, comments, payment, wallet history, reports and
 * logistics. Each public method fills a RetrofitClient.Builder with a request type string, named
 * parameters and usually a result class, then passes the builder and the caller's NetCallBack to
 * the shared RetrofitClient instance's execute. The only state is the LifecycleProvider given to
 * the constructor, which every request attaches. No method returns a value; outcomes reach the
 * caller only through the callback, so calls can be made in any order.
 */
package com.dalmenix.ebuy.module_user.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.User;
import com.priretia.base.model.config.PublicNetParams;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_user.model.bean.ChargeOrder;
import com.dalmenix.ebuy.module_user.model.bean.Footprint;
import com.dalmenix.ebuy.module_user.model.bean.LogisticsInfo;
import com.dalmenix.ebuy.module_user.model.bean.Order;
import com.dalmenix.ebuy.module_user.model.bean.OrderDetail;
import com.dalmenix.ebuy.module_user.model.bean.PrePay;
import com.dalmenix.ebuy.module_user.model.bean.Recharges;
import com.dalmenix.ebuy.module_user.model.bean.StarGoods;
import com.dalmenix.ebuy.module_user.model.bean.StarStores;
import com.dalmenix.ebuy.module_user.model.bean.Statistics;
import com.dalmenix.ebuy.module_user.model.bean.UserCoupon;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * Holds no request state of its own, so one instance can issue any number of calls; callers only
 * need to supply the lifecycle provider once.
 */
public class UserRepository {
    /**
     * Set once by the constructor and passed to setLifecycleProvider on every builder below; a
     * null here is passed along unchanged.
     */
    private LifecycleProvider lifecycleProvider;

    /**
     * Requests built later all use this provider, so the repository should be created by the
     * component whose lifecycle those requests should follow.
     */
    public UserRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Sends the account as name and the password as pass under BY_User_login, and asks for the
     * result to be parsed as a User.
     */
    public void login(String account, String password, NetCallBack<User> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_login")
                .setDataClass(User.class)
                .addParam("name", account)
                .addParam("pass", password)
                .setLifecycleProvider(lifecycleProvider), callBack);
    }


    /**
     * Registers or logs in through Facebook by sending the display name, email and Facebook id as
     * f_id; the result is parsed as a User, the same class as the password login.
     */
    public void loginByFaceBook(String name,
                                String email,
                                String fId,
                                NetCallBack<User> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Facebook_reg")
                .setLifecycleProvider(lifecycleProvider)
                .setDataClass(User.class)
                .addParam("name", name)
                .addParam("email", email)
                .addParam("f_id", fId), callBack

        );
    }

    /**
     * Links a Facebook id to an existing account given by uid and sid; it is the only method here
     * that sets no data class, although its callback expects a String.
     */
    public void bindFaceBook(String fId,
                             int uid,
                             String sid,
                             NetCallBack<String> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Facebook_binding")
                .setLifecycleProvider(lifecycleProvider)
                .addParam("f_id", fId)
                .addParam("uid", uid)
                .addParam("sid", sid), callBack

        );
    }


    /**
     * Fetches the current user again for the given sid, parsed as a User, so callers can refresh
     * cached profile data after an edit.
     */
    public void refreshUserInfo(String sid, NetCallBack<User> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_info")
                .setDataClass(User.class)
                .addParam("sid", sid)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Sends the new nickname as nick; the callback receives a Boolean, which is the class
     * requested here.
     */
    public void updateNickName(String sid, String nickName, NetCallBack<Boolean> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_editNick")
                .setDataClass(Boolean.class)
                .addParam("sid", sid)
                .addParam("nick", nickName)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * The sex value is sent as an int without any range check, so the caller must pass a value the
     * server accepts.
     */
    public void updateSex(String sid, int sex, NetCallBack<Boolean> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_updateSex")
                .setDataClass(Boolean.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                .addParam("sex", sex), callBack
        );
    }

    /**
     * 注册
     */
    public void register(String account, String pass, String code, String icCode, String cameFrom, NetCallBack<String> callBack) {
        // The same account string is sent as both name and phone, so registering with account 0123
        // sends name=0123 and phone=0123; the invite code goes as ic_code and the origin as
        // came_from.
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_reg")
                .setDataClass(String.class)
                .addParam("name", account)
                .addParam("phone", account)
                .addParam("pass", pass)
                .addParam("code", code)
                .addParam("ic_code", icCode)
                .addParam("came_from", cameFrom)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Needs the sid, the phone, the SMS code and the new password twice, as pass and rePass; this
     * method does not check that the two passwords match, and the result is parsed as a raw List.
     */
    public void resetPassword(String sid, String securityMobile, String verifyCode,
                              String passWord, String rePassWord, NetCallBack<List> callBack) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_User_resetPass")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .addParam("phone", securityMobile)
                .addParam("code", verifyCode)
                .addParam("pass", passWord)
                .addParam("rePass", rePassWord)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Requests an SMS code for the given phone; sms_type, post and uid are sent as given, and the
     * callback gets the result as a String.
     */
    public void getVerifyCode(int smsType, String mobile, String post, int uid, NetCallBack<String> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Msg_sms")
                .setDataClass(String.class)
                .addParam("sms_type", smsType)
                .addParam("post", post)
                .addParam("phone", mobile)
                .addParam("uid", uid)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Changes the login password under BY_User_changePass; the result is parsed as a raw List, as
     * in resetPassword.
     */
    public void updatePassword(
            String sid, String oldPassword, String newPassword,
            NetCallBack<List> callBack
    ) {
        // The old password is sent as pass and the new one as newPass.
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_changePass")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .addParam("pass", oldPassword)
                .addParam("newPass", newPassword)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    public void updatePayPwd(
            String sid, String oldPWD, String newPWD,
            NetCallBack<String> callBack
    ) {
        // Uses the same pass and newPass keys as updatePassword but the BY_User_updatePayPass
        // type, so only the type string tells the server which password is meant.
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_User_updatePayPass")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("pass", oldPWD)
                .addParam("newPass", newPWD)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Fetches the per-user counters for the sid, parsed as Statistics.
     */
    public void getStatistics(String sid, NetCallBack<Statistics> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_stat")
                .setDataClass(Statistics.class)
                .addParam("sid", sid)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Shares BY_User_favList with getStarStores; here fav_type is fixed at 1 and the result class
     * is StarGoods, so only those two values set the two lists apart. Page and size are passed
     * through unchanged.
     */
    public void getStarGoods(String sid, int page, int size,
                             NetCallBack<StarGoods> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_favList")
                .setDataClass(StarGoods.class)
                .addParam("sid", sid)
                .addParam("fav_type", 1)
                .addParam("page", page)
                .addParam("size", size)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Same request as getStarGoods except fav_type is 3 and the reply is parsed as StarStores;
     * changing either number alone would mix up the two result shapes.
     */
    public void getStarStores(String sid, int page, int size,
                              NetCallBack<StarStores> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_favList")
                .setDataClass(StarStores.class)
                .addParam("sid", sid)
                .addParam("fav_type", 3)
                .addParam("page", page)
                .addParam("size", size)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * The step type is chosen by the caller and sent as step_type; unlike the favourite lists this
     * request carries no page or size.
     */
    public void getFootprint(int stepType, String sid,
                             NetCallBack<Footprint> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_stepList")
                .setDataClass(Footprint.class)
                .addParam("step_type", stepType)
                .addParam("sid", sid)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * The order status travels as a String while the order type is an int; both are passed as
     * given with page and size, and the reply is parsed as Order.
     */
    public void getOrderList(String sid, String orderStatus, int orderType, int page, int size,
                             NetCallBack<Order> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Order_list")
                .setDataClass(Order.class)
                .addParam("sid", sid)
                .addParam("order_status", orderStatus)
                .addParam("order_type", orderType)
                .addParam("page", page)
                .addParam("size", size)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Cancels the order named by order_code for this sid; the result is parsed as a raw List.
     */
    public void cancelOrder(String sid, String orderCode,
                            NetCallBack<List> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Order_cancel")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Uses BY_User_fav with the same fav_type key as the favourite lists, so the type sent here
     * should match the one used when listing; fav_val carries the state to set.
     */
    public void starOrUnStar(String sid, int id, int type, int favState,
                             NetCallBack<List> netCallBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_fav")
                .setDataClass(List.class)
                .addParam("sid", sid)
                .addParam("id", id)
                .addParam("fav_type", type)
                .addParam("fav_val", favState)
                .setLifecycleProvider(lifecycleProvider), netCallBack
        );
    }

    /**
     * Confirms receipt of one order by order_code; the result is parsed as a String.
     */
    public void confirmReceipt(String sid, String orderCode,
                               NetCallBack<String> callBack) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_Order_sure")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Loads one order by order_code, parsed as OrderDetail, using the same two parameters as
     * cancelOrder, confirmReceipt and deleteOrder.
     */
    public void getOrderDetail(String sid, String orderCode,
                               NetCallBack<OrderDetail> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Order_detail")
                .setDataClass(OrderDetail.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * Deletes the order named by order_code; here the lifecycle provider is set before the
     * parameters, which does not change the keys sent.
     */
    public void deleteOrder(String sid, String orderCode,
                            NetCallBack<String> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Order_del")
                .setDataClass(String.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                .addParam("order_code", orderCode), callBack
        );
    }

    /**
     * Sends store_id, page, size and status together; the reply is parsed as UserCoupon.
     */
    public void getCouponList(String sid, int storeId, int page, int size, int status,
                              NetCallBack<UserCoupon> callBack
    ) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Discount_user")
                .setDataClass(UserCoupon.class)
                .addParam("sid", sid)
                .addParam("store_id", storeId)
                .addParam("page", page)
                .addParam("size", size)
                .addParam("status", status)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Needs no sid, only the store id, and reuses UserCoupon as the result class; the type is set
     * last in the chain here.
     */
    public void getShopPromotions(int storeId,
                                  NetCallBack<UserCoupon> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .addParam("store_id", storeId)
                .setDataClass(UserCoupon.class)
                .setLifecycleProvider(lifecycleProvider)

                .setType("BY_Discount_sales"), callBack
        );
    }

    /**
     * The remark argument is sent under the key detail, not remark; attach is passed as one
     * String, and the item, reason and goods status are sent as ints.
     */
    public void requestRefund(String sid, int applyType, String attach, String remark,
                              int goodsStatus, int itemId, int reasonStatus, String orderCode,
                              NetCallBack<String> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_Order_refundApply")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("apply_type", applyType)
                .addParam("attach", attach)
                .addParam("detail", remark)
                .addParam("goods_status", goodsStatus)
                .addParam("item_id", itemId)
                .addParam("reason_status", reasonStatus)
                .addParam("order_code", orderCode)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Sends one item id and one score as ints, while notes and attachments arrive already
     * serialised as JSON strings in notes_json and attachs_json; the three extra scores go in
     * express_scores, delivery_scores and service_scores.
     */
    public void publishComment(String sid, String orderCode, int itemIds, int scores, String notesJson, String attachsJson, int expressScores, int deliveryScores, int serviceScores,
                               NetCallBack<String> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_Order_comment")
                .setDataClass(String.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .addParam("item_ids", itemIds)
                .addParam("scores", scores)
                .addParam("notes_json", notesJson)
                .addParam("attachs_json", attachsJson)
                .addParam("express_scores", expressScores)
                .addParam("delivery_scores", deliveryScores)
                .addParam("service_scores", serviceScores)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Sends the order code and pay type under BY_Order_prepay and returns a PrePay through the
     * callback.
     */
    public void prePay(String sid, String orderCode, int payType,
                       NetCallBack<PrePay> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_Order_prepay")
                .setDataClass(PrePay.class)
                .addParam("sid", sid)
                .addParam("order_code", orderCode)
                .addParam("pay_type", payType)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }


    /**
     * Pages through wallet history; dt_type is a String chosen by the caller, and the reply is
     * parsed as Recharges.
     */
    public void getRechargeList(String sid, String dtType, int page, int size,
                                NetCallBack<Recharges> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_User_walletHis")
                .setDataClass(Recharges.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                .addParam("dt_type", dtType)
                .addParam("page", page)
                .addParam("size", size), callBack
        );
    }

    /**
     * Sends the app version as app_ver, the picture list as pic and the url as link, so the
     * argument names differ from the keys the server receives.
     */
    public void report(String appver, String sid, String desc, String picList, String url,
                       NetCallBack<List> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create().setType("BY_App_report")
                .setDataClass(List.class)
                .addParam("app_ver", appver)
                .addParam("sid", sid)
                .addParam("desc", desc)
                .addParam("pic", picList)
                .addParam("link", url)
                .setLifecycleProvider(lifecycleProvider), callBack
        );
    }

    /**
     * The wallet amount is a long and is sent as given, with no conversion or range check; the
     * reply is parsed as ChargeOrder.
     */
    public void recharge(String sid, long wallet, String note, NetCallBack<ChargeOrder> callBack
    ) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .addParam("sid", sid)
                .addParam("wallet", wallet)
                .addParam("note", note)
                .setType("BY_Order_addWallet")
                .setLifecycleProvider(lifecycleProvider).setDataClass(ChargeOrder.class),
                callBack
        );
    }

    /**
     * Needs no sid; besides the tracking number it adds lang from PublicNetParams.getLanguage(),
     * read each time the request is built, and parses the reply as LogisticsInfo.
     */
    public void getLogisticsDetail(String exp_no, NetCallBack<LogisticsInfo> callBack) {
        RetrofitClient.getInstance().execute(RetrofitClient.Builder.create()
                .addParam("lang", PublicNetParams.getLanguage())
                .addParam("exp_no", exp_no)
                .setType("BY_Logistics_ztoLogistics")
                .setLifecycleProvider(lifecycleProvider)
                .setDataClass(LogisticsInfo.class), callBack
        );
    }

    /**
     * Sends the new pay password under the key pass with type BY_User_setPay; unlike updatePayPwd
     * there is no old password, and the result is parsed as a raw List.
     */
    public void setPayPassword(String sid, String payPassword, NetCallBack<List> callback) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_User_setPay")
                .setDataClass(List.class)
                .setLifecycleProvider(lifecycleProvider)
                .addParam("sid", sid)
                .addParam("pass", payPassword), callback
        );
    }
}
