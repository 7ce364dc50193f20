package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The courses' own data on the server: their lessons (stubs/data/course: live lessons timed in minutes from the
 * server's start, recorded lessons by chapter), each account's hold on courses, the expiry of that hold and the
 * positions it reached in each video, and the live lessons' chat rooms (who entered them). The chat rooms also
 * answer the two Tencent IM REST calls the live page makes (group members, online state) under /v4/.
 */
public class Courses {
    private static final Map<Store, Courses> ALL = new WeakHashMap<>();

    public final Store store;
    public final JSONObject live = Store.load("course/live.json");
    public final JSONObject vod = Store.load("course/vod.json");
    private final long started = System.currentTimeMillis();
    /** live lesson id → identifiers of the accounts that entered its chat room */
    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();

    private Courses(Store store) {
        this.store = store;
    }

    public static synchronized Courses of(Store store) {
        Courses courses = ALL.get(store);
        if (courses == null) {
            courses = new Courses(store);
            ALL.put(store, courses);
        }
        return courses;
    }

    /** p.&lt;type&gt;.&lt;no&gt; of the seed pool, or null */
    public JSONObject item(String type, String no) {
        JSONObject items = store.p.getJSONObject(type);
        return items == null || no == null ? null : items.getJSONObject(no);
    }

    /** the JSON object under the path of node, made when missing */
    public static JSONObject node(JSONObject node, String... path) {
        for (String key : path) {
            JSONObject next = node.getJSONObject(key);
            if (next == null) {
                next = new JSONObject(true);
                node.put(key, next);
            }
            node = next;
        }
        return node;
    }

    /** the courses the account holds (p.user.virtual_goods.course) */
    public JSONArray held(JSONObject account) {
        JSONObject goods = node(account.getJSONObject("user"), "virtual_goods");
        if (goods.getJSONArray("course") == null) goods.put("course", new JSONArray());
        return goods.getJSONArray("course");
    }

    public boolean holds(JSONObject account, String no) {
        return account != null && held(account).contains(no);
    }

    /** as the app's CommonUtil.checkQualification: free, bought (p.user.qualification), or through an identity / course */
    public boolean qualified(JSONObject account, String type, String no) {
        JSONObject item = item(type, no);
        JSONArray usability = item == null ? null : item.getJSONArray("all_usability");
        if (usability == null || account == null) return false;
        for (int i = 0; i < usability.size(); i++) {
            JSONObject u = usability.getJSONObject(i);
            String utype = u.getString("type");
            if ("free".equals(utype)) return true;
            if ("product".equals(utype)) {
                JSONArray bought = node(account.getJSONObject("user"), "qualification").getJSONArray(type);
                if (bought != null && bought.contains(no)) return true;
            } else if (("identity".equals(utype) || "course".equals(utype)) && qualified(account, utype, u.getString("item_no"))) {
                return true;
            }
        }
        return false;
    }

    /** the account now holds the course; a course with valid_days expires that many days from today */
    public void grant(JSONObject account, String no) {
        if (!held(account).contains(no)) held(account).add(no);
        Integer days = item("course", no).getInteger("valid_days");
        if (days != null) {
            node(account, "course_expiry").put(no, date(System.currentTimeMillis() + days * 86400000L, "yyyy-MM-dd"));
        }
    }

    public String expiry(JSONObject account, String no) {
        return node(account, "course_expiry").getString(no);
    }

    /** seconds reached in a video: type "vod" (recorded lesson) or "live" (a live lesson's replay) */
    public int look(JSONObject account, String type, Object id) {
        return account == null ? 0 : node(account, "vod_look").getIntValue(type + ":" + id);
    }

    public void setLook(JSONObject account, String type, String id, int seconds) {
        node(account, "vod_look").put(type + ":" + id, seconds);
    }

    /** all seconds reached, summed over the videos */
    public int lookTotal(JSONObject account) {
        int total = 0;
        for (Object seconds : node(account, "vod_look").values()) total += ((Number) seconds).intValue();
        return total;
    }

