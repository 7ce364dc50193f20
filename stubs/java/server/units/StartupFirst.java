package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** startup_first: the first sync of the whole pool */
public class StartupFirst {

    public JSONObject init(Call call) {
        call.store.putPool(call);
        JSONObject d = new JSONObject(true);
        JSONObject body = call.ok(d);
        body.getJSONObject("rt").put("cmd_next", call.next());
        return body;
    }
}
