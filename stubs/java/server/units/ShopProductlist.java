package server.units;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import server.Call;
import server.Store;

/**
 * shop_productlist: the buyer count of each product, the store's earlier buyers (stubs/data/store.json) and
 * every account that has a paid order of it.
 */
public class ShopProductlist {

    public JSONObject get_product_info(Call call) {
        JSONObject earlier = Store.load("store.json").getJSONObject("participants");
        JSONObject participants = new JSONObject(true);
        for (String no : call.store.p.getJSONObject("store").getJSONObject("products").keySet()) {
            Set<Object> buyers = new HashSet<>();
            for (Object a : call.store.accounts) {
                for (Object o : UserTransaction.orders((JSONObject) a)) {
                    JSONObject order = (JSONObject) o;
                    if (!order.getBooleanValue("paid")) continue;
                    for (Object line : order.getJSONArray("products")) {
                        if (no.equals(((JSONObject) line).getString("no"))) buyers.add(((JSONObject) a).get("id"));
                    }
                }
            }
            int count = earlier.getIntValue(no) + buyers.size();
            if (count > 0) participants.put(no, String.valueOf(count));
        }
        return call.ok(new JSONObject(true).fluentPut("participants", participants));
    }
}
