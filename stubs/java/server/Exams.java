package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exams of the server stand-in: exam volumes (a question volume with pattern 1, its groups and each group's score
 * a question in stubs/data/questions/bank.json), special exams with their schedule (p.special_exam), and one
 * account's exam records (account.exam: volume {qv: record}, special_exam {id: record}; a record holds status
 * "0" unfinished / "1" handed in, the answers {qid: {a, r, s}}, score, group scores, used and start time and, for a
 * special exam, the ranking). From these the account's p.user.process.exam is computed, and from all accounts' records
 * each special exam's participants and ranking.
 */
public class Exams {

    /** the ranking lists this many of the best */
    static final int TOP = 10;

    public final Call call;
    public final Store store;
    public final Practice practice;
    public final JSONObject account;
    /** volume {qv: record}, special_exam {id: record} */
    public final JSONObject records;

    public Exams(Call call) {
        this.call = call;
        this.store = call.store;
        this.practice = new Practice(call);
        this.account = call.account();
        this.records = recordsOf(account);
    }

    static JSONObject recordsOf(JSONObject account) {
        JSONObject r = account == null ? null : account.getJSONObject("exam");
        if (r == null) {
            r = new JSONObject(true);
            r.put("volume", new JSONObject(true));
            r.put("special_exam", new JSONObject(true));
            if (account != null) account.put("exam", r);
        }
        return r;
    }

    public JSONObject volume(String qv) {
        return qv == null ? null : store.p.getJSONObject("question_volume").getJSONObject(qv);
    }

    public JSONObject specialExam(String seId) {
        return seId == null ? null : store.p.getJSONObject("special_exam").getJSONObject(seId);
    }

    /** the exam volume of the request {type, qv_no, se_id}: a special exam's own volume, or the volume named */
    public String volumeOf(JSONObject p) {
        JSONObject se = specialExam(p.getString("se_id"));
        return "normal".equals(p.getString("type")) || se == null ? p.getString("qv_no") : se.getString("qv_no");
    }

    /** the account's record of the exam of the request, made when absent and asked to */
    public JSONObject record(JSONObject p, boolean make) {
        boolean special = !"normal".equals(p.getString("type"));
        JSONObject se = specialExam(p.getString("se_id"));
        String key = special ? (se == null ? null : se.getString("id")) : p.getString("qv_no");
        if (key == null) return null;
        JSONObject all = records.getJSONObject(special ? "special_exam" : "volume");
        JSONObject r = all.getJSONObject(key);
        if (r == null && make) {
            r = new JSONObject(true);
            r.put("answer", new JSONObject(true));
            r.put("used_time", 0);
            r.put("user_start_time", System.currentTimeMillis() / 1000);
            all.put(key, r);
        }
        return r;
    }

    /** the groups of an exam volume: [{title, intro, score (a question), questions: [qid]}] */
    public JSONArray groups(String qv) {
        return practice.volumeGroups(qv);
    }

    /** the score of a right answer to the question in the volume, 0 when it is not in it */
    public BigDecimal scoreOf(String qv, String qid) {
        for (Object g : groups(qv)) {
            JSONObject group = (JSONObject) g;
            if (group.getJSONArray("questions").contains(qid)) return group.getBigDecimal("score");
        }
        return BigDecimal.ZERO;
    }

    /**
     * Takes the handed-in answers {qid: {a}} of the volume's questions into the record: each is checked against the
     * right answer (r 1 right, 2 wrong) and scored with the volume's score; an empty answer is dropped.
     */
    public void takeAnswers(JSONObject r, String qv, JSONObject answer) {
        if (answer == null) return;
        JSONObject kept = r.getJSONObject("answer");
        for (String qid : answer.keySet()) {
            JSONObject given = answer.getJSONObject(qid);
            String a = given == null ? null : given.getString("a");
            if (!practice.ofVolume(qv).contains(qid)) continue;
            if (a == null || a.isEmpty()) {
                kept.remove(qid);
                continue;
            }
            boolean right = practice.check(qid, a) == 1;
            JSONObject x = new JSONObject(true);
            x.put("a", a);
            x.put("r", right ? 1 : 2);
            x.put("s", right ? scoreOf(qv, qid) : BigDecimal.ZERO);
            kept.put(qid, x);
        }
    }

