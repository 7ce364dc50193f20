package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_identity: the account's memberships; {no} → the expiry of that identity if the account holds it */
public class UserIdentity {

    public JSONObject init(Call call) {
        call.put("u.user_identity", call.store.unit("user_identity"));
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject qualification = account.getJSONObject("user").getJSONObject("qualification");
        if (qualification == null) return call.fail("未开通");
        call.put("p.user.qualification", qualification);
        String no = call.param.getString("no");
        JSONArray held = qualification.getJSONArray("identity");
        JSONObject expiries = qualification.getJSONObject("identity_expiry");
        if (held == null || !held.contains(no) || expiries == null || expiries.getString(no) == null) return call.fail("未开通");
        return call.ok(new JSONObject(true).fluentPut("expiry", expiries.getString(no)));
    }
}
