package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/**
 * user_course_vod: a video to watch, {id, type}: a recorded lesson (type vod, with its handouts and the course's
 * list of lessons) or a live lesson's replay (type live); each starts where this account stopped last.
 */
public class UserCourseVod {

    public JSONObject init(Call call) {
        Courses courses = Courses.of(call.store);
        JSONObject account = call.account();
        String id = call.param.getString("id");
        String type = call.param.getString("type");
        JSONObject data = new JSONObject(true);
        JSONArray label = new JSONArray();
        if ("live".equals(type)) {
            JSONObject lesson = courses.liveLesson(id);
            if (lesson == null || lesson.getJSONObject("replay") == null || courses.status(lesson) != 3) return call.fail("暂无回放");
            if (!courses.holds(account, lesson.getString("course"))) return call.fail("请先获取课程");
            JSONObject replay = lesson.getJSONObject("replay");
            data.put("video", video(courses, account, type, id, replay.getString("name"), replay.getString("url"), ""));
        } else {
            String no = courses.vodCourse(id);
            if (no == null) return call.fail("视频不存在");
            if (!courses.holds(account, no)) return call.fail("请先获取课程");
            JSONArray list = new JSONArray();
            JSONObject current = null;
            for (Object o : courses.vod.getJSONArray(no)) {
                JSONObject entry = (JSONObject) o;
                JSONObject item = entry(courses, account, entry);
                JSONArray child = entry.getJSONArray("child");
                if (child != null) {
                    JSONArray items = new JSONArray();
                    for (int i = 0; i < child.size(); i++) {
                        items.add(entry(courses, account, child.getJSONObject(i)));
                        if (child.getJSONObject(i).getString("id").equals(id)) current = child.getJSONObject(i);
                    }
                    item.put("child", items);
                    item.put("number", items.size());
                    item.put("number_text", "共" + items.size() + "节");
                } else if (entry.getString("id").equals(id)) {
                    current = entry;
                }
                list.add(item);
            }
            if (current == null) return call.fail("视频不存在");
            data.put("video", video(courses, account, type, id, current.getString("name"), current.getString("url"), current.getString("sd_url")));
            label.add(handouts(current.getString("handouts")));
            JSONObject listTab = new JSONObject(true);
            listTab.put("name", "目录");
            listTab.put("type", "list");
            listTab.put("data", list);
            data.put("list", listTab);
        }
        data.put("label", label);
        JSONObject d = new JSONObject(true);
        d.put("data", call.store.served(data));
        return call.ok(d);
    }

    private static JSONObject video(Courses courses, JSONObject account, String type, String id, String name, String url, String sdUrl) {
        JSONObject video = new JSONObject(true);
        video.put("look_time", courses.look(account, type, id));
        video.put("name", name);
        video.put("url", url);
        video.put("sd_url", sdUrl);
        return video;
    }

    private static JSONObject handouts(String url) {
        JSONObject wv = new JSONObject(true);
        wv.put("model", "url");
        wv.put("url", url);
        wv.put("html", "");
        JSONObject tab = new JSONObject(true);
        tab.put("type", "handouts");
        tab.put("name", "讲义");
        tab.put("data", new JSONObject());
        tab.put("wv", wv);
        return tab;
    }

    /** a chapter or lesson of the list tab; a lesson with its video (from where it stopped) and handouts */
    private static JSONObject entry(Courses courses, JSONObject account, JSONObject entry) {
        JSONObject item = new JSONObject(true);
        String id = entry.getString("id");
        item.put("id", id);
        item.put("name", entry.getString("name"));
        if (entry.getJSONArray("child") != null) {
            item.put("type", 2);
            return item;
        }
        int duration = entry.getIntValue("duration");
        item.put("type", 1);
        item.put("time", Courses.minutes(duration));
        item.put("process", Courses.process(courses.look(account, "vod", id), duration));
        item.put("video", video(courses, account, "vod", id, entry.getString("name"), entry.getString("url"), entry.getString("sd_url")));
        JSONObject data = new JSONObject(true);
        data.put("url", entry.getString("handouts"));
        JSONObject label = new JSONObject(true);
        label.put("type", "handouts");
        label.put("name", "讲义");
        label.put("data", data);
        JSONArray labels = new JSONArray();
        labels.add(label);
        item.put("label", labels);
        return item;
    }
}
