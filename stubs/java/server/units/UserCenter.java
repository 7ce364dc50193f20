package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * user_center: the account's profile (nickname, portrait, mobile after an SMS code to the new number,
 * password after an SMS code to the account's own number), and logging out.
 */
public class UserCenter {

    /** ends this client's session; the pool's user becomes the guest again */
    public JSONObject logout(Call call) {
        call.store.logout(call.clientcode);
        call.put("p.user", call.store.config.getJSONObject("guest_user"));
        JSONObject d = new JSONObject(true);
        d.put("msg", "已退出登录");
        d.put("cmd_next", call.next());
        return call.ok(d);
    }

    /** an SMS code to the new mobile {mobile} */
    public JSONObject submit_1(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String mobile = call.param.getString("mobile");
        String refused = checkNewMobile(call, account, mobile);
        if (refused != null) return call.fail(refused);
        call.store.sendSmsCode(mobile);
        return call.ok(msg("验证码已发送"));
    }

    /** an SMS code to the account's own mobile {mobile}, for the password change */
    public JSONObject submit_2(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String mobile = profile(account).getString("mobile");
        if (mobile == null || mobile.isEmpty()) return call.fail("请先绑定手机号");
        if (!mobile.equals(call.param.getString("mobile"))) return call.fail("手机号与账号不符");
        call.store.sendSmsCode(mobile);
        return call.ok(msg("验证码已发送"));
    }

    /** {data: {<field>: {v, vc}}}: nickname, portrait, mobile (vc: code sent to v), password (vc: code sent to the account's mobile) */
    public JSONObject submit_userinfo(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject data = call.param.getJSONObject("data");
        if (data == null || data.isEmpty()) return call.fail("没有要修改的资料");
        JSONObject profile = profile(account);
        for (String field : data.keySet()) {
            JSONObject entry = data.getJSONObject(field);
            String v = entry.getString("v") == null ? "" : entry.getString("v").trim();
            String vc = entry.getString("vc");
            switch (field) {
                case "nickname":
                    if (v.isEmpty()) return call.fail("请输入昵称");
                    if (v.length() > 16) return call.fail("昵称不能超过16个字");
                    profile.put("nickname", v);
                    break;
                case "portrait":
                    if (v.isEmpty()) return call.fail("头像地址为空");
                    profile.put("portrait", v);
                    break;
                case "mobile":
                    String refused = checkNewMobile(call, account, v);
                    if (refused != null) return call.fail(refused);
                    if (!call.store.checkSmsCode(v, vc)) return call.fail("验证码错误");
                    profile.put("mobile", v);
                    break;
                case "password":
                    if (v.length() < 6 || v.contains(" ")) return call.fail("密码至少6位，且不能含有空格");
                    if (!call.store.checkSmsCode(profile.getString("mobile"), vc)) return call.fail("验证码错误");
                    account.put("password", v);
                    break;
                default:
                    return call.fail("不能修改的资料：" + field);
            }
        }
        call.put("p.user.profile", profile);
        JSONObject d = msg("修改成功");
        JSONObject param = new JSONObject(true);
        param.put("action", "reload");
        param.put("options", new JSONObject());
        JSONObject back = new JSONObject(true);
        back.put("cmdType", "back");
        back.put("param", param);
        d.put("cmd_next", back);
        return call.ok(d);
    }

    private static String checkNewMobile(Call call, JSONObject account, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return "请输入正确的手机号";
        JSONObject owner = call.store.accountByMobile(mobile);
        if (owner == account) return "已绑定该手机号";
        if (owner != null) return "该手机号已被其他账号使用";
        return null;
    }

    private static JSONObject profile(JSONObject account) {
        return account.getJSONObject("user").getJSONObject("profile");
    }

    static JSONObject msg(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        return d;
    }
}
