package server.units;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import server.Call;
import server.Courses;

/**
 * user_transaction: the order page computed from what is sent (the store's products and counts, a sales page's
 * product and case, or a recharge of the wallet), orders created unpaid with
 * their payment data (the payment apps here never pay; a test's own call to {@link #paid} does), the pay-state
 * poll, and buying from the wallet balance (p.user.wallet.balance) when it covers the total.
 * Orders are kept on the account ("orders", newest first).
 */
public class UserTransaction {

    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    static final String ALIPAY_APP_ID = "2021000000000000";

    /**
     * the order page: {products: [{no, count}]} from the store, {product, case} from a sales page (a course,
     * question set or identity), or {type: "recharge"} from the wallet (the amount is entered on the page)
     */
    public JSONObject init(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject t = ((JSONObject) call.store.unit("user_transaction")).getJSONObject("data");
        JSONObject payment = t.getJSONObject("area_payment_oap").fluentPut("key", "area_payment_oap");
        JSONArray areas = new JSONArray();
        JSONObject parameter = new JSONObject(true);
        if ("recharge".equals(call.param.getString("type"))) {
            JSONObject recharge = t.getJSONObject("recharge");
            t.getJSONObject("topbar").put("title", recharge.getString("title"));
            payment.put("area_amount", recharge.get("area_amount"));
            areas.add(payment);
            areas.add(recharge.getJSONObject("area_explain").fluentPut("key", "area_explain"));
            parameter.put("reason", "recharge");
        } else {
            JSONArray lines = lines(call);
            if (lines.isEmpty()) return call.fail("请选择商品");
            String currency = payment.getJSONObject("area_amount").getString("currency");
            BigDecimal total = total(lines);
            String balance = UserWallet.wallet(account).getString("balance");
            JSONObject names = t.getJSONObject("area_transaction");
            JSONArray area1 = new JSONArray();
            for (Object o : lines) {
                JSONObject line = (JSONObject) o;
                BigDecimal sum = new BigDecimal(line.getString("amount")).multiply(new BigDecimal(line.getIntValue("count")));
                area1.add(row(line.getString("name"), line.getString("subtitle"), currency + money(sum), null));
            }
            JSONArray area2 = new JSONArray();
            area2.add(row(names.getString("total"), null, currency + money(total), null));
            area2.add(row(names.getString("balance"), null, currency + balance, null));
            area2.add(row(names.getString("payable"), null, currency + money(total), "{c.style.color.day.red.1}"));
            areas.add(new JSONObject(true).fluentPut("key", "area_transaction").fluentPut("areatitle", names.getString("areatitle"))
                    .fluentPut("area1", area1).fluentPut("area2", area2));
            if (needsDelivery(lines)) {
                areas.add(new JSONObject(true).fluentPut("key", "area_address").fluentPut("area_address", t.get("area_address")));
                call.put("p.user.address", UserAddress.addresses(account));
            }
            payment.getJSONObject("area_amount").put("amount_default", money(total));
            payment.getJSONObject("area_amount").put("amount_mini", money(total));
            areas.add(payment);
            JSONObject buy = t.getJSONObject("area_buy");
            buy.getJSONObject("btn").put("label", buy.getJSONObject("btn").getString("label").replace("[balance]", balance));
            buy.put("key", "area_buy");
            areas.add(buy);
            parameter.put("reason", "transaction");
        }
        parameter.putAll(call.param);
        if (call.param.getJSONArray("products") == null) {
            // not the store's: 完成 takes the person back to the page that asked, which reloads (now holding what was bought)
            t.getJSONObject("pay_result").getJSONObject("success").getJSONArray("btns").getJSONObject(0)
                    .getJSONObject("cmd_click").getJSONObject("param").put("action", "reload");
        }

        JSONObject page = new JSONObject(true);
        page.put("topbar", t.get("topbar"));
        page.put("areas", areas);
        JSONObject d = new JSONObject(true);
        d.put("page", page);
        d.put("parameter", parameter);
        d.put("pay_result", t.get("pay_result"));
        return call.ok(d);
    }

