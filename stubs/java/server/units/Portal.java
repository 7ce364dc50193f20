package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** portal: its screen data, and trying the app as a tourist */
public class Portal {

    public JSONObject init(Call call) {
        call.put("u.portal", call.store.unit("portal"));
        return call.ok(null);
    }

    /** creates a tourist account for this client and logs it in */
    public JSONObject tourist_reg(Call call) {
        int n = call.store.accounts.size() + 1;
        JSONObject account = call.store.newAccount("", null, "游客" + n);
        account.put("tourist", true);
        call.store.login(call.clientcode, account);
        call.put("p.user", account.getJSONObject("user"));
        JSONObject d = new JSONObject(true);
        d.put("cmd_next", call.next());
        return call.ok(d);
    }
}
