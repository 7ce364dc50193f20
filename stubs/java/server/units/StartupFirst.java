package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** startup_first: the first sync of the whole pool */
public class StartupFirst {

    public JSONObject init(Call call) {
        call.store.putPool(call);
        // the guide's button goes where this client goes next
        call.put("u.startup_first.data.cmd_next", call.next());
        JSONObject body = call.ok(null);
        body.getJSONObject("rt").put("cmd_next", call.next());
        return body;
    }
}
