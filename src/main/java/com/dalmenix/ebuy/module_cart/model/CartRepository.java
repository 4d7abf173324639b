/*
 * Wraps the cart's remote calls. Each method builds a RetrofitClient request that names a server
 * action type and adds the session id plus call-specific parameters. It declares the class the
 * response is parsed into, attaches the stored lifecycle provider and hands the result to the
 * caller's callback. The repository keeps no cart data itself, so callers must pass the session id
 * on every call.
 */
package com.dalmenix.ebuy.module_cart.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.serviece.NetCallBack;
import com.dalmenix.ebuy.module_cart.model.bean.Count;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class CartRepository {

   /**
    * Supplied by the constructor's caller and attached to every request built below.
    */
   private LifecycleProvider lifecycleProvider;
   public CartRepository(LifecycleProvider lifecycleProvider){
       this.lifecycleProvider=lifecycleProvider;
   }

    /**
     * The response is parsed as a raw List, so element types are left to the caller.
     */
    public void getCartList(String sid,NetCallBack<List> netCallBack){
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_Shopcart_all")
                .addParam("sid",sid)
                .setDataClass(List.class)
                .setLifecycleProvider(lifecycleProvider),netCallBack);
    }

    public void delCarts(String sid, String ids, NetCallBack<List> back){
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_Shopcart_dels")
                .setDataClass(List.class)
                .addParam("sid",sid)
                .addParam("ids",ids)
                .setLifecycleProvider(lifecycleProvider),back);
    }

    /**
     * Sends one cart line's id and the requested count; the server answers with a Count, whose
     * value CartFragment applies in place of the requested one.
     */
    public void changeCount(String sid, int cartId, int count, NetCallBack<Count> callBack){
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_Shopcart_setCount")
                .setDataClass(Count.class)
                .addParam("sid",sid)
                .addParam("id",cartId)
                .addParam("count",count)
                .setLifecycleProvider(lifecycleProvider),callBack);
    }

    public void moveToFav(String sid, String ids, NetCallBack<String> back){
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder()
                .setType("BY_Shopcart_favs")
                .setDataClass(String.class)
                .addParam("sid",sid)
                .addParam("ids",ids)
                .setLifecycleProvider(lifecycleProvider),back);
    }
}
