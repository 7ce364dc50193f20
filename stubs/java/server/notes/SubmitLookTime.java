package server.notes;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/** the queued note {action: submit_look_time, datas: {video id: {type, times}}}: the position reached in each video */
public class SubmitLookTime {

    public void handle(Call call, JSONObject note) {
        JSONObject account = call.account();
        JSONObject datas = note.getJSONObject("datas");
        if (account == null || datas == null) return;
        Courses courses = Courses.of(call.store);
        for (String id : datas.keySet()) {
            JSONObject look = datas.getJSONObject(id);
            courses.setLook(account, look.getString("type"), id, look.getIntValue("times"));
        }
    }
}