    /** hands the record in: its score and each group's score from the answers it holds */
    public void score(JSONObject r, String qv) {
        BigDecimal total = BigDecimal.ZERO;
        JSONArray groupScore = new JSONArray();
        JSONObject answer = r.getJSONObject("answer");
        for (Object g : groups(qv)) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Object qid : ((JSONObject) g).getJSONArray("questions")) {
                JSONObject a = answer.getJSONObject((String) qid);
                if (a != null && a.getIntValue("r") == 1) sum = sum.add(a.getBigDecimal("s"));
            }
            groupScore.add(plain(sum));
            total = total.add(sum);
        }
        r.put("status", "1");
        r.put("score", new BigDecimal(plain(total)));
        r.put("group_score", groupScore);
    }

    static String plain(BigDecimal d) {
        return d.stripTrailingZeros().toPlainString();
    }

    /**
     * The special exam's standing from all accounts' handed-in records: the best score first, then the shorter time.
     * Each record gets its ranking; the exam in p.special_exam gets its participants and the top of the ranking.
     */
    public void rank(String seId) {
        JSONObject se = specialExam(seId);
        if (se == null) return;
        String id = se.getString("id");
        List<Object[]> done = new ArrayList<>();
        for (Object o : store.accounts) {
            JSONObject a = (JSONObject) o;
            JSONObject r = recordsOf(a).getJSONObject("special_exam").getJSONObject(id);
            if (r != null && "1".equals(r.getString("status"))) done.add(new Object[]{a, r});
        }
        Collections.sort(done, (x, y) -> {
            JSONObject rx = (JSONObject) x[1], ry = (JSONObject) y[1];
            int c = ry.getBigDecimal("score").compareTo(rx.getBigDecimal("score"));
            return c != 0 ? c : Long.compare(rx.getLongValue("used_time"), ry.getLongValue("used_time"));
        });
        JSONArray list = new JSONArray();
        for (int i = 0; i < done.size(); i++) {
            JSONObject a = (JSONObject) done.get(i)[0], r = (JSONObject) done.get(i)[1];
            r.put("ranking", i + 1);
            if (i < TOP) {
                JSONObject profile = a.getJSONObject("user").getJSONObject("profile");
                JSONObject item = new JSONObject(true);
                item.put("ranking", i + 1);
                item.put("nickname", profile.getString("nickname"));
                String portrait = profile.getString("portrait");
                item.put("portrait", portrait == null ? store.baseUrl + "/static/portrait.png" : portrait);
                item.put("score", plain(r.getBigDecimal("score")));
                list.add(item);
            }
        }
        JSONObject ranking = new JSONObject(true);
        ranking.put("total", done.size());
        ranking.put("list", list);
        se.put("participants", done.size());
        se.put("ranking", ranking);
        call.put("p.special_exam." + seId, store.served(se));
    }

    /** p.user.process.exam of the account: each record without its answers */
    public JSONObject process() {
        JSONObject exam = new JSONObject(true);
        for (String kind : new String[]{"volume", "special_exam"}) {
            JSONObject out = new JSONObject(true);
            JSONObject all = records.getJSONObject(kind);
            for (String key : all.keySet()) {
                JSONObject r = (JSONObject) all.getJSONObject(key).clone();
                r.remove("answer");
                if (!r.containsKey("status")) continue;
                out.put(key, r);
            }
            exam.put(kind, out);
        }
        return exam;
    }

    /** keeps the account's exam progress on it and sends it with the reply */
    public void putProcess() {
        JSONObject user = account.getJSONObject("user");
        JSONObject process = user.getJSONObject("process");
        if (process == null) user.put("process", process = new JSONObject(true));
        JSONObject exam = process();
        process.put("exam", exam);
        call.put("p.user.process.exam", exam);
    }

    /**
     * The exam's questions for the exam pages: questions by group, each right answer worth its group's score,
     * groups [{title, intro}], the account's answers {qid: {a, r, s}}, favourites, notes and case materials.
     */
    public JSONObject paper(String qv, JSONObject answers) {
        JSONArray qs = new JSONArray(), groups = new JSONArray();
        JSONObject favorite = new JSONObject(true), note = new JSONObject(true), qd = new JSONObject(true);
        String locate = null;
        boolean some = false;
        JSONArray all = groups(qv);
        for (int gi = 0; gi < all.size(); gi++) {
            JSONObject group = all.getJSONObject(gi);
            JSONObject g = new JSONObject(true);
            g.put("title", group.getString("title"));
            g.put("intro", group.getString("intro"));
            groups.add(g);
            JSONArray list = new JSONArray();
            JSONArray ids = group.getJSONArray("questions");
            for (int qi = 0; qi < ids.size(); qi++) {
                String qid = ids.getString(qi);
                JSONObject q = (JSONObject) practice.question(qid).clone();
                JSONObject a = (JSONObject) q.getJSONObject("a").clone();
                a.put("s", group.getBigDecimal("score"));
                q.put("a", a);
                list.add(q);
                if (answers.containsKey(qid)) some = true;
                else if (locate == null) locate = gi + "," + qi;
                if (practice.ex.getJSONObject("favorite").getBooleanValue(qid)) favorite.put(qid, true);
                JSONObject n = new JSONObject(true);
                JSONObject self = practice.myNote(qid);
                List<JSONObject> others = practice.othersNotes(qid);
                n.put("self", self == null ? new JSONObject(true) : self);
                n.put("other", new JSONArray(new ArrayList<Object>(others.subList(0, Math.min(2, others.size())))));
                n.put("more", others.size() > 2);
                note.put(qid, n);
                if (!"0".equals(q.getString("qd"))) qd.put(q.getString("qd"), practice.bank.getJSONObject("qd").get(q.getString("qd")));
            }
            qs.add(list);
        }
        JSONObject statik = new JSONObject(true);
        statik.put("show_cover", false);
        statik.put("show_groupcover", false);
        statik.put("locate", some ? locate : null);
        JSONObject d = new JSONObject(true);
        d.put("questions", qs);
        d.put("groups", groups);
        d.put("answer", answers);
        d.put("favorite", favorite);
        d.put("wstatus", new JSONObject(true));
        d.put("note", note);
        d.put("qd", qd);
        d.put("static_info", statik);
        return d;
    }

    /** favourites {qid: bool} marked on exam pages go to the account's favourites */
    public void favorites(JSONObject favorite) {
        if (favorite == null) return;
        JSONObject data = new JSONObject(true);
        data.put("favorite", favorite);
        practice.record(data);
    }
}
