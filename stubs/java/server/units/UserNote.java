package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import server.Call;
import server.Practice;

/** user_note: the account's notes of a chapter point, question set or volume (all in one page) */
public class UserNote {

    public JSONObject get_note_list(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        JSONObject p = call.param;
        List<String> qids;
        String title;
        if (p.getString("point_key") != null) {
            qids = pr.ofPoint(p.getString("point_key"));
            title = pr.point(p.getString("point_key")).getString("name");
        } else if (p.getString("qv_key") != null) {
            qids = pr.ofVolume(p.getString("qv_key"));
            title = pr.store.p.getJSONObject("question_volume").getJSONObject(p.getString("qv_key")).getString("name");
        } else {
            qids = pr.ofSet(p.getString("qs_key"));
            title = pr.store.p.getJSONObject("question_set").getJSONObject(p.getString("qs_key")).getString("name");
        }
        JSONArray list = new JSONArray();
        JSONObject profile = pr.account.getJSONObject("user").getJSONObject("profile");
        for (String qid : p.getString("last_id") == null ? qids : java.util.Collections.<String>emptyList()) {
            JSONObject mine = pr.myNote(qid);
            if (mine == null) continue;
            JSONObject note = new JSONObject(true);
            note.put("id", mine.getString("id"));
            note.put("nc", mine.getString("c"));
            note.put("d", mine.getString("d"));
            note.put("up", mine.getIntValue("up"));
            note.put("n", profile.getString("nickname"));
            note.put("p", profile.getString("portrait"));
            JSONArray notes = new JSONArray();
            notes.add(note);
            JSONObject item = new JSONObject(true);
            item.put("qid", qid);
            item.put("qc", pr.question(qid).getJSONObject("c").getString("c"));
            item.put("notes", notes);
            list.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("title", title);
        d.put("list_data", list);
        d.put("last_id", "end");
        return call.ok(d);
    }
}
