package com.elsavan.examination.configs.applyOptions;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jess.arms.di.module.AppModule;

/**
 * @Description: 配置 Gson
 */
public class MyGsonConfiguration implements AppModule.GsonConfiguration {
    @Override
    public void configGson(Context context, GsonBuilder builder) {
        // 序列化时保留值为 null 的键值对, 并支持复杂类型的 Map 键
        builder.serializeNulls()
                .enableComplexMapKeySerialization();
    }
}
