package cn.net.dratelix.pdu.dp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 数据池：一棵持久化的 JSON 树，路径以点分隔，如 "p.user.setting.subject"。
 * c 配置池、p 公有池、u 单元池、s 提交队列、l 本地池
 */
public class DataPool {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([cpusl]\\.[^{}]+)\\}");
    private final File file;
    private JSONObject root;
    private long queueSeq;

    public DataPool(File file) {
        this.file = file;
        root = load(file);
    }

    private static JSONObject load(File file) {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) break;
                    off += n;
                }
                JSONObject obj = JSON.parseObject(new String(bytes, 0, off, "UTF-8"), Feature.OrderedField);
                if (obj != null) return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject(true);
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(root.toJSONString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 路径的值：对象与数组为 JSON 文本，不存在时为 "" */
    public synchronized String get(String path) {
        return JsonUtil.getJsonData(root, path);
    }

    public synchronized JSONObject getJsonObject(String path) {
        return JsonUtil.toJSONObject(get(path));
    }

    public synchronized JSONArray getJsonArray(String path) {
        String v = get(path);
        return v.startsWith("[") ? JsonUtil.toJSONArray(v) : null;
    }

    /** 设置路径的值，缺少的中间节点自动创建；JSON 文本存为节点，null 删除该节点 */
    public synchronized void set(String path, Object value) {
        put(path, value);
        save();
    }

    /** 批量写入 {路径: 值}，服务器返回的数据池更新 */
    public synchronized void setAll(JSONObject values) {
        for (String path : values.keySet()) {
            put(path, values.get(path));
        }
        save();
    }

    private void put(String path, Object value) {
        put(root, path, value == null ? null : toNode(value));
    }

    /** 在 obj 中设置路径的值，缺少的中间节点自动创建，null 删除该节点 */
    private static void put(JSONObject obj, String path, Object value) {
        String[] keys = path.split("\\.");
        JSONObject cur = obj;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = cur.get(keys[i]);
            if (!(next instanceof JSONObject)) {
                next = new JSONObject(true);
                cur.put(keys[i], next);
            }
            cur = (JSONObject) next;
        }
        if (value == null) {
            cur.remove(keys[keys.length - 1]);
        } else {
            cur.put(keys[keys.length - 1], value);
        }
    }

    private static Object toNode(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    return JSON.parse(s, Feature.OrderedField);
                } catch (Exception e) {
                    return value;
                }
            }
            return value;
        }
        Object json = JSON.toJSON(value);
        return json instanceof JSONObject || json instanceof JSONArray
                ? JSON.parse(JSON.toJSONString(json), Feature.OrderedField) : json;
    }

    /** 修改 JSON 文本 json 中路径 path 的值，返回新文本，不写数据池 */
    public String updateNode(String json, String path, Object value) {
        JSONObject obj = null;
        if (json != null && !json.trim().isEmpty()) {
            obj = JSON.parseObject(json, Feature.OrderedField);
        }
        if (obj == null) obj = new JSONObject(true);
        put(obj, path, value);
        return obj.toJSONString();
    }

    /** 将文本中的 {p.xxx} 等数据池占位符替换为其值 */
    public String str(String template) {
        if (template == null) return null;
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(get(m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** 新建一个提交队列节点，返回其路径 s.unitKey.id，其内容随该单元的下一次请求提交，all 随任一请求提交 */
    public synchronized String newSubmitQueue(String unitKey) {
        long id = Math.max(System.currentTimeMillis(), queueSeq + 1);
        queueSeq = id;
        return "s." + unitKey + ".s" + id;
    }

    /** 本地队列路径 l.unitKey.name */
    public String newLocalQueue(String unitKey, String name) {
        return "l." + unitKey + "." + name;
    }

    /** 随 unitKey 的请求提交的队列：s.unitKey 与 s.all */
    public synchronized JSONObject submitQueue(String unitKey) {
        JSONObject queue = new JSONObject(true);
        for (String key : new String[]{unitKey, "all"}) {
            JSONObject notes = getJsonObject("s." + key);
            if (notes != null && !notes.isEmpty()) queue.put(key, notes);
        }
        return queue;
    }

    /** 请求成功后移除已提交且之后未再改动的队列节点 */
    public synchronized void removeSubmitted(JSONObject sent) {
        for (String unitKey : sent.keySet()) {
            JSONObject notes = sent.getJSONObject(unitKey);
            if (notes == null) continue;
            for (String id : notes.keySet()) {
                String path = "s." + unitKey + "." + id;
                if (get(path).equals(JSON.toJSONString(notes.get(id)))) {
                    put(path, null);
                }
            }
        }
        save();
    }
}
