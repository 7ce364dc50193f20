package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_login: its screen data, and logging in with mobile and password */
public class UserLogin {

    public JSONObject init(Call call) {
        call.put("u.user_login", call.store.unit("user_login"));
        return call.ok(null);
    }

    /** a right pair makes this client's session and sends p.user; the reply names where to go next */
    public JSONObject submit(Call call) {
        JSONObject account = call.store.accountByMobile(call.param.getString("mobile"));
        if (account == null || account.getBooleanValue("tourist")) return call.fail("该手机号尚未注册");
        if (!call.param.getString("password").equals(account.getString("password"))) return call.fail("密码错误");
        call.store.login(call.clientcode, account);
        call.put("p.user", account.getJSONObject("user"));
        JSONObject d = new JSONObject(true);
        d.put("cmd_next", call.next());
        return call.ok(d);
    }
}
