package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Courses;

/** user_portfolio: the minutes of video this account watched (the positions reached, summed over the videos) */
public class UserPortfolio {

    public JSONObject get_vod_times(Call call) {
        JSONObject account = call.account();
        JSONObject data = new JSONObject(true);
        data.put("times", account == null ? 0 : Courses.of(call.store).lookTotal(account) / 60);
        JSONObject d = new JSONObject(true);
        d.put("data", data);
        return call.ok(d);
    }
}
