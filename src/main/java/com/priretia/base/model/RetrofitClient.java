/*
 * Sends every API call as one form POST through a single ApiService. The Builder supplies the
 * "type" field, the parameters, and the target type for the response's data. The raw body is
 * parsed into BaseResponse on the IO thread. The callback then runs on the main thread: onSuccess
 * for code 0, onFail otherwise, and onFinish after either. Retrofit is rebuilt whenever the
 * configured base URL changes.
 */
package com.priretia.base.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priretia.base.model.bean.BaseResponse;
import com.priretia.base.model.config.PublicNetParams;
import com.priretia.base.model.serviece.ApiService;
import com.priretia.base.model.serviece.NetCallBack;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：每个请求由 Builder 描述（type、参数、返回数据的类型），
 * 结果在主线程通过 NetCallBack 回调
 */
public class RetrofitClient {
    /**
     * The instance is created lazily and shared process-wide. getInstance is synchronized, so only
     * one instance is made.
     */
    private static RetrofitClient instance;
    private final Gson gson = new Gson();
    private Retrofit retrofit;
    private ApiService apiService;

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        String baseUrl = PublicNetParams.getBaseUrl();
        // Retrofit and apiService are rebuilt together when the base URL changes, so switching
        // servers takes effect on the next request. Each rebuild also makes a new OkHttpClient.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(Builder builder, NetCallBack<T> callBack) {
        // Called for its side effect, so that apiService exists and matches the current base URL.
        getRetrofit();
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : builder.params.entrySet()) {
            // Null values are dropped, and others become strings through String.valueOf. For
            // example, addParam("page", 2) sends page=2.
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Put last, so a param named "type" is always replaced by the builder's type.
        fields.put("type", builder.type);

        // subscribeOn moves the request and decode onto an IO thread, and observeOn delivers
        // results on the main thread.
        Observable<BaseResponse<Object>> observable = apiService.post(fields)
                .map(body -> decode(body.string(), builder))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (builder.lifecycleProvider != null) {
            // When the lifecycle ends, the stream stops and none of the callbacks run, not even
            // onFinish.
            observable = observable.compose(builder.lifecycleProvider.bindToLifecycle());
        }
        observable.subscribe(response -> {
            if (response.getCode() == 0) {
                // This cast is unchecked, so T must match what decode produced. For example, a
                // NetCallBack<String> gets raw JSON text when no data type is set. Absent or null
                // data arrives as null.
                callBack.onSuccess((T) response.getData());
            } else {
                // The message may be null when the response has no msg field.
                callBack.onFail(response.getMsg());
            }
            callBack.onFinish();
        }, throwable -> {
            // Network errors, malformed JSON and a missing "code" field all arrive here. The
            // message may be null.
            callBack.onFail(throwable.getMessage());
            callBack.onFinish();
        });
    }

    /**
     * data 按 dataType / dataClass 解析；没有指定或为 String 时交出原始 JSON 文本
     */
    private BaseResponse<Object> decode(String text, Builder builder) {
        // The body must be a JSON object with an integer "code". Otherwise an exception is thrown,
        // which reaches the error path of execute.
        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
        JsonElement data = json.get("data");
        JsonElement msg = json.get("msg");
        Object value = null;
        if (data != null && !data.isJsonNull()) {
            // dataType takes precedence over dataClass when both are set.
            if (builder.dataType != null) {
                value = gson.fromJson(data, builder.dataType);
            } else if (builder.dataClass == null || builder.dataClass == String.class) {
                // Example with no target type: data "ok" yields ok without quotes, data 5 yields
                // "5", and data {"a":1} yields the text {"a":1}.
                value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            } else {
                value = gson.fromJson(data, builder.dataClass);
            }
        }
        return new BaseResponse<>(json.get("code").getAsInt(),
                msg == null || msg.isJsonNull() ? null : msg.getAsString(), value);
    }

    public static class Builder {
        private String type;
        /**
         * Keys are unique. A repeated addParam, or a setParams entry with the same key, replaces
         * the earlier value.
         */
        private final Map<String, Object> params = new HashMap<>();
        private Class<?> dataClass;
        /**
         * Used for generic targets such as a list of beans, which a Class object cannot describe.
         */
        private Type dataType;
        /**
         * Optional. Without it, callbacks can still run after the page is gone.
         */
        private LifecycleProvider lifecycleProvider;

        public static Builder create() {
            return new Builder();
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder setDataClass(Class<?> dataClass) {
            this.dataClass = dataClass;
            return this;
        }

        public Builder setDataType(Type dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setLifecycleProvider(LifecycleProvider lifecycleProvider) {
            this.lifecycleProvider = lifecycleProvider;
            return this;
        }
    }
}
