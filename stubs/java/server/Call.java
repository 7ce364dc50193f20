package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * One request: unitKey, action, the page's param "p", the client's code and version, its session's account.
 */
public class Call {
    public final Store store;
    public final String unitKey;
    public final String action;
    public final JSONObject param;
    public final String clientcode;
    public final String version;
    public final JSONObject dp = new JSONObject(true);

    Call(Store store, String unitKey, String action, Map<String, String> form) {
        this.store = store;
        this.unitKey = unitKey;
        this.action = action;
        this.param = AppServer.parse(form.get("p"));
        this.clientcode = form.getOrDefault("clientcode", "");
        this.version = form.getOrDefault("ver", "");
    }

    /** the account logged in on this client, or null */
    public JSONObject account() {
        return store.accountOf(clientcode);
    }

    /** a pool update sent with the reply */
    public Call put(String path, Object value) {
        dp.put(path, value);
        return this;
    }

    /** the reply: {"rt":{"s":true,"d":d}} */
    public JSONObject ok(JSONObject d) {
        return reply(true, d == null ? new JSONObject(true) : d);
    }

    /** a refusal with the message the page shows */
    public JSONObject fail(String msg) {
        JSONObject d = new JSONObject(true);
        d.put("msg", msg);
        return reply(false, d);
    }

    public JSONObject reply(boolean s, JSONObject d) {
        JSONObject rt = new JSONObject(true);
        rt.put("s", s);
        rt.put("d", d);
        JSONObject body = new JSONObject(true);
        body.put("rt", rt);
        body.put("dp", dp);
        return body;
    }

    /** {"cmdType":..,"param":{"unitKey":..,"options":..,"action":""}} */
    public static JSONObject openUnit(String unitKey, JSONObject options) {
        JSONObject param = new JSONObject(true);
        param.put("unitKey", unitKey);
        param.put("options", options == null ? new JSONObject() : options);
        param.put("action", "");
        JSONObject cmd = new JSONObject(true);
        cmd.put("cmdType", "openUnit");
        cmd.put("param", param);
        return cmd;
    }

    /** where an account goes next: log in, then region, then subject, then home */
    public JSONObject next() {
        JSONObject account = account();
        if (account == null) return openUnit("portal", null);
        JSONObject setting = account.getJSONObject("user").getJSONObject("setting");
        if (setting.getString("area") == null) return openUnit("user_area", null);
        if (setting.getString("subject") == null) return openUnit("user_subject", null);
        return openUnit("home", null);
    }

    JSONObject dispatch() throws Exception {
        Class<?> unit = Class.forName("server.units." + Store.camel(unitKey));
        String method = action.equals("init") ? "init" : action;
        return (JSONObject) unit.getMethod(method, Call.class).invoke(unit.newInstance(), this);
    }

    /** queued notes {unitKey: {id: {"action":..}}}, each handled by server.notes.&lt;Action&gt;.handle(Call, note) */
    void handleNotes(String s) throws Exception {
        JSONObject queues = AppServer.parse(s);
        for (String key : queues.keySet()) {
            JSONObject notes = queues.getJSONObject(key);
            for (String id : notes.keySet()) {
                JSONObject note = notes.getJSONObject(id);
                String action = note == null ? null : note.getString("action");
                if (action == null) continue;
                try {
                    Class<?> c = Class.forName("server.notes." + Store.camel(action));
                    c.getMethod("handle", Call.class, JSONObject.class).invoke(c.newInstance(), this, note);
                } catch (ClassNotFoundException e) {
                    AppServer.log("note " + action + " kept, no handler");
                }
            }
        }
    }
}
