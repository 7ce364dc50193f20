package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The server's own data: the pool it serves (c, p, u from stubs/data), its accounts and sessions
 * (a session is the client code an account logged in from), and the SMS codes it sent.
 */
public class Store {
    public String baseUrl;
    /** settings of the server itself (latest app version, upgrade offer, ...) */
    public final JSONObject config = load("server.json");
    /** the config pool c and the public pool p: one file a key in stubs/data/c/ and stubs/data/p/ */
    public final JSONObject c = loadDir("c");
    public final JSONObject p = loadDir("p");
    public final JSONArray accounts = load("accounts.json").getJSONArray("accounts");
    /** the news feed, newest first (stubs/data/news.json) */
    public final JSONArray news = (JSONArray) read("news.json");
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    public static JSONObject load(String name) {
        Object json = read(name);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject(true);
    }

    /** the JSON (object or array) of stubs/&lt;name&gt;, null when there is no such file */
    public static Object read(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("stubs/" + name)) {
            if (in == null) return null;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            return JSON.parse(buf.toString("UTF-8"), Feature.OrderedField);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** {name: content} of every stubs/&lt;dir&gt;/&lt;name&gt;.json */
    public static JSONObject loadDir(String dir) {
        JSONObject all = new JSONObject(true);
        for (String name : names(dir)) {
            all.put(name, read(dir + "/" + name + ".json"));
        }
        return all;
    }

    /** the names of the .json files in stubs/&lt;dir&gt; */
    public static List<String> names(String dir) {
        List<String> names = new ArrayList<>();
        java.net.URL url = Store.class.getClassLoader().getResource("stubs/" + dir);
        if (url == null) return names;
        try {
            File folder = new File(url.toURI());
            for (String f : folder.list()) {
                if (f.endsWith(".json")) names.add(f.substring(0, f.length() - 5));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Collections.sort(names);
        return names;
    }

    /** user_login → UserLogin */
    public static String camel(String key) {
        StringBuilder sb = new StringBuilder();
        for (String part : key.split("_")) {
            if (!part.isEmpty()) sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

    /** seed data with [server] replaced by this server's address */
    public Object served(Object node) {
        return JSON.parse(JSON.toJSONString(node).replace("[server]", baseUrl), Feature.OrderedField);
    }

    /** the unit's screen data u.&lt;unitKey&gt; (stubs/data/u/&lt;unitKey&gt;.json) */
    public Object unit(String unitKey) {
        return served(read("u/" + unitKey + ".json"));
    }

    /** the whole pool for a first sync or a start: c, p (with p.user of the session) and every u */
    public void putPool(Call call) {
        JSONObject conf = (JSONObject) served(c);
        conf.getJSONObject("api").put("urlformat", baseUrl + "/v3/api/[unitkey]/[action]");
        conf.getJSONObject("dpstatus").put("updated", System.currentTimeMillis() / 1000);
        call.put("c", conf);
        JSONObject pub = (JSONObject) served(p);
        JSONObject account = call.account();
        pub.put("user", account == null ? config.getJSONObject("guest_user") : account.getJSONObject("user"));
        call.put("p", pub);
        JSONObject units = new JSONObject(true);
        for (String unitKey : names("u")) {
            units.put(unitKey, unit(unitKey));
        }
        call.put("u", units);
    }

    public JSONObject accountOf(String clientcode) {
        return sessions.get(clientcode);
    }

    public JSONObject accountByMobile(String mobile) {
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (mobile != null && mobile.equals(a.getJSONObject("user").getJSONObject("profile").getString("mobile"))) {
                return a;
            }
        }
        return null;
    }

    /** a new account with an empty p.user of the given profile */
    public JSONObject newAccount(String mobile, String password, String nickname) {
        JSONObject profile = new JSONObject(true);
        profile.put("nickname", nickname);
        profile.put("mobile", mobile == null ? "" : mobile);
        profile.put("portrait", "[server]/static/portrait.png".replace("[server]", baseUrl));
        profile.put("register", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        JSONObject user = new JSONObject(true);
        user.put("profile", profile);
        JSONObject setting = new JSONObject(true);
        setting.put("color", "day");
        setting.put("dynamicfontsize", 1);
        user.put("setting", setting);
        JSONObject wallet = new JSONObject(true);
        wallet.put("balance", "0.00");
        wallet.put("income", "0.00");
        wallet.put("expense", "0.00");
        user.put("wallet", wallet);
        JSONObject account = new JSONObject(true);
        account.put("id", accounts.size() + 1);
        account.put("password", password);
        account.put("user", user);
        accounts.add(account);
        return account;
    }

    public void login(String clientcode, JSONObject account) {
        sessions.put(clientcode, account);
    }

    /** the account is logged in on some client */
    public boolean loggedIn(JSONObject account) {
        return sessions.containsValue(account);
    }

    public void logout(String clientcode) {
        sessions.remove(clientcode);
    }

    /** makes, keeps and logs an SMS code for a mobile */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        AppServer.log("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** the code last sent to the mobile; a code is good once */
    public boolean checkSmsCode(String mobile, String code) {
        boolean good = code != null && code.equals(smsCodes.get(mobile));
        if (good) smsCodes.remove(mobile);
        return good;
    }

    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }
}
