package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/** user_news: its screen data, and the news feed (store.news, newest first) in pages */
public class UserNews {

    static final int PAGE = 5;

    public JSONObject init(Call call) {
        call.put("u.user_news", call.store.unit("user_news"));
        return call.ok(null);
    }

    /** {last_id, type}: down = the page after last_id (the first page without one); up = the newest page, or the one just above last_id */
    public JSONObject get_news_list(Call call) {
        JSONArray news = call.store.news;
        String lastId = call.param.getString("last_id");
        int at = -1;
        for (int i = 0; i < news.size(); i++) {
            if (news.getJSONObject(i).getString("id").equals(lastId)) at = i;
        }
        int from, to;
        if ("down".equals(call.param.getString("type"))) {
            from = at + 1;
            to = Math.min(from + PAGE, news.size());
        } else {
            to = at < 0 ? Math.min(PAGE, news.size()) : at;
            from = Math.max(0, to - PAGE);
        }
        JSONObject d = new JSONObject(true);
        d.put("data", call.store.served(new JSONArray(news.subList(from, to))));
        return call.ok(d);
    }
}
