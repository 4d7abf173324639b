/*
 * ARouter's serialization service, registered at "/home/json", which ARouter looks up to convert
 * objects to and from JSON. Every conversion goes to the shared Gson instance from FormatUtils.
 */
package com.dalmenix.ebuy.module_home.ui.adapter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.priretia.base.utils.FormatUtils;

import java.lang.reflect.Type;

/**
 * JSON转化工具
 */
@Route(path = "/home/json")
public class JSONConvertAdapter implements SerializationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return FormatUtils.getInstance().getGson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return FormatUtils.getInstance().getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return FormatUtils.getInstance().getGson().fromJson(input, clazz);
    }
}
