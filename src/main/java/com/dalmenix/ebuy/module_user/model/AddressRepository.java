/*
 * Sends address requests to the server through the shared RetrofitClient instance. Each method
 * handles one operation: area-level lookup, listing, adding, updating, deleting or setting the
 * default. Each method fills a RetrofitClient.Builder with a request type, the expected result
 * class and its parameters. It then passes the builder and the caller's NetCallBack to execute, so
 * results arrive through the callback rather than as return values. Most methods also attach the
 * LifecycleProvider given to the constructor.
 */
package com.dalmenix.ebuy.module_user.model;

import com.priretia.base.model.RetrofitClient;
import com.priretia.base.model.bean.Address;
import com.priretia.base.model.serviece.NetCallBack;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressRepository {

    /**
     * This is set once in the constructor and is the repository's only state.
     */
    private LifecycleProvider lifecycleProvider;
    

    public AddressRepository(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * parentId is sent as the "parent" parameter. The response is parsed as a String.
     */
    public void getLevelList(int parentId,NetCallBack<String> callback) {
        RetrofitClient.getInstance().
                execute(new RetrofitClient.Builder().setDataClass(String.class)
                        .setType("BY_Config_area").addParam("parent", parentId).
                        setLifecycleProvider(lifecycleProvider), callback);
    }


    public void updateAddress(String sid, Address address, NetCallBack<Boolean> callBack) {
        // The keys match addAddress's parameters, plus the extra "id" entry taken from
        // address.getId(). A null address throws NullPointerException on that call.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sid", sid);
        map.put("id", address.getId());

        // The country is sent only by id, while province, city and area are sent both as ids and
        // as names.
        map.put("country", address.getCountry_id());
        map.put("province_id", address.getProvince_id());
        map.put("city_id", address.getCity_id());
        map.put("area_id", address.getArea_id());
        map.put("detail", address.getDetail());
        map.put("contact", address.getContact());
        map.put("mobile", address.getMobile());
        map.put("province", address.getProvince());
        map.put("city", address.getCity());
        map.put("area", address.getArea());
        // df is the same field the item binding compares with 0 to show or hide the default badge.
        map.put("df", address.getDf());
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setDataClass(Boolean.class).
                setType("BY_Address_upd").setParams(map).setLifecycleProvider(lifecycleProvider), callBack);

    }

    /**
     * The result is parsed into a raw List, and the callback receives it untyped.
     */
    public void getAddressList(String sid, NetCallBack<List> callBack) {
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Address_all").setDataClass(List.class)
                .addParam("sid", sid).setLifecycleProvider(lifecycleProvider), callBack);

    }

    /**
     * The address id and sid are the only parameters. The result is parsed as an Integer.
     */
    public void delAddress(String sid,int id,NetCallBack<Integer> callback){
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Address_del").setDataClass(Integer.class)
                .addParam("sid", sid).addParam("id",id), callback);
    }

    public void addAddress(String sid,Address address,NetCallBack<String> callback){
        // Parameters are chained with addParam instead of a map. A null address throws
        // NullPointerException at the first getter, before any request is built.
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Address_add").setDataClass(String.class)
                .addParam("sid", sid).addParam("country",address.getCountry_id()).addParam("province_id",address.getProvince_id())
                .addParam("city_id",address.getCity_id()).addParam("area_id",address.getArea_id()).addParam("detail",address.getDetail())
                .addParam("contact",address.getContact()).addParam("mobile",address.getMobile()).addParam("province",address.getProvince())
                .addParam("city",address.getCity()).addParam("area",address.getArea()).addParam("df",address.getDf()),callback);
    }

    public void setDefaultAddress(String sid,int id,NetCallBack<List> callBack){
        // The result is parsed as a raw List, the same class that getAddressList uses.
        RetrofitClient.getInstance().execute(new RetrofitClient.Builder().setType("BY_Address_setDefault").setDataClass(List.class)
                .addParam("sid", sid).addParam("id",id).setLifecycleProvider(lifecycleProvider),callBack);
    }


}
