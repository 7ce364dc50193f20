package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.Call;
import server.Practice;

/**
 * exer_doexercise: the questions of a practice (a chapter point, a question volume or set, the account's favourites,
 * pending or consolidated wrong answers, or one noted question), more of a point's questions, handing in, notes
 * and error reports.
 */
public class ExerDoexercise {

    /** questions a load of a chapter point brings */
    static final int PAGE = 5;

    public JSONObject init(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        JSONObject p = call.param;
        List<String> qids = select(pr, p);
        if (qids.isEmpty()) return call.fail("没有可练习的题目");
        JSONObject d = new JSONObject(true);
        JSONArray groups = new JSONArray();
        List<List<String>> questions = new ArrayList<>();
        boolean paged = p.getString("point") != null && p.getString("type") == null && p.getString("qid") == null;
        if (paged) {
            int at = firstUnanswered(pr, qids);
            int start = at / PAGE * PAGE;
            questions.add(qids.subList(start, Math.min(start + PAGE, qids.size())));
            groups.add(group("第1组", ""));
            JSONObject dynamic = new JSONObject(true);
            dynamic.put("first_qid", qids.get(0));
            dynamic.put("last_qid", qids.get(qids.size() - 1));
            dynamic.put("locate", "0," + (at - start));
            d.put("dynamic_info", dynamic);
        } else {
            String qv = p.getString("qvid");
            boolean wholeVolume = qv != null && p.getString("type") == null && p.getString("qid") == null;
            if (wholeVolume) {
                for (Object g : pr.volumeGroups(qv)) {
                    JSONObject grp = (JSONObject) g;
                    groups.add(group(grp.getString("title"), grp.getString("intro")));
                    questions.add(grp.getJSONArray("questions").toJavaList(String.class));
                }
                d.put("cover", pr.bank.getJSONObject("volumes").getJSONObject(qv).getJSONObject("cover"));
            } else {
                for (int i = 0; i < qids.size(); i += PAGE) {
                    groups.add(group("第" + (i / PAGE + 1) + "组", ""));
                    questions.add(qids.subList(i, Math.min(i + PAGE, qids.size())));
                }
            }
            JSONObject statik = new JSONObject(true);
            statik.put("show_cover", wholeVolume);
            statik.put("show_groupcover", false);
            statik.put("locate", p.getString("type") == null ? locate(pr, questions) : null);
            d.put("static_info", statik);
        }
        putQuestions(pr, d, groups, questions, p.getString("type") == null);
        d.put("common", common(pr, p));
        return call.ok(d);
    }

    /** the next (side "behind") or previous ("front") questions of a chapter point, next to question qid */
    public JSONObject load_more_questions(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        JSONObject p = (JSONObject) call.param.clone();
        p.remove("qid"); // the question the page is at, not a practice of one question
        List<String> qids = select(pr, p);
        int at = qids.indexOf(call.param.getString("qid"));
        int from, to;
        if ("front".equals(call.param.getString("side"))) {
            from = Math.max(0, at - PAGE);
            to = Math.max(0, at);
        } else {
            from = at + 1;
            to = Math.min(qids.size(), at + 1 + PAGE);
        }
        if (at < 0 || from >= to) return call.fail("没有更多了");
        List<List<String>> questions = new ArrayList<>();
        questions.add(qids.subList(from, to));
        JSONArray groups = new JSONArray();
        groups.add(group("第1组", ""));
        JSONObject d = new JSONObject(true);
        putQuestions(pr, d, groups, questions, true);
        return call.ok(d);
    }

    /** hands in the practice {data, finish}: records it, then where to go next */
    public JSONObject submit(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        pr.record(call.param.getJSONObject("data"));
        JSONObject d = new JSONObject(true);
        JSONObject close = close();
        if (call.param.getBooleanValue("finish")) {
            JSONArray next = new JSONArray();
            next.add(close);
            d.put("nextbtns", next);
        } else {
            d.put("cmd_next", close);
        }
        return call.ok(d);
    }

