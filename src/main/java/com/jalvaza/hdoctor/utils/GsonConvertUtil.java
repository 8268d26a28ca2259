/*
 * A singleton wraps one shared Gson instance, used to turn objects into JSON text and JSON arrays
 * into typed lists.
 */
package com.jalvaza.hdoctor.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象与 JSON 互转：对象转为 JSON 字符串；JSON 数组转为指定类型的列表
 */
public class GsonConvertUtil {

    private static final GsonConvertUtil INSTANCE = new GsonConvertUtil();

    private final Gson gson = new Gson();

    private GsonConvertUtil() {
    }

    public static GsonConvertUtil getInstance() {
        return INSTANCE;
    }

    public String beanConvertJson(Object bean) {
        return gson.toJson(bean);
    }

    /**
     * 数组中的每一项转为 clazz；不是数组(如 null)时返回空列表
     */
    public <T> List<T> jsonConvertArray(Class<T> clazz, JsonElement array) {
        List<T> list = new ArrayList<>();
        // Null or non-array input, such as a JSON object, returns an empty, modifiable list
        // instead of null, so callers can iterate without a check.
        if (array == null || !array.isJsonArray()) return list;
        for (JsonElement element : array.getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
