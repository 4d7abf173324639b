/*
 * Retrofit interface with a single endpoint. Every call is a form-encoded POST to the relative
 * path api, with fields taken from the map, and the raw body comes back unparsed.
 */
package com.priretia.base.model.serviece;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 所有接口都走同一个地址，由参数 type 区分
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseBody> post(@FieldMap Map<String, String> params);
}
