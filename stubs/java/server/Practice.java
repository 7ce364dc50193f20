package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Practice data of the server stand-in: the question bank (stubs/data/questions/bank.json: questions with their
 * answers and explanations, case materials, the make-up of each question volume, other doctors' notes) and one
 * account's practice record (account.exercise: answers, favourites, wrong-answer state, notes, error reports),
 * from which its progress p.user.process.exercise is computed.
 */
public class Practice {

    public final Call call;
    public final Store store;
    public final JSONObject account;
    public final JSONObject bank;
    /** answers {qid: {a, r}}, favorite {qid: true}, wstatus {qid: 3 pending | 1 consolidated}, notes {qid: note}, corrections [] */
    public final JSONObject ex;

    public Practice(Call call) {
        this(call, call.store, call.account());
    }

    /** the record of an account outside a request (call null) */
    public Practice(Call call, Store store, JSONObject account) {
        this.call = call;
        this.store = store;
        this.account = account;
        this.bank = (JSONObject) store.served(Store.read("questions/bank.json"));
        JSONObject e = account == null ? null : account.getJSONObject("exercise");
        if (e == null) {
            e = new JSONObject(true);
            for (String k : new String[]{"answers", "favorite", "wstatus", "notes"}) e.put(k, new JSONObject(true));
            e.put("corrections", new JSONArray());
            if (account != null) account.put("exercise", e);
        }
        this.ex = e;
    }

    public JSONObject question(String qid) {
        for (Object o : bank.getJSONArray("questions")) {
            if (((JSONObject) o).getString("id").equals(qid)) return (JSONObject) o;
        }
        return null;
    }

    /** the questions whose knowledge point is the point or one below it */
    public List<String> ofPoint(String pointKey) {
        List<String> keys = new ArrayList<>();
        JSONObject node = point(pointKey);
        if (node != null) collectKeys(node, keys);
        return withPoints(keys);
    }

    private List<String> withPoints(List<String> pointKeys) {
        List<String> qids = new ArrayList<>();
        for (Object o : bank.getJSONArray("questions")) {
            JSONObject q = (JSONObject) o;
            for (Object po : q.getJSONArray("po")) {
                if (pointKeys.contains(po) && !qids.contains(q.getString("id"))) qids.add(q.getString("id"));
            }
        }
        return qids;
    }

    private static void collectKeys(JSONObject node, List<String> keys) {
        keys.add(node.getString("key"));
        JSONArray child = node.getJSONArray("child");
        for (int i = 0; child != null && i < child.size(); i++) collectKeys(child.getJSONObject(i), keys);
    }

    /** the point node of that key in p.point, or null */
    public JSONObject point(String key) {
        for (Object tree : store.p.getJSONObject("point").values()) {
            JSONObject found = find((JSONArray) tree, key);
            if (found != null) return found;
        }
        return null;
    }

    private static JSONObject find(JSONArray nodes, String key) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (n.getString("key").equals(key)) return n;
            JSONObject f = find(n.getJSONArray("child"), key);
            if (f != null) return f;
        }
        return null;
    }

    /** the questions of a subject's chapter tree */
    public List<String> ofSubject(String subject) {
        List<String> keys = new ArrayList<>();
        JSONArray tree = store.p.getJSONObject("point").getJSONArray(subject);
        for (int i = 0; tree != null && i < tree.size(); i++) collectKeys(tree.getJSONObject(i), keys);
        return withPoints(keys);
    }

    /** the groups of a volume: [{title, intro, questions: [qid]}] */
    public JSONArray volumeGroups(String qv) {
        JSONObject v = bank.getJSONObject("volumes").getJSONObject(qv);
        return v == null ? new JSONArray() : v.getJSONArray("groups");
    }

    public List<String> ofVolume(String qv) {
        List<String> qids = new ArrayList<>();
        for (Object g : volumeGroups(qv)) {
            for (Object q : ((JSONObject) g).getJSONArray("questions")) qids.add((String) q);
        }
        return qids;
    }

    public List<String> ofSet(String qs) {
        List<String> qids = new ArrayList<>();
        JSONObject set = store.p.getJSONObject("question_set").getJSONObject(qs);
        for (Object qv : set == null ? new JSONArray() : set.getJSONArray("qv")) qids.addAll(ofVolume((String) qv));
        return qids;
    }

    /** right (1) or wrong (0): "?" (don't know) is wrong, a multiple choice must hold exactly the right options */
    public int check(String qid, String a) {
        JSONObject q = question(qid);
        if (q == null || a == null) return 0;
        String right = q.getJSONObject("a").getString("a");
        if ("multiple".equals(q.getString("t"))) {
            String[] x = a.split(","), y = right.split(",");
            Arrays.sort(x);
            Arrays.sort(y);
            return Arrays.equals(x, y) ? 1 : 0;
        }
        return right.equals(a) ? 1 : 0;
    }

    /**
     * Records a practice note {answer: {qid: {a}}, favorite: {qid: bool}, wstatus/qzwstatus: {qid: 1|3}}: each answer
     * is checked here, a wrong one puts the question among the pending wrong answers; then the consolidation marks
     * and favourites are applied.
     */
    public void record(JSONObject data) {
        if (data == null) return;
        JSONObject answers = ex.getJSONObject("answers"), wstatus = ex.getJSONObject("wstatus"), favorite = ex.getJSONObject("favorite");
        JSONObject answer = data.getJSONObject("answer");
        for (String qid : answer == null ? new JSONObject().keySet() : answer.keySet()) {
            JSONObject given = answer.getJSONObject(qid);
            if (given == null || question(qid) == null) continue;
            JSONObject a = new JSONObject(true);
            a.put("a", given.getString("a"));
            a.put("r", check(qid, given.getString("a")));
            answers.put(qid, a);
            if (a.getIntValue("r") == 0) wstatus.put(qid, 3);
        }
        for (String key : new String[]{"wstatus", "qzwstatus"}) {
            JSONObject marks = data.getJSONObject(key);
            for (String qid : marks == null ? new JSONObject().keySet() : marks.keySet()) {
                int w = marks.getIntValue(qid);
                if (wstatus.containsKey(qid) && (w == 1 || w == 3)) wstatus.put(qid, w);
            }
        }
        JSONObject fav = data.getJSONObject("favorite");
        for (String qid : fav == null ? new JSONObject().keySet() : fav.keySet()) {
            if (fav.getBooleanValue(qid)) favorite.put(qid, true);
            else favorite.remove(qid);
        }
        putProcess();
    }

    /** forgets the answers to the questions (a point's or a volume's record) */
    public void reset(List<String> qids) {
        for (String qid : qids) ex.getJSONObject("answers").remove(qid);
        putProcess();
    }

    private JSONObject counts(List<String> qids) {
        JSONObject c = new JSONObject(true);
        int done = 0, wrong = 0, consolidate = 0, favorited = 0, noted = 0;
        for (String qid : qids) {
            if (ex.getJSONObject("answers").containsKey(qid)) done++;
            int w = ex.getJSONObject("wstatus").getIntValue(qid);
            if (w != 0) wrong++;
            if (w == 1) consolidate++;
            if (ex.getJSONObject("favorite").getBooleanValue(qid)) favorited++;
            if (ex.getJSONObject("notes").containsKey(qid)) noted++;
        }
        c.put("done", done);
        c.put("wrong", wrong);
        c.put("consolidate", consolidate);
        c.put("favorited", favorited);
        c.put("noted", noted);
        c.put("updnoted", 0);
        return c;
    }

    private static boolean any(JSONObject c) {
        for (Object v : c.values()) if ((Integer) v != 0) return true;
        return false;
    }

    /** p.user.process.exercise: counts by chapter point (its own questions), by subject and by question volume */
    public JSONObject process() {
        JSONObject point = new JSONObject(true), subject = new JSONObject(true), volume = new JSONObject(true);
        JSONObject trees = store.p.getJSONObject("point");
        for (String subj : trees.keySet()) {
            JSONObject c = counts(ofSubject(subj));
            if (any(c)) subject.put(subj, c);
            List<String> keys = new ArrayList<>();
            JSONArray tree = trees.getJSONArray(subj);
            for (int i = 0; i < tree.size(); i++) collectKeys(tree.getJSONObject(i), keys);
            for (String key : keys) {
                JSONObject pc = counts(withPoints(Arrays.asList(key)));
                if (any(pc)) point.put(key, pc);
            }
        }
        for (String qv : bank.getJSONObject("volumes").keySet()) {
            JSONObject c = counts(ofVolume(qv));
            if (any(c)) volume.put(qv, c);
        }
        JSONObject chapter = new JSONObject(true);
        chapter.put("point", point);
        chapter.put("subject", subject);
        JSONObject set = new JSONObject(true);
        set.put("volume", volume);
        JSONObject exercise = new JSONObject(true);
        exercise.put("chapter", chapter);
        exercise.put("set", set);
        return exercise;
    }

    /** keeps the progress on the account and sends it with the reply */
    public void putProcess() {
        JSONObject user = account.getJSONObject("user");
        JSONObject process = user.getJSONObject("process");
        if (process == null) user.put("process", process = new JSONObject(true));
        JSONObject exercise = process();
        process.put("exercise", exercise);
        if (call != null) call.put("p.user.process.exercise", exercise);
    }

    /** this account's note on the question, or null */
    public JSONObject myNote(String qid) {
        return ex.getJSONObject("notes").getJSONObject(qid);
    }

    /** the other doctors' notes on the question (the seed ones and other accounts'), {id, c, d, up, n, p} */
    public List<JSONObject> othersNotes(String qid) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray seed = bank.getJSONObject("notes").getJSONArray(qid);
        for (int i = 0; seed != null && i < seed.size(); i++) {
            JSONObject n = (JSONObject) seed.getJSONObject(i).clone();
            n.put("p", store.baseUrl + "/static/portrait.png");
            list.add(n);
        }
        for (Object o : store.accounts) {
            JSONObject other = (JSONObject) o;
            if (other == account || other.getJSONObject("exercise") == null) continue;
            JSONObject n = other.getJSONObject("exercise").getJSONObject("notes").getJSONObject(qid);
            if (n == null) continue;
            n = (JSONObject) n.clone();
            n.put("n", other.getJSONObject("user").getJSONObject("profile").getString("nickname"));
            n.put("p", other.getJSONObject("user").getJSONObject("profile").getString("portrait"));
            list.add(n);
        }
        return list;
    }

    /** writes (or, with empty content, removes) this account's note on the question; the note, or {} */
    public JSONObject writeNote(String qid, String content) {
        JSONObject notes = ex.getJSONObject("notes");
        if (content == null || content.trim().isEmpty()) {
            notes.remove(qid);
            putProcess();
            return new JSONObject(true);
        }
        JSONObject note = new JSONObject(true);
        note.put("id", "a" + account.getString("id") + "_" + qid);
        note.put("c", content.trim());
        note.put("d", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        note.put("up", 0);
        notes.put(qid, note);
        putProcess();
        return note;
    }
}
