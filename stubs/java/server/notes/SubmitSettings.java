package server.notes;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/** the reading settings (colour day/night, dynamic font size) changed on a practice page */
public class SubmitSettings {

    public void handle(Call call, JSONObject note) {
        JSONObject account = call.account();
        if (account == null) return;
        JSONObject setting = account.getJSONObject("user").getJSONObject("setting");
        if (note.getString("color") != null) setting.put("color", note.getString("color"));
        if (note.getIntValue("dynamicfontsize") >= 0 && note.containsKey("dynamicfontsize")) setting.put("dynamicfontsize", note.getIntValue("dynamicfontsize"));
    }
}
