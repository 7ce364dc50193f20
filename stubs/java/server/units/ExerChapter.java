package server.units;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import server.Call;
import server.Practice;

/** exer_chapter: clearing the record of a chapter point (or of a question volume) */
public class ExerChapter {

    public JSONObject reset_data(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        String point = call.param.getString("point");
        String qv = call.param.getString("qvid");
        List<String> qids = point != null ? pr.ofPoint(point) : qv != null ? pr.ofVolume(qv) : null;
        if (qids == null || qids.isEmpty()) return call.fail("没有可重置的记录");
        pr.reset(qids);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已重置做题记录");
        return call.ok(d);
    }
}