    /** share of the video reached, 0..100 */
    public static int process(int seconds, int duration) {
        return duration <= 0 ? 0 : Math.min(100, seconds * 100 / duration);
    }

    /** 0 not started, 1 live now, 2 over, 3 over with a replay */
    public int status(JSONObject lesson) {
        long now = System.currentTimeMillis();
        if (now < start(lesson)) return 0;
        if (now < end(lesson)) return 1;
        return lesson.getJSONObject("replay") != null ? 3 : 2;
    }

    public long start(JSONObject lesson) {
        return started + lesson.getLongValue("start") * 60000L;
    }

    public long end(JSONObject lesson) {
        return start(lesson) + lesson.getLongValue("minutes") * 60000L;
    }

    /** the live lesson of that id with its course no ("course"), or null */
    public JSONObject liveLesson(String id) {
        for (String no : live.keySet()) {
            for (Object o : live.getJSONArray(no)) {
                JSONObject lesson = (JSONObject) o;
                if (lesson.getString("id").equals(id)) {
                    JSONObject found = (JSONObject) lesson.clone();
                    found.put("course", no);
                    return found;
                }
            }
        }
        return null;
    }

    /** the course no whose recorded lessons hold that video id, or null */
    public String vodCourse(String id) {
        for (String no : vod.keySet()) {
            for (Object o : vod.getJSONArray(no)) {
                JSONObject entry = (JSONObject) o;
                if (entry.getString("id").equals(id)) return no;
                JSONArray child = entry.getJSONArray("child");
                for (int i = 0; child != null && i < child.size(); i++) {
                    if (child.getJSONObject(i).getString("id").equals(id)) return no;
                }
            }
        }
        return null;
    }

    public static String date(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    public static String minutes(int seconds) {
        return (seconds + 59) / 60 + "分钟";
    }

    // the chat rooms

    public static String identifier(JSONObject account) {
        return "u" + account.getString("id");
    }

    public synchronized void enter(String lessonId, JSONObject account) {
        Set<String> members = rooms.get(lessonId);
        if (members == null) rooms.put(lessonId, members = new LinkedHashSet<>());
        members.add(identifier(account));
    }

    /** the two IM calls: a group's members ({GroupId}) and the online state of accounts ({To_Account: [..]}) */
    public void answer(HttpExchange ex) throws IOException {
        JSONObject body = AppServer.parse(read(ex.getRequestBody()));
        JSONObject reply = new JSONObject(true);
        reply.put("ActionStatus", "OK");
        reply.put("ErrorCode", 0);
        synchronized (this) {
            if (ex.getRequestURI().getPath().endsWith("/get_group_member_info")) {
                JSONArray list = new JSONArray();
                Set<String> members = rooms.get(body.getString("GroupId"));
                for (String id : members == null ? new LinkedHashSet<String>() : members) {
                    JSONObject member = new JSONObject(true);
                    member.put("Member_Account", id);
                    list.add(member);
                }
                reply.put("MemberNum", list.size());
                reply.put("MemberList", list);
            } else {
                JSONArray result = new JSONArray();
                JSONArray ids = body.getJSONArray("To_Account");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject state = new JSONObject(true);
                    state.put("To_Account", ids.getString(i));
                    state.put("State", online(ids.getString(i)) ? "Online" : "Offline");
                    result.add(state);
                }
                reply.put("QueryResult", result);
            }
        }
        AppServer.log(ex.getRequestURI().getPath() + " " + body + " -> " + reply);
        byte[] bytes = reply.toJSONString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** an account is online while it is logged in on some client */
    private boolean online(String identifier) {
        for (int i = 0; i < store.accounts.size(); i++) {
            JSONObject account = store.accounts.getJSONObject(i);
            if (identifier(account).equals(identifier)) return store.loggedIn(account);
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }
}