    public JSONObject submit_note(Call call) {
        Practice pr = new Practice(call);
        String qid = call.param.getString("q_id");
        if (pr.account == null || pr.question(qid) == null) return call.fail("提交失败");
        JSONObject d = new JSONObject(true);
        d.put("self", pr.writeNote(qid, call.param.getString("content")));
        return call.ok(d);
    }

    /** the notes of a question: the account's own, the well-liked ones (first page) and the others after last_n_id */
    public JSONObject getMoreNote(Call call) {
        Practice pr = new Practice(call);
        String qid = call.param.getString("q_id");
        String last = call.param.getString("last_n_id");
        if (pr.account == null || pr.question(qid) == null) return call.fail("没有这道题");
        List<JSONObject> others = pr.othersNotes(qid);
        JSONObject n = new JSONObject(true);
        JSONArray top = new JSONArray(), other = new JSONArray();
        if (last == null) {
            JSONObject self = pr.myNote(qid);
            if (self != null) n.put("self", self);
            for (JSONObject o : others) if (o.getIntValue("up") >= 5) top.add(o);
        }
        boolean after = last == null;
        for (JSONObject o : others) {
            if (after && other.size() < 10) other.add(o);
            if (o.getString("id").equals(last)) after = true;
        }
        n.put("top", top);
        n.put("other", other);
        n.put("last_n_id", other.isEmpty() ? last : other.getJSONObject(other.size() - 1).getString("id"));
        JSONObject d = new JSONObject(true);
        d.put(qid, n);
        return call.ok(d);
    }

    /** an error report on a question {q_id, type: [kinds], content} */
    public JSONObject submit_correction(Call call) {
        Practice pr = new Practice(call);
        JSONArray type = call.param.getJSONArray("type");
        if (pr.account == null || pr.question(call.param.getString("q_id")) == null || type == null || type.isEmpty()) {
            return call.fail("请选择错误类型");
        }
        pr.ex.getJSONArray("corrections").add(call.param);
        JSONObject d = new JSONObject(true);
        d.put("msg", "感谢您的反馈，我们会尽快核实");
        return call.ok(d);
    }

    /** the questions a practice is made of, from its construct param */
    static List<String> select(Practice pr, JSONObject p) {
        List<String> base;
        if (p.getString("qid") != null) {
            base = new ArrayList<>();
            if (pr.question(p.getString("qid")) != null) base.add(p.getString("qid"));
            return base;
        } else if (p.getString("point") != null) {
            base = pr.ofPoint(p.getString("point"));
        } else if (p.getString("qvid") != null) {
            base = pr.ofVolume(p.getString("qvid"));
        } else if (p.getString("qsid") != null) {
            base = pr.ofSet(p.getString("qsid"));
        } else {
            base = pr.ofSubject(pr.account.getJSONObject("user").getJSONObject("setting").getString("subject"));
        }
        String type = p.getString("type");
        List<String> qids = new ArrayList<>();
        for (String qid : base) {
            int w = pr.ex.getJSONObject("wstatus").getIntValue(qid);
            boolean in = type == null
                    || "favorite".equals(type) && pr.ex.getJSONObject("favorite").getBooleanValue(qid)
                    || "pending".equals(type) && w == 3
                    || "consolidated".equals(type) && w == 1;
            if (in && !qids.contains(qid)) qids.add(qid);
        }
        return qids;
    }

    private static int firstUnanswered(Practice pr, List<String> qids) {
        for (int i = 0; i < qids.size(); i++) {
            if (!pr.ex.getJSONObject("answers").containsKey(qids.get(i))) return i;
        }
        return qids.size() - 1;
    }

    /** "group,index" of the first question not answered yet, when some are answered */
    private static String locate(Practice pr, List<List<String>> questions) {
        boolean some = false;
        String first = null;
        for (int g = 0; g < questions.size(); g++) {
            for (int i = 0; i < questions.get(g).size(); i++) {
                if (pr.ex.getJSONObject("answers").containsKey(questions.get(g).get(i))) some = true;
                else if (first == null) first = g + "," + i;
            }
        }
        return some && first != null ? first : null;
    }

    private static JSONObject group(String title, String intro) {
        JSONObject g = new JSONObject(true);
        g.put("title", title);
        g.put("intro", intro);
        return g;
    }

