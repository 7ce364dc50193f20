package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * user_order: the account's orders by state (all, unpaid, paid), newest first.
 */
public class UserOrder {

    public JSONObject init(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject lists = new JSONObject(true);
        for (String key : new String[]{"all", "unpaid", "paid"}) lists.put(key, new JSONArray());
        for (Object o : UserTransaction.orders(account)) {
            JSONObject order = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("no", order.getString("no"));
            item.put("time", order.getString("time"));
            item.put("status", status(order));
            item.put("amount", order.getString("amount"));
            JSONArray products = new JSONArray();
            for (Object p : order.getJSONArray("products")) {
                products.add(new JSONObject(true).fluentPut("img", ((JSONObject) p).getString("img"))
                        .fluentPut("name", ((JSONObject) p).getString("name")));
            }
            item.put("products", products);
            lists.getJSONArray("all").add(item);
            lists.getJSONArray(order.getBooleanValue("paid") ? "paid" : "unpaid").add(item);
        }
        return call.ok(new JSONObject(true).fluentPut("lists", lists));
    }

    /** unpaid; paid and nothing to send; paid and waiting for, or sent with, a delivery */
    static String status(JSONObject order) {
        if (!order.getBooleanValue("paid")) return "待付款";
        if (!UserTransaction.needsDelivery(order.getJSONArray("products"))) return "已完成";
        return order.getJSONArray("delivery").isEmpty() ? "待发货" : "已发货";
    }
}
