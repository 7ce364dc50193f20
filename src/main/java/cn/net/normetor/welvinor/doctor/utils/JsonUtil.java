package cn.net.normetor.welvinor.doctor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 工具，路径以点分隔
 */
public class JsonUtil {

    /** 路径的值：对象与数组为 JSON 文本，不存在或 obj 为 null 时为 "" */
    public static String getJsonData(JSONObject obj, String path) {
        Object cur = obj;
        for (String k : path.split("\\.")) {
            if (cur instanceof JSONObject) {
                cur = ((JSONObject) cur).get(k);
            } else if (cur instanceof JSONArray && k.matches("\\d+") && Integer.parseInt(k) < ((JSONArray) cur).size()) {
                cur = ((JSONArray) cur).get(Integer.parseInt(k));
            } else {
                return "";
            }
        }
        if (cur == null) return "";
        if (cur instanceof String) return (String) cur;
        if (cur instanceof JSONObject || cur instanceof JSONArray) return JSON.toJSONString(cur);
        return String.valueOf(cur);
    }

    /** 空或无效时为 null */
    public static JSONObject toJSONObject(String json) {
        try {
            Object obj = JSON.parse(json, Feature.OrderedField);
            return obj instanceof JSONObject ? (JSONObject) obj : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) return null;
        if (clazz == JSONArray.class) return clazz.cast(toJSONArray(json));
        return JSON.parseObject(json, clazz, Feature.OrderedField);
    }

    public static <T> T toJSONObject(JSONObject obj, Class<T> clazz) {
        return obj == null ? null : obj.toJavaObject(clazz);
    }

    /** 空或无效时为空数组 */
    public static JSONArray toJSONArray(String json) {
        try {
            Object arr = JSON.parse(json, Feature.OrderedField);
            return arr instanceof JSONArray ? (JSONArray) arr : new JSONArray();
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        return JSON.parseArray(json, clazz);
    }

    public static JSONObject getJSONObject(JSONObject obj, String key) {
        return obj == null ? null : obj.getJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONArray arr, int index) {
        return arr == null || index >= arr.size() ? null : arr.getJSONObject(index);
    }

    /** 删除 json 中路径 path 的节点，返回新文本 */
    public static String removeNode(String json, String path) {
        JSONObject obj = toJSONObject(json);
        if (obj == null) return json;
        String[] keys = path.split("\\.");
        JSONObject cur = obj;
        for (int i = 0; i < keys.length - 1 && cur != null; i++) {
            cur = cur.getJSONObject(keys[i]);
        }
        if (cur != null) cur.remove(keys[keys.length - 1]);
        return obj.toJSONString();
    }
}
