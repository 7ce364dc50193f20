package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/** user_course_center: the course list's data, and which courses are live now and how many accounts hold each */
public class UserCourseCenter {

    public JSONObject init(Call call) {
        call.put("u.user_course_center", call.store.unit("user_course_center"));
        call.put("p.course", call.store.served(call.store.p.getJSONObject("course")));
        call.put("p.course_order", call.store.p.getJSONArray("course_order"));
        JSONObject account = call.account();
        if (account != null) {
            Courses.of(call.store).held(account);
            call.put("p.user.virtual_goods", account.getJSONObject("user").getJSONObject("virtual_goods"));
        }
        return call.ok(null);
    }

    /** {live: [course nos with a lesson live now], participants: {no: accounts holding it}} */
    public JSONObject get_in_live_info(Call call) {
        Courses courses = Courses.of(call.store);
        JSONArray live = new JSONArray();
        for (String no : courses.live.keySet()) {
            for (Object lesson : courses.live.getJSONArray(no)) {
                if (courses.status((JSONObject) lesson) == 1 && !live.contains(no)) live.add(no);
            }
        }
        JSONObject participants = new JSONObject(true);
        for (String no : call.store.p.getJSONObject("course").keySet()) {
            int n = 0;
            for (int i = 0; i < call.store.accounts.size(); i++) {
                if (courses.holds(call.store.accounts.getJSONObject(i), no)) n++;
            }
            participants.put(no, String.valueOf(n));
        }
        JSONObject d = new JSONObject(true);
        d.put("live", live);
        d.put("participants", participants);
        return call.ok(d);
    }
}
