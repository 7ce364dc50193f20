package server.notes;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Exams;
import server.units.ExamDoexam;

/** an exam in progress (answers, favourites, used time), queued by the exam page and sent with a later request */
public class SubmitExamDoexam {

    public void handle(Call call, JSONObject note) {
        Exams ex = new Exams(call);
        if (ex.account == null) return;
        ex.favorites(note.getJSONObject("favorite"));
        String qv = ex.volumeOf(note);
        JSONObject r = ex.record(note, true);
        if (ex.volume(qv) == null || r == null || "1".equals(r.getString("status")) && !"normal".equals(note.getString("type"))) return;
        ExamDoexam.keep(ex, r, qv, note);
        r.put("status", "0");
        ex.putProcess();
    }
}
