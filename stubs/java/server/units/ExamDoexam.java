package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Exams;

/**
 * exam_doexam: a special exam's standing for its cover, making an exam paper for the account (new or continued),
 * handing in (finished: scored and ranked; unfinished: kept with its used time), the review of the account's own
 * answers, and notes on the questions.
 */
public class ExamDoexam {

    /** the cover of a special exam: its participants and ranking now, from all accounts */
    public JSONObject init(Call call) {
        Exams ex = new Exams(call);
        if (ex.account == null) return call.fail("请先登录");
        String seId = call.param.getString("se_id");
        if (seId != null && !seId.isEmpty()) {
            if (ex.specialExam(seId) == null) return call.fail("没有这场考试");
            ex.rank(seId);
        }
        ex.putProcess();
        return call.ok(null);
    }

    /** {type, qv_no, se_id, make_up, continue}: the paper, with the answers kept so far when continuing */
    public JSONObject create_exam(Call call) {
        Exams ex = new Exams(call);
        if (ex.account == null) return call.fail("请先登录");
        JSONObject p = call.param;
        String qv = ex.volumeOf(p);
        JSONObject volume = ex.volume(qv);
        if (volume == null || volume.getIntValue("pattern") == 0) return call.fail("没有这份试卷");
        if (!"normal".equals(p.getString("type"))) {
            JSONObject se = ex.specialExam(p.getString("se_id"));
            if (se == null) return call.fail("没有这场考试");
            long now = System.currentTimeMillis() / 1000;
            if (now < se.getLongValue("start_time")) return call.fail("考试还没有开始");
            if (se.getLongValue("submit_time") != 0 && now >= se.getLongValue("submit_time")) return call.fail("考试已结束");
            JSONObject r = ex.record(p, false);
            if (r != null && "1".equals(r.getString("status"))) return call.fail("你已经交卷了");
        }
        JSONObject r = ex.record(p, true);
        if (!"1".equals(p.getString("continue"))) {
            r.put("answer", new JSONObject(true));
            r.put("used_time", 0);
            r.put("user_start_time", System.currentTimeMillis() / 1000);
        }
        return call.ok(ex.paper(qv, r.getJSONObject("answer")));
    }

    /**
     * {finish, data: {answer, favorite, used_time, start_time, type, qv_no, se_id}}: the answers are checked and
     * scored here; finished, the exam is handed in and ranked; unfinished, it waits to be continued. A review's
     * leaving (answer null) only keeps its favourites.
     */
    public JSONObject submit(Call call) {
        Exams ex = new Exams(call);
        if (ex.account == null) return call.fail("请先登录");
        JSONObject data = call.param.getJSONObject("data");
        if (data == null) return call.fail("提交失败");
        ex.favorites(data.getJSONObject("favorite"));
        JSONObject d = new JSONObject(true);
        if (data.get("answer") == null && data.get("score") == null && call.param.getBooleanValue("finish")) {
            return call.ok(d);
        }
        String qv = ex.volumeOf(data);
        JSONObject r = ex.record(data, true);
        if (ex.volume(qv) == null || r == null) return call.fail("没有这份试卷");
        if (!"normal".equals(data.getString("type")) && "1".equals(r.getString("status"))) return call.fail("你已经交卷了");
        keep(ex, r, qv, data);
        if (call.param.getBooleanValue("finish")) {
            ex.score(r, qv);
            if (!"normal".equals(data.getString("type"))) ex.rank(data.getString("se_id"));
            d.put("msg", "交卷成功");
        } else {
            r.put("status", "0");
            d.put("msg", "已保存，下次可继续作答");
        }
        ex.putProcess();
        return call.ok(d);
    }

    /** answers, used time and start time of an exam in progress */
    public static void keep(Exams ex, JSONObject r, String qv, JSONObject data) {
        ex.takeAnswers(r, qv, data.getJSONObject("answer"));
        r.put("used_time", data.getLongValue("used_time"));
        if (data.getLongValue("start_time") != 0) r.put("user_start_time", data.getLongValue("start_time"));
    }

    /** {type, qv_no, se_id, make_up}: the handed-in paper with the account's own answers */
    public JSONObject look_exam(Call call) {
        Exams ex = new Exams(call);
        if (ex.account == null) return call.fail("请先登录");
        JSONObject r = ex.record(call.param, false);
        if (r == null || !"1".equals(r.getString("status"))) return call.fail("交卷后才能查看解析");
        return call.ok(ex.paper(ex.volumeOf(call.param), r.getJSONObject("answer")));
    }

    public JSONObject submit_note(Call call) {
        Exams ex = new Exams(call);
        String qid = call.param.getString("q_id");
        if (ex.account == null || ex.practice.question(qid) == null) return call.fail("提交失败");
        JSONObject d = new JSONObject(true);
        d.put("self", ex.practice.writeNote(qid, call.param.getString("content")));
        return call.ok(d);
    }
}
