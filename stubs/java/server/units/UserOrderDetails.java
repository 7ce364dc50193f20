package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * user_order_details: one order of the account ({no}) with its products, address, deliveries and prompts.
 */
public class UserOrderDetails {

    public JSONObject init(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject order = UserTransaction.order(account, call.param.getString("no"));
        if (order == null) return call.fail("订单不存在");
        JSONObject view = new JSONObject(true);
        for (String key : new String[]{"no", "time", "amount", "address", "delivery"}) view.put(key, order.get(key));
        view.put("status", UserOrder.status(order));
        JSONArray products = new JSONArray();
        JSONArray prompt = new JSONArray();
        for (Object o : order.getJSONArray("products")) {
            JSONObject line = (JSONObject) o;
            JSONObject p = new JSONObject(true);
            for (String key : new String[]{"name", "img", "amount", "express"}) p.put(key, line.get(key));
            p.put("count", line.getString("count"));
            products.add(p);
            if (order.getBooleanValue("paid") && !"1".equals(line.getString("express"))) {
                prompt.add("《" + line.getString("name") + "》已开通，可直接学习");
            }
        }
        if (!order.getBooleanValue("paid")) prompt.add("订单尚未支付");
        else if (UserTransaction.needsDelivery(order.getJSONArray("products")) && order.getJSONArray("delivery").isEmpty()) {
            prompt.add("实物商品将在付款后48小时内发货");
        }
        view.put("products", products);
        view.put("prompt", prompt);
        return call.ok(new JSONObject(true).fluentPut("order", view));
    }
}
