package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Practice;

/** user_question_set: taking a free or entitled question set, and clearing a volume's practice record */
public class UserQuestionSet {

    /** {no}: a free set, one the account bought or one its membership covers becomes the account's */
    public JSONObject submit_user_virtual_goods(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String no = call.param.getString("no");
        JSONObject set = call.store.p.getJSONObject("question_set").getJSONObject(no);
        if (set == null) return call.fail("没有这个题库");
        JSONObject user = account.getJSONObject("user");
        if (!entitled(user, "question_set", no, call)) return call.fail("请先购买该题库");
        JSONObject goods = user.getJSONObject("virtual_goods");
        if (goods == null) user.put("virtual_goods", goods = new JSONObject(true));
        JSONArray sets = goods.getJSONArray("question_set");
        if (sets == null) goods.put("question_set", sets = new JSONArray());
        if (!sets.contains(no)) sets.add(no);
        call.put("p.user.virtual_goods", goods);
        JSONObject d = new JSONObject(true);
        d.put("msg", "已加入我的题库");
        return call.ok(d);
    }

    /** the set's all_usability: free, bought (p.user.qualification.&lt;type&gt;) or through an identity or course held */
    static boolean entitled(JSONObject user, String type, String no, Call call) {
        JSONObject item = call.store.p.getJSONObject(type) == null ? null : call.store.p.getJSONObject(type).getJSONObject(no);
        JSONArray usability = item == null ? null : item.getJSONArray("all_usability");
        JSONObject qualification = user.getJSONObject("qualification");
        for (int i = 0; usability != null && i < usability.size(); i++) {
            JSONObject u = usability.getJSONObject(i);
            String t = u.getString("type");
            if ("free".equals(t)) return true;
            if ("product".equals(t)) {
                JSONArray bought = qualification == null ? null : qualification.getJSONArray(type);
                if (bought != null && bought.contains(no)) return true;
            } else if (("identity".equals(t) || "course".equals(t)) && entitled(user, t, u.getString("item_no"), call)) {
                return true;
            }
        }
        return false;
    }

    /** {qvid}: forgets the account's answers to the volume's questions */
    public JSONObject reset_data(Call call) {
        Practice pr = new Practice(call);
        if (pr.account == null) return call.fail("请先登录");
        String qv = call.param.getString("qvid");
        if (qv == null || call.store.p.getJSONObject("question_volume").getJSONObject(qv) == null) return call.fail("没有这份试卷");
        pr.reset(pr.ofVolume(qv));
        JSONObject d = new JSONObject(true);
        d.put("msg", "已清除练习记录");
        return call.ok(d);
    }
}
