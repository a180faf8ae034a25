/*
 * Wraps one shared Gson instance that converts objects to JSON and back, either into a plain class
 * or into a generic Type such as one built from a TypeToken.
 */
package com.pridevio;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json操作的工具类
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single static instance serves all callers.
     */
    public static Gson gson = new Gson();

    /**
     * 将对象转化为json字符串
     */
    public static <T> String toJson(T object) {
        return gson.toJson(object);
    }

    /**
     * 从json字符串解析生成对象
     *
     * @throws JsonSyntaxException
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) throws JsonSyntaxException {
        return gson.fromJson(jsonStr, cls);
    }

    /**
     * 从json字符串解析生成泛型对象，如 new TypeToken<BaseBean<UserBean>>(){}.getType()
     */
    public static <T> T fromJson(String jsonStr, Type type) throws JsonSyntaxException {
        return gson.fromJson(jsonStr, type);
    }
}
