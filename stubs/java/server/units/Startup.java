package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** startup: the pool's update at every later launch, then an upgrade offer or the next unit */
public class Startup {

    public JSONObject init(Call call) {
        call.store.putPool(call);
        JSONObject body = call.ok(null);
        JSONObject config = call.store.config;
        if (newer(config.getString("latest_version"), call.version.replace("a_", ""))) {
            // the offer is not forced: its later-button goes on as the start would without it
            JSONObject upgrade = (JSONObject) call.store.served(config.getJSONObject("upgrade"));
            upgrade.getJSONArray("btns").getJSONObject(0).put("cmd_click", call.next());
            body.getJSONObject("rt").put("upgrade", upgrade);
        } else {
            body.getJSONObject("rt").put("cmd_next", call.next());
        }
        return body;
    }

    /** true when version a is above version b, compared part by part */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) return u > v;
        }
        return false;
    }
}
