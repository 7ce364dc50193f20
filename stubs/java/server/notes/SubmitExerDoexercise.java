package server.notes;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Practice;

/** a practice's answers, favourites and consolidation marks, queued by the app and sent with a later request */
public class SubmitExerDoexercise {

    public void handle(Call call, JSONObject note) {
        Practice pr = new Practice(call);
        if (pr.account != null) pr.record(note);
    }
}
