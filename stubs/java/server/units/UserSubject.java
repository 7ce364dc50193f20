package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_subject: the account's choice of subject group, extension options and subject (p.subjectgroup, p.subject, p.subject_extend) */
public class UserSubject {

    public JSONObject init(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject setting = account.getJSONObject("user").getJSONObject("setting");
        if (setting.getJSONArray("subject_extend") == null) setting.put("subject_extend", new JSONArray());
        call.put("u.user_subject", call.store.unit("user_subject"));
        call.put("p.user.setting", setting);
        return call.ok(null);
    }

    /** the page's keys: subjectgroup, subejct, subejct_extend (one option key per extension field), nextaction */
    public JSONObject submit(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String group = call.param.getString("subjectgroup");
        String subject = call.param.getString("subejct");
        JSONArray subjects = group == null ? null : call.store.p.getJSONObject("subject").getJSONArray(group);
        if (subjects == null) return call.fail("请选择考试类别");
        if (!contains(subjects, subject)) return call.fail("请选择科目");
        JSONArray fields = call.store.p.getJSONObject("subject_extend").getJSONArray(group);
        JSONArray chosen = call.param.getJSONArray("subejct_extend");
        JSONArray extend = new JSONArray();
        for (int i = 0; fields != null && i < fields.size(); i++) {
            String option = chosen != null && i < chosen.size() ? chosen.getString(i) : null;
            extend.add(option == null ? "" : option);
        }
        JSONObject setting = account.getJSONObject("user").getJSONObject("setting");
        setting.put("subjectgroup", group);
        setting.put("subject", subject);
        setting.put("subject_extend", extend);
        call.put("p.user.setting", setting);
        JSONObject d = new JSONObject(true);
        d.put("cmd_next", "back".equals(call.param.getString("nextaction")) ? UserArea.back("reload") : call.next());
        return call.ok(d);
    }

    /** a subject of the list or one of their children */
    private static boolean contains(JSONArray subjects, String key) {
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            JSONObject s = subjects.getJSONObject(i);
            if (s.getString("key").equals(key) || contains(s.getJSONArray("child"), key)) return true;
        }
        return false;
    }
}
