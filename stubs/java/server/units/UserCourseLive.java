package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/**
 * user_course_live: a live lesson now on, {id}: its stream, handouts and chat room. Entering puts the account in
 * the room; the room's member and online-state URLs point at this server's IM stand-in (Courses.answer).
 */
public class UserCourseLive {

    public JSONObject init(Call call) {
        Courses courses = Courses.of(call.store);
        JSONObject account = call.account();
        String id = call.param.getString("id");
        JSONObject lesson = courses.liveLesson(id);
        if (lesson == null) return call.fail("直播不存在");
        if (!courses.holds(account, lesson.getString("course"))) return call.fail("请先获取课程");
        int status = courses.status(lesson);
        if (status != 1) return call.fail(status == 0 ? "直播未开始" : "直播已结束");
        courses.enter(id, account);

        JSONObject live = new JSONObject(true);
        live.put("name", lesson.getString("title"));
        live.put("url", lesson.getString("stream"));
        JSONArray label = new JSONArray();
        if (lesson.getString("handouts") != null) {
            JSONObject wv = new JSONObject(true);
            wv.put("model", "url");
            wv.put("url", lesson.getString("handouts"));
            wv.put("html", "");
            JSONObject handouts = new JSONObject(true);
            handouts.put("type", "handouts");
            handouts.put("name", "讲义");
            handouts.put("data", new JSONObject());
            handouts.put("wv", wv);
            label.add(handouts);
        }
        JSONObject room = new JSONObject(true);
        room.put("identifier", Courses.identifier(account));
        room.put("usersig", "");
        room.put("number_url", "");
        room.put("number_url_one", "[server]/v4/group_open_http_svc/get_group_member_info");
        room.put("number_post_one", "{\"GroupId\":\"" + id + "\"}");
        room.put("number_url_two", "[server]/v4/openim/querystate");
        room.put("number_post", "");
        room.put("post_time", 10);
        JSONObject chat = new JSONObject(true);
        chat.put("type", "chatroom");
        chat.put("name", "互动");
        chat.put("data", room);
        label.add(chat);

        JSONObject data = new JSONObject(true);
        data.put("live", live);
        data.put("label", label);
        JSONObject d = new JSONObject(true);
        d.put("data", call.store.served(data));
        return call.ok(d);
    }
}
