/*
 * Gson helpers that turn JSON into objects, taking the whole text, a top-level key or a key inside
 * data. All of them share one Gson instance and return null on any parse error.
 */
package cn.nortebex.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Json 解析（Gson）；无法解析时返回 null
 */
public class JsonAnalysis {
    private static final Gson GSON = new Gson();

    public static <T> T analysisJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析 json 中 key 对应的值
     */
    public static <T> T analysisJson(String json, Type type, String key) {
        try {
            // A missing key gives null without any error; input that is not an object throws
            // inside and also returns null.
            return GSON.fromJson(JsonParser.parseString(json).getAsJsonObject().get(key), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析 json 中 data 对象里 key 对应的值
     */
    public static Object analysisJsonByDataKey(String json, Type type, String key) {
        try {
            JsonElement data = JsonParser.parseString(json).getAsJsonObject().get("data");
            // If data is absent, the null cast passes and get throws, so the result is null. For
            // example, {"data":{"list":[]}} with key "list" parses the empty array.
            return GSON.fromJson(((JsonObject) data).get(key), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
