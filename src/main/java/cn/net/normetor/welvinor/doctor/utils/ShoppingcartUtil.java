package cn.net.normetor.welvinor.doctor.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;

/**
 * 本地购物车：商品 [{no, count}]，存于数据池 l.shop_cart.items
 */
public class ShoppingcartUtil {

    private static ShoppingcartUtil instance;
    private final String path = Pdu.dp.newLocalQueue("shop_cart", "items");

    public static synchronized ShoppingcartUtil getInstance() {
        if (instance == null) {
            instance = new ShoppingcartUtil();
        }
        return instance;
    }

    public JSONArray getitems() {
        JSONArray items = Pdu.dp.getJsonArray(path);
        return items == null ? new JSONArray() : items;
    }

    /** 加入一件，返回购物车总件数 */
    public int add(String no) {
        setcount(no, getitemcount(no) + 1);
        return gettotalcount();
    }

    /** 移出该商品，返回购物车总件数 */
    public int delete(String no) {
        setcount(no, 0);
        return gettotalcount();
    }

    /** 设置商品件数，0 为移出 */
    public void setcount(String no, int count) {
        JSONArray items = getitems();
        JSONObject item = find(items, no);
        if (item == null && count > 0) {
            item = new JSONObject();
            item.put("no", no);
            items.add(item);
        }
        if (item != null) {
            if (count > 0) {
                item.put("count", count);
            } else {
                items.remove(item);
            }
        }
        Pdu.dp.set(path, items.toJSONString());
    }

    public int getitemcount(String no) {
        JSONObject item = find(getitems(), no);
        return item == null ? 0 : item.getIntValue("count");
    }

    public int gettotalcount() {
        int total = 0;
        JSONArray items = getitems();
        for (int i = 0; i < items.size(); i++) {
            total += items.getJSONObject(i).getIntValue("count");
        }
        return total;
    }

    private static JSONObject find(JSONArray items, String no) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("no").equals(no)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
