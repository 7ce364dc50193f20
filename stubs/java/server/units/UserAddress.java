package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * user_address: the account's delivery addresses (p.user.address), added or changed with save; one is the default.
 */
public class UserAddress {

    /** {id, type (1 new), consignee, phone, text, address, default} */
    public JSONObject save(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject p = call.param;
        for (String field : new String[]{"consignee", "phone", "text", "address"}) {
            if (p.getString(field) == null || p.getString(field).trim().isEmpty()) return call.fail("请填写完整的收货地址");
        }
        JSONArray list = addresses(account);
        JSONObject address = null;
        if (p.getIntValue("type") != 1 && p.getString("id") != null) {
            for (Object o : list) {
                if (p.getString("id").equals(((JSONObject) o).getString("id"))) address = (JSONObject) o;
            }
            if (address == null) return call.fail("地址不存在");
        } else {
            int id = 0;
            for (Object o : list) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
            address = new JSONObject(true);
            address.put("id", String.valueOf(id + 1));
            list.add(address);
        }
        for (String field : new String[]{"consignee", "phone", "text", "address"}) {
            address.put(field, p.getString(field).trim());
        }
        address.put("default", p.getIntValue("default") == 1 ? 1 : 0);
        // one default: the one just set, else the first
        int defaults = 0;
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            if (a != address && address.getIntValue("default") == 1) a.put("default", 0);
            defaults += a.getIntValue("default");
        }
        if (defaults == 0) list.getJSONObject(0).put("default", 1);
        call.put("p.user.address", list);
        return call.ok(new JSONObject(true).fluentPut("msg", "保存成功").fluentPut("id", address.getString("id")));
    }

    /** p.user.address of the account */
    static JSONArray addresses(JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        if (user.getJSONArray("address") == null) user.put("address", new JSONArray());
        return user.getJSONArray("address");
    }
}
