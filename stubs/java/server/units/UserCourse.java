package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/**
 * user_course: a course's expiry for its holder, taking a free or entitled course, its live and recorded lessons
 * (with this account's progress), and clearing the practice data of one of its volumes.
 */
public class UserCourse {

    /** the construct call of the detail page: {no} → expiry of the account's hold, if it has one */
    public JSONObject init(Call call) {
        Courses courses = Courses.of(call.store);
        String no = call.param.getString("no");
        JSONObject d = new JSONObject(true);
        if (courses.holds(call.account(), no) && courses.expiry(call.account(), no) != null) {
            d.put("expiry", courses.expiry(call.account(), no));
        }
        return call.ok(d);
    }

    /** {no}: a course free or open to the account's qualifications becomes held; others must be bought */
    public JSONObject submit_user_virtual_goods(Call call) {
        Courses courses = Courses.of(call.store);
        JSONObject account = call.account();
        String no = call.param.getString("no");
        if (courses.item("course", no) == null) return call.fail("课程不存在");
        if (account == null) return call.fail("请先登录");
        if (!courses.qualified(account, "course", no)) return call.fail("该课程需购买后学习");
        courses.grant(account, no);
        call.put("p.user.virtual_goods", account.getJSONObject("user").getJSONObject("virtual_goods"));
        JSONObject d = new JSONObject(true);
        d.put("msg", "已获得课程");
        return call.ok(d);
    }

    /** {no} → live_data: the course's live lessons, their time, status and the share of the replay watched */
    public JSONObject get_live_list(Call call) {
        Courses courses = Courses.of(call.store);
        String no = call.param.getString("no");
        if (!courses.holds(call.account(), no)) return call.fail("请先获取课程");
        JSONArray list = new JSONArray();
        JSONArray lessons = courses.live.getJSONArray(no);
        for (int i = 0; lessons != null && i < lessons.size(); i++) {
            JSONObject lesson = lessons.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("id", lesson.getString("id"));
            item.put("title", lesson.getString("title"));
            item.put("time", Courses.date(courses.start(lesson), "MM-dd HH:mm") + "-" + Courses.date(courses.end(lesson), "HH:mm"));
            item.put("live_status", courses.status(lesson));
            JSONObject replay = lesson.getJSONObject("replay");
            if (replay != null) {
                int duration = replay.getIntValue("duration");
                item.put("vod_time", Courses.minutes(duration));
                item.put("vod_lastaction", Courses.process(courses.look(call.account(), "live", lesson.getString("id")), duration));
            }
            list.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("live_data", list);
        return call.ok(d);
    }

    /** {no} → vod_data: the course's chapters and lessons with their length and the share watched */
    public JSONObject get_vod_list(Call call) {
        Courses courses = Courses.of(call.store);
        String no = call.param.getString("no");
        if (!courses.holds(call.account(), no)) return call.fail("请先获取课程");
        JSONArray list = new JSONArray();
        JSONArray entries = courses.vod.getJSONArray(no);
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject item = lesson(courses, call.account(), entry);
            JSONArray child = entry.getJSONArray("child");
            if (child != null) {
                JSONArray items = new JSONArray();
                for (int j = 0; j < child.size(); j++) items.add(lesson(courses, call.account(), child.getJSONObject(j)));
                item.put("child", items);
                item.put("number", items.size());
                item.put("number_text", "共" + items.size() + "节");
            }
            list.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("vod_data", list);
        return call.ok(d);
    }

    private static JSONObject lesson(Courses courses, JSONObject account, JSONObject entry) {
        JSONObject item = new JSONObject(true);
        item.put("id", entry.getIntValue("id"));
        item.put("name", entry.getString("name"));
        item.put("type", entry.getIntValue("type") == 2 ? 2 : 1);
        if (entry.getJSONArray("child") == null) {
            int duration = entry.getIntValue("duration");
            item.put("time", Courses.minutes(duration));
            item.put("process", Courses.process(courses.look(account, "vod", entry.getString("id")), duration));
        }
        return item;
    }

    /** {qvid}: clears the account's practice record of a volume that belongs to one of its courses */
    public JSONObject reset_data(Call call) {
        Courses courses = Courses.of(call.store);
        JSONObject account = call.account();
        String qvid = call.param.getString("qvid");
        JSONObject sets = call.store.p.getJSONObject("question_set");
        for (String qs : sets == null ? new JSONObject().keySet() : sets.keySet()) {
            JSONObject set = sets.getJSONObject(qs);
            JSONArray qv = set.getJSONArray("qv");
            if (qv != null && qv.contains(qvid) && "course".equals(set.getString("usability"))
                    && courses.holds(account, set.getString("associated_no"))) {
                JSONObject volumes = Courses.node(account.getJSONObject("user"), "process", "exercise", "set", "volume");
                volumes.remove(qvid);
                call.put("p.user.process.exercise.set.volume", volumes);
                JSONObject d = new JSONObject(true);
                d.put("msg", "练习记录已清除");
                return call.ok(d);
            }
        }
        return call.fail("没有这套练习");
    }
}
