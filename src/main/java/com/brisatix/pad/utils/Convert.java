/*
 * Routes JSON parsing and writing through one shared Gson instance.
 */
package com.brisatix.pad.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 转换
 */
public class Convert {

    private static final Gson gson = new Gson();

    private Convert() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * The Type overload keeps generic element types, e.g. a List of beans, which a Class cannot
     * carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }
}
