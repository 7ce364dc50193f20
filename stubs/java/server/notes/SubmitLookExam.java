package server.notes;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Exams;

/** favourites marked while reviewing an exam, queued by the review page and sent with a later request */
public class SubmitLookExam {

    public void handle(Call call, JSONObject note) {
        Exams ex = new Exams(call);
        if (ex.account != null) ex.favorites(note.getJSONObject("favorite"));
    }
}
