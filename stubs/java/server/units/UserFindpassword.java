package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_findpassword: an SMS code for a registered mobile, then a new password */
public class UserFindpassword {

    public JSONObject init(Call call) {
        call.put("u.user_findpassword", call.store.unit("user_findpassword"));
        return call.ok(null);
    }

    public JSONObject submit_1(Call call) {
        String mobile = call.param.getString("mobile");
        if (call.store.accountByMobile(mobile) == null) return call.fail("该手机号尚未注册");
        call.store.sendSmsCode(mobile);
        return sent(call);
    }

    /** with nextaction "login" (opened from the log-in page) it goes back there to log in anew */
    public JSONObject submit_2(Call call) {
        String mobile = call.param.getString("mobile");
        JSONObject account = call.store.accountByMobile(mobile);
        if (account == null) return call.fail("该手机号尚未注册");
        if (!call.store.checkSmsCode(mobile, call.param.getString("authcode"))) return call.fail("验证码错误");
        account.put("password", call.param.getString("password"));
        JSONObject d = new JSONObject(true);
        d.put("msg", "密码已重置");
        d.put("cmd_next", "login".equals(call.param.getString("nextaction")) ? UserArea.back("") : call.next());
        return call.ok(d);
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    static JSONObject sent(Call call) {
        JSONObject d = new JSONObject(true);
        d.put("msg", "验证码已发送");
        return call.ok(d);
    }
}
