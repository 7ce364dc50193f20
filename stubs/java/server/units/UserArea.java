package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_area: the regions (cities and their areas), and the region chosen for the account */
public class UserArea {

    public JSONObject init(Call call) {
        call.put("u.user_area", call.store.unit("user_area"));
        return call.ok(null);
    }

    /** stores the region in p.user.setting.area; nextaction "back" returns to the page that asked, to reload */
    public JSONObject submit(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String area = call.param.getString("area");
        if (!known(call, area)) return call.fail("请选择地区");
        account.getJSONObject("user").getJSONObject("setting").put("area", area);
        call.put("p.user.setting.area", area);
        JSONObject d = new JSONObject(true);
        d.put("cmd_next", "back".equals(call.param.getString("nextaction")) ? back("reload") : call.next());
        return call.ok(d);
    }

    /** a city or an area of u.user_area.data.arealist */
    static boolean known(Call call, String key) {
        JSONArray cities = ((JSONObject) call.store.unit("user_area")).getJSONObject("data").getJSONArray("arealist");
        for (int i = 0; i < cities.size(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getString("key").equals(key)) return true;
            JSONArray groups = city.getJSONArray("groups");
            for (int j = 0; groups != null && j < groups.size(); j++) {
                JSONArray areas = groups.getJSONObject(j).getJSONArray("areas");
                for (int k = 0; k < areas.size(); k++) {
                    if (areas.getJSONObject(k).getString("key").equals(key)) return true;
                }
            }
        }
        return false;
    }

    /** {"cmdType":"back","param":{"action":..}}: closes the page, its opener handles the action */
    static JSONObject back(String action) {
        JSONObject cmd = Call.openUnit("", null);
        cmd.put("cmdType", "back");
        cmd.getJSONObject("param").put("action", action);
        return cmd;
    }
}
