/*
 * Retrofit interface that sends one image as a multipart POST to picture/upload. type and sid go
 * in the URL query, not in the form parts.
 */
package com.priretia.base.model.serviece;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 图片上传：返回 {code, msg, data:[{id, imgurl}]} 的原始 JSON
 */
public interface ImageUploadService {

    @Multipart
    @POST("picture/upload")
    Flowable<JsonObject> upload(@Part MultipartBody.Part image, @Query("type") String type, @Query("sid") String sid);
}
