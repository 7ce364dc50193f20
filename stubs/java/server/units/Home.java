package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/** home: the account's user info, and the suggestion card computed from its subject and chapter progress */
public class Home {

    /** p.user of the logged-in account, with its current suggestion */
    public JSONObject get_user_info(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject user = (JSONObject) account.getJSONObject("user").clone();
        user.put("suggest", suggest(call, user));
        call.put("p.user", user);
        return call.ok(null);
    }

    public JSONObject get_suggest(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        call.put("p.user.suggest", suggest(call, account.getJSONObject("user")));
        return call.ok(null);
    }

    /** start, go on with, or (all done) review the chosen subject's chapter exercises */
    static JSONObject suggest(Call call, JSONObject user) {
        String key = user.getJSONObject("setting").getString("subject");
        JSONObject subject = find(call.store.p.getJSONObject("subject"), key);
        String name = subject == null ? "" : subject.getString("name");
        int total = subject == null ? 0 : subject.getIntValue("questiontotal");
        Object progress = path(user, "process.exercise.chapter.subject." + key);
        int done = progress instanceof JSONObject ? ((JSONObject) progress).getIntValue("done") : 0;
        JSONObject card = new JSONObject(true);
        String btn, unitKey;
        if (done == 0) {
            card.put("title", "开始" + name + "章节练习");
            card.put("description", "共" + total + "题，从第一章练起");
            btn = "开始练习";
            unitKey = "exer_chapter";
        } else if (done < total) {
            card.put("title", "继续" + name + "章节练习");
            card.put("description", "已做" + done + "/" + total + "题，还剩" + (total - done) + "题");
            btn = "继续练习";
            unitKey = "exer_chapter";
        } else {
            card.put("title", name + "章节题已全部做完");
            card.put("description", "复习错题，巩固薄弱知识点");
            btn = "复习错题";
            unitKey = "user_wrongs";
        }
        card.put("subscript", "今日建议");
        JSONObject button = new JSONObject(true);
        button.put("text", btn);
        button.put("cmd_click", Call.openUnit(unitKey, null));
        card.put("btn", button);
        return card;
    }

    /** the subject of that key in the catalog {group: [subject {key, child: [...]}]} */
    private static JSONObject find(JSONObject catalog, String key) {
        if (catalog == null || key == null) return null;
        for (String group : catalog.keySet()) {
            JSONObject found = find(catalog.getJSONArray(group), key);
            if (found != null) return found;
        }
        return null;
    }

    private static JSONObject find(JSONArray subjects, String key) {
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            if (key.equals(s.getString("key"))) return s;
            JSONObject child = find(s.getJSONArray("child"), key);
            if (child != null) return child;
        }
        return null;
    }

    private static Object path(JSONObject obj, String path) {
        Object cur = obj;
        for (String k : path.split("\\.")) {
            if (!(cur instanceof JSONObject)) return null;
            cur = ((JSONObject) cur).get(k);
        }
        return cur;
    }
}