    /** {reason, products, paymentmethod, address_data}: a new unpaid order and what the payment app needs */
    public JSONObject prepared_pay(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        Object order = newOrder(call);
        if (order instanceof String) return call.fail((String) order);
        JSONObject o = (JSONObject) order;
        String method = call.param.getString("paymentmethod");
        o.put("paymentmethod", method);
        orders(account).add(0, o);
        JSONObject d = new JSONObject(true);
        d.put("msg", "订单已创建，请完成支付");
        d.put("no", o.getString("no"));
        if ("weixin".equals(method)) {
            JSONObject req = new JSONObject(true);
            req.put("appid", WX_APP_ID);
            req.put("partnerid", "1900000109");
            req.put("prepayid", "wx" + o.getString("no"));
            req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            req.put("paysign", sign(req.toJSONString()));
            d.put("create_data", req);
        } else {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", o.getString("no"));
            biz.put("total_amount", o.getString("amount"));
            biz.put("subject", o.getJSONArray("products").getJSONObject(0).getString("name"));
            String info = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + encode(biz.toJSONString())
                    + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(o.getString("time"));
            d.put("create_data", info + "&sign=" + sign(info));
        }
        return call.ok(d);
    }

    /** {no}: 1 paid, 3 not paid */
    public JSONObject check_pay_result(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        JSONObject order = order(account, call.param.getString("no"));
        if (order == null) return call.fail("订单不存在");
        boolean paid = order.getBooleanValue("paid");
        if (paid) putGoods(call, account);
        JSONObject d = new JSONObject(true);
        d.put("status", paid ? 1 : 3);
        d.put("msg", paid ? "支付成功" : "订单未支付");
        return call.ok(d);
    }

    /** {reason, products, address_data}: settles a new order from the wallet balance, refused when it does not cover it */
    public JSONObject buy(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        Object order = newOrder(call);
        if (order instanceof String) return call.fail((String) order);
        JSONObject o = (JSONObject) order;
        JSONObject wallet = UserWallet.wallet(account);
        BigDecimal balance = new BigDecimal(wallet.getString("balance"));
        BigDecimal amount = new BigDecimal(o.getString("amount"));
        if (balance.compareTo(amount) < 0) return call.fail("余额不足");
        UserWallet.change(account, amount.negate(), "购买 " + o.getJSONArray("products").getJSONObject(0).getString("name"),
                "wallet", "buy", o.getString("no"));
        o.put("paymentmethod", "wallet");
        orders(account).add(0, o);
        paid(account, o);
        putGoods(call, account);
        return call.ok(new JSONObject(true).fluentPut("msg", "支付成功"));
    }

    /**
     * the payment of an order arrived: it is paid, a recharge is credited to the wallet, and what was bought is
     * granted (p.user.virtual_goods, p.user.qualification with its expiry)
     */
    public static void paid(JSONObject account, JSONObject order) {
        order.put("paid", true);
        if ("recharge".equals(order.getString("reason"))) {
            UserWallet.change(account, new BigDecimal(order.getString("amount")), "账户充值", order.getString("paymentmethod"),
                    "recharge", order.getString("no"));
        }
        JSONObject user = account.getJSONObject("user");
        for (Object p : order.getJSONArray("products")) {
            JSONObject line = (JSONObject) p;
            grant(Courses.node(user, "virtual_goods"), line.getJSONObject("virtual_goods"));
            JSONObject qualification = Courses.node(user, "qualification");
            grant(qualification, line.getJSONObject("qualification"));
            Integer days = line.getInteger("valid_days");
            for (String type : days == null ? new JSONObject().keySet() : line.getJSONObject("qualification").keySet()) {
                for (Object no : line.getJSONObject("qualification").getJSONArray(type)) {
                    Courses.node(qualification, type + "_expiry").put((String) no,
                            Courses.date(System.currentTimeMillis() + days * 86400000L, "yyyy-MM-dd"));
                }
            }
        }
    }

    /** adds each {type: [no]} of goods to owned */
    private static void grant(JSONObject owned, JSONObject goods) {
        for (String type : goods == null ? new JSONObject().keySet() : goods.keySet()) {
            if (owned.getJSONArray(type) == null) owned.put(type, new JSONArray());
            for (Object no : goods.getJSONArray(type)) {
                if (!owned.getJSONArray(type).contains(no)) owned.getJSONArray(type).add(no);
            }
        }
    }

    private static void putGoods(Call call, JSONObject account) {
        call.put("p.user.wallet", UserWallet.wallet(account));
        call.put("p.user.virtual_goods", account.getJSONObject("user").get("virtual_goods"));
        call.put("p.user.qualification", account.getJSONObject("user").get("qualification"));
    }

