package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_reg: an SMS code for a new mobile, then the new account (logged in on this client) */
public class UserReg {

    public JSONObject init(Call call) {
        call.put("u.user_reg", call.store.unit("user_reg"));
        return call.ok(null);
    }

    public JSONObject submit_1(Call call) {
        String mobile = call.param.getString("mobile");
        if (!UserFindpassword.isMobile(mobile)) return call.fail("手机号格式不正确");
        if (registered(call, mobile)) return call.fail("该手机号已注册，请直接登录");
        call.store.sendSmsCode(mobile);
        return UserFindpassword.sent(call);
    }

    public JSONObject submit_2(Call call) {
        String mobile = call.param.getString("mobile");
        if (registered(call, mobile)) return call.fail("该手机号已注册，请直接登录");
        if (!call.store.checkSmsCode(mobile, call.param.getString("authcode"))) return call.fail("验证码错误");
        JSONObject account = call.store.newAccount(mobile, call.param.getString("password"),
                call.param.getString("nickname"));
        // the region the page located, when it is one of the regions
        String area = call.param.getString("area");
        if (UserArea.known(call, area)) account.getJSONObject("user").getJSONObject("setting").put("area", area);
        call.store.login(call.clientcode, account);
        call.put("p.user", account.getJSONObject("user"));
        JSONObject d = new JSONObject(true);
        d.put("msg", "注册成功");
        d.put("cmd_next", call.next());
        return call.ok(d);
    }

    private static boolean registered(Call call, String mobile) {
        JSONObject account = call.store.accountByMobile(mobile);
        return account != null && !account.getBooleanValue("tourist");
    }
}