    /** questions, groups, the account's answers (a practice of favourites or wrong answers starts afresh), favourites, wrong-answer state, notes and case materials */
    private static void putQuestions(Practice pr, JSONObject d, JSONArray groups, List<List<String>> questions, boolean withAnswers) {
        JSONArray qs = new JSONArray();
        JSONObject answer = new JSONObject(true), favorite = new JSONObject(true), wstatus = new JSONObject(true);
        JSONObject note = new JSONObject(true), qd = new JSONObject(true);
        for (List<String> group : questions) {
            JSONArray g = new JSONArray();
            for (String qid : group) {
                JSONObject q = pr.question(qid);
                g.add(q);
                if (withAnswers && pr.ex.getJSONObject("answers").containsKey(qid)) answer.put(qid, pr.ex.getJSONObject("answers").get(qid));
                if (pr.ex.getJSONObject("favorite").getBooleanValue(qid)) favorite.put(qid, true);
                if (pr.ex.getJSONObject("wstatus").containsKey(qid)) wstatus.put(qid, pr.ex.getJSONObject("wstatus").get(qid));
                JSONObject self = pr.myNote(qid);
                List<JSONObject> others = pr.othersNotes(qid);
                JSONObject n = new JSONObject(true);
                n.put("self", self == null ? new JSONObject(true) : self);
                n.put("other", new JSONArray(new ArrayList<Object>(others.subList(0, Math.min(2, others.size())))));
                n.put("more", others.size() > 2);
                note.put(qid, n);
                if (!"0".equals(q.getString("qd"))) qd.put(q.getString("qd"), pr.bank.getJSONObject("qd").get(q.getString("qd")));
            }
            qs.add(g);
        }
        d.put("questions", qs);
        d.put("groups", groups);
        d.put("answer", answer);
        d.put("favorite", favorite);
        d.put("wstatus", wstatus);
        d.put("note", note);
        d.put("qd", qd);
    }

    /** the title and, for questions of a question set, the qualification that shows the explanations */
    private static JSONObject common(Practice pr, JSONObject p) {
        String qs = p.getString("qsid");
        if (qs == null && p.getString("qvid") != null) {
            JSONObject v = pr.store.p.getJSONObject("question_volume").getJSONObject(p.getString("qvid"));
            qs = v == null ? null : v.getString("qs_no");
        }
        JSONObject set = qs == null ? null : pr.store.p.getJSONObject("question_set").getJSONObject(qs);
        String title;
        if ("favorite".equals(p.getString("type"))) title = "收藏练习";
        else if ("pending".equals(p.getString("type"))) title = "待巩固错题";
        else if ("consolidated".equals(p.getString("type"))) title = "已巩固错题";
        else if ("note".equals(p.getString("type"))) title = "笔记题目";
        else if (p.getString("point") != null) title = pr.point(p.getString("point")).getString("name");
        else if (p.getString("qvid") != null) title = pr.store.p.getJSONObject("question_volume").getJSONObject(p.getString("qvid")).getString("name");
        else title = set != null ? set.getString("name") : "练习";
        JSONObject parse = new JSONObject(true);
        JSONArray qualification = new JSONArray();
        if (set != null) qualification.add(set.getJSONObject("qualification").getString("type"));
        parse.put("qualification", qualification);
        parse.put("shopping_text", "开通题库后可查看全部解析");
        parse.put("shopping_btn", "去开通");
        JSONObject options = new JSONObject(true);
        JSONObject constructParam = new JSONObject(true);
        constructParam.put("no", qs);
        options.put("constructParam", constructParam);
        parse.put("cmd_click", Call.openUnit("user_question_set", options));
        JSONObject common = new JSONObject(true);
        common.put("id", Math.abs(p.toJSONString().hashCode() % 100000));
        common.put("title", title);
        common.put("parse", parse);
        return common;
    }

    /** closes the practice and has the page that opened it reload */
    static JSONObject close() {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", "exer_doexercise");
        param.put("options", new JSONObject());
        param.put("action", "reload");
        JSONObject cmd = new JSONObject(true);
        cmd.put("cmdType", "closeUnit");
        cmd.put("param", param);
        return cmd;
    }
}