    /** the order of the request's products (or of a recharge of its amount), or the refusal's message */
    private static Object newOrder(Call call) {
        JSONArray lines = "recharge".equals(call.param.getString("reason")) ? recharge(call) : lines(call);
        if (lines == null) return "充值金额不能低于" + minimum(call) + "元";
        if (lines.isEmpty()) return "请选择商品";
        JSONObject address = null;
        String data = call.param.getString("address_data");
        if (needsDelivery(lines)) {
            address = data == null || data.isEmpty() ? null : JSON.parseObject(data);
            if (address == null || empty(address.getString("consignee")) || empty(address.getString("phone"))) {
                return "请填写收货地址";
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("no", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
        order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("reason", call.param.getString("reason"));
        order.put("amount", money(total(lines)));
        order.put("products", lines);
        order.put("address", address);
        order.put("paid", false);
        order.put("delivery", new JSONArray());
        return order;
    }

    /** the one line of a recharge of the amount sent, null when it is below the page's minimum */
    private static JSONArray recharge(Call call) {
        BigDecimal amount = call.param.getBigDecimal("amount");
        if (amount == null || amount.compareTo(new BigDecimal(minimum(call))) < 0) return null;
        JSONObject line = new JSONObject(true).fluentPut("no", "recharge").fluentPut("name", "账户充值")
                .fluentPut("amount", money(amount)).fluentPut("express", "0").fluentPut("count", 1);
        return new JSONArray().fluentAdd(line);
    }

    private static String minimum(Call call) {
        return ((JSONObject) call.store.unit("user_transaction")).getJSONObject("data").getJSONObject("recharge")
                .getJSONObject("area_amount").getString("amount_mini");
    }

    /**
     * the products sent as order lines: the store's [{no, count}] with its name, picture, price and delivery, or a
     * sales page's {product, case}: the course, question set or identity whose associated_no it is, at the case's
     * price, granting that item (virtual goods and qualification, for the case's valid_days if it has them)
     */
    static JSONArray lines(Call call) {
        JSONArray lines = new JSONArray();
        String sale = call.param.getString("product");
        for (String type : sale == null ? new String[0] : new String[]{"course", "question_set", "identity"}) {
            for (Object o : call.store.p.getJSONObject(type).values()) {
                JSONObject item = (JSONObject) o;
                JSONArray cases = sale.equals(item.getString("associated_no")) ? item.getJSONArray("case_list") : null;
                for (int i = 0; cases != null && i < cases.size(); i++) {
                    JSONObject c = cases.getJSONObject(i);
                    if (!c.getString("id").equals(call.param.getString("case"))) continue;
                    JSONObject goods = new JSONObject(true).fluentPut(type, new JSONArray().fluentAdd(item.getString("no")));
                    lines.add(new JSONObject(true).fluentPut("no", sale).fluentPut("name", item.getString("name"))
                            .fluentPut("subtitle", c.getString("name")).fluentPut("img", call.store.served(item.get("img")))
                            .fluentPut("amount", money(new BigDecimal(c.getString("amount"))))
                            .fluentPut("express", item.getBooleanValue("express") ? "1" : "0").fluentPut("count", 1)
                            .fluentPut("virtual_goods", goods).fluentPut("qualification", goods)
                            .fluentPut("valid_days", c.get("valid_days")));
                }
            }
        }
        JSONObject products = call.store.p.getJSONObject("store").getJSONObject("products");
        JSONArray sent = call.param.getJSONArray("products");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JSONObject product = (JSONObject) call.store.served(products.getJSONObject(sent.getJSONObject(i).getString("no")));
            int count = sent.getJSONObject(i).getIntValue("count");
            if (product == null || count <= 0) continue;
            JSONObject line = new JSONObject(true);
            for (String key : new String[]{"no", "name", "img", "amount", "express", "virtual_goods"}) {
                line.put(key, product.get(key));
            }
            line.put("count", count);
            line.put("subtitle", "×" + count);
            lines.add(line);
        }
        return lines;
    }

    static boolean needsDelivery(JSONArray lines) {
        for (Object o : lines) {
            if ("1".equals(((JSONObject) o).getString("express"))) return true;
        }
        return false;
    }

    private static BigDecimal total(JSONArray lines) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            total = total.add(new BigDecimal(line.getString("amount")).multiply(new BigDecimal(line.getIntValue("count"))));
        }
        return total;
    }

    /** the account's orders, newest first */
    public static JSONArray orders(JSONObject account) {
        if (account.getJSONArray("orders") == null) account.put("orders", new JSONArray());
        return account.getJSONArray("orders");
    }

    public static JSONObject order(JSONObject account, String no) {
        for (Object o : orders(account)) {
            if (((JSONObject) o).getString("no").equals(no)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject row(String label, String subtitle, String amount, String color) {
        return new JSONObject(true).fluentPut("label", label).fluentPut("subtitle", subtitle).fluentPut("amount", amount)
                .fluentPut("color", color);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
