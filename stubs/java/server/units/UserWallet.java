package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

import server.Call;
import server.Store;

/**
 * user_wallet: the account's balances (p.user.wallet: balance, income, expense), its transaction records
 * (one per change, newest first, paged) and recharge codes (stubs/data/wallet.json; each can be used once).
 */
public class UserWallet {

    static final int PAGE = 10;
    /** the recharge codes of each server, with who used them */
    private static final Map<Store, JSONArray> CODES = new WeakHashMap<>();

    public JSONObject init(Call call) {
        call.put("u.user_wallet", call.store.unit("user_wallet"));
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        call.put("p.user.wallet", wallet(account));
        return call.ok(null);
    }

    /** {type: all|income|expense, lastid}: the next page of records after lastid */
    public JSONObject get_recordlist(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String type = call.param.getString("type");
        String lastid = call.param.getString("lastid");
        JSONArray page = new JSONArray();
        boolean after = lastid == null || lastid.isEmpty();
        for (Object o : records(account)) {
            JSONObject record = (JSONObject) o;
            if (!after) {
                after = record.getString("id").equals(lastid);
                continue;
            }
            int sign = new BigDecimal(record.getString("amount")).signum();
            if ("income".equals(type) && sign < 0 || "expense".equals(type) && sign > 0) continue;
            page.add(record);
            if (page.size() == PAGE) break;
        }
        JSONObject d = new JSONObject(true);
        d.put("lastid", page.isEmpty() ? lastid : page.getJSONObject(page.size() - 1).getString("id"));
        d.put("list_data", page);
        return call.ok(d);
    }

    /** {code}: an unused recharge code credits its amount */
    public JSONObject check_code(Call call) {
        JSONObject account = call.account();
        if (account == null) return call.fail("请先登录");
        String code = call.param.getString("code") == null ? "" : call.param.getString("code").trim();
        JSONObject found = null;
        synchronized (CODES) {
            if (!CODES.containsKey(call.store)) CODES.put(call.store, Store.load("wallet.json").getJSONArray("codes"));
            for (Object o : CODES.get(call.store)) {
                if (code.equalsIgnoreCase(((JSONObject) o).getString("code"))) found = (JSONObject) o;
            }
        }
        if (found == null) return call.fail("充值码不存在");
        if (found.get("used_by") != null) return call.fail("充值码已被使用");
        found.put("used_by", account.get("id"));
        change(account, new BigDecimal(found.getString("amount")), "充值码兑换", "code", "recharge", found.getString("code"));
        call.put("p.user.wallet", wallet(account));
        return call.ok(UserCenter.msg("充值成功"));
    }

    /** a change of the balance by amount, with its record */
    public static void change(JSONObject account, BigDecimal amount, String description, String paymenttype,
                              String reason, String referenceNo) {
        JSONObject wallet = wallet(account);
        wallet.put("balance", money(new BigDecimal(wallet.getString("balance")).add(amount)));
        String side = amount.signum() < 0 ? "expense" : "income";
        wallet.put(side, money(new BigDecimal(wallet.getString(side)).add(amount.abs())));
        JSONArray records = records(account);
        int id = 0;
        for (Object o : records) id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("id")));
        JSONObject record = new JSONObject(true);
        record.put("id", String.valueOf(id + 1));
        record.put("userid", String.valueOf(account.get("id")));
        record.put("amount", (amount.signum() > 0 ? "+" : "") + money(amount));
        record.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("description", description);
        record.put("paymenttype", paymenttype);
        record.put("reason", reason);
        record.put("reference_no", referenceNo);
        records.add(0, record);
    }

    /** p.user.wallet of the account, zero for an account that has none yet */
    static JSONObject wallet(JSONObject account) {
        JSONObject user = account.getJSONObject("user");
        if (user.getJSONObject("wallet") == null) {
            user.put("wallet", new JSONObject(true).fluentPut("balance", "0.00").fluentPut("income", "0.00").fluentPut("expense", "0.00"));
        }
        return user.getJSONObject("wallet");
    }

    /** the account's records, newest first; a seed account starts with its history from wallet.json */
    static JSONArray records(JSONObject account) {
        if (account.getJSONArray("wallet_records") == null) {
            JSONArray seed = Store.load("wallet.json").getJSONObject("records").getJSONArray(String.valueOf(account.get("id")));
            account.put("wallet_records", seed == null ? new JSONArray() : seed);
        }
        return account.getJSONArray("wallet_records");
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
