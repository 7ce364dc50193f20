/*
 * Singleton that resolves theme colors, font sizes and icon strings from the style config
 * "c.style" and the user settings "p.user.setting" in Pdu.dp. reset parses both, takes the user's
 * "color" setting as the color way, and fills the public static color ints by parsing color()
 * results. The constructor calls reset, so the statics hold values once getInstance has run; reset
 * must be called again for them to follow changed settings. color, fontsize and icon reparse a
 * config only when its field is null.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.graphics.Color;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Style {
    private static Style style;

    /**
     * Parsed "c.style"; holds the color, fontsize, dynamicfontsize and icon sections.
     */
    private JSONObject cStyleJsonObj;
    private JSONObject pSettingJsonObj;
    /**
     * Middle segment of every color path, read from the user setting "color".
     */
    private String colorWay;
    private static final String THEMEA = "themeA";
    private static final String THEMEB = "themeB";
    private static final String THEMEC = "themeC";

    private static final String WHITE = "white";
    private static final String BLACK = "black";

    private static final String RED = "red";
    private static final String GREEN = "green";
    private static final String BLUE = "blue";
    private static final String YELLOW = "yellow";
    private static final String GRAY = "gray";

    /**
     * Public static palette, filled only by reset and never by color().
     */
    public static int themeA1;
    public static int themeA2;
    public static int themeA3;
    public static int themeA5;

    public static int white1;
    public static int black1;

    public static int red1;
    public static int red2;

    public static int green1;
    public static int green2;
    public static int green3;

    public static int blue1;
    public static int blue2;

    public static int yellow1;

    public static int gray1;
    public static int gray2;
    public static int gray3;
    public static int gray4;

    public static int gray5;
    public static int gray6;
    public static int gray7;
    public static int gray8;
    public static int gray9;

    private Style() {
        reset();
    }

    public static Style getInstance() {
        if (style == null) {
            synchronized (Style.class) {
                if (style == null) {
                    style = new Style();
                }
            }
        }
        return style;
    }

    public String getColorWay(){
        return colorWay;
    }



    /**
     * 颜色，取不到时返回 #333333
     *
     * @param cate  themeA black red gray green blue yellow
     * @param level 色阶
     */

    public String color(String cate, int level) {
        if (cStyleJsonObj == null) {
            cStyleJsonObj = JsonUtil.toJSONObject(Pdu.dp.get( "c.style"));
        }
        if (pSettingJsonObj == null) {
            pSettingJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
        }
        String colorStr = "";

        // The path is color.<colorWay>.<cate>.<level>, so color("red", 2) reads
        // "color.<colorWay>.red.2"; a missing entry gives "#333333".
        colorStr = JsonUtil.getJsonData(cStyleJsonObj, "color." + colorWay + "." + cate + "." + level);

        return (TextUtils.isEmpty(colorStr)) ? "#333333" : colorStr;
    }

    public int fontsize(int num, boolean dynamic) {
        int fontSize;
        try {
            if (cStyleJsonObj == null) {
                cStyleJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("c.style"));
            }
            if (pSettingJsonObj == null) {
                pSettingJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
            }
            // Dynamic sizes add a user offset. Suppose the user's dynamicfontsize is 1,
            // dynamicfontsize.android."1" is 2 and fontsize.android."3" is 14; then fontsize(3,
            // true) returns 16.
            if (dynamic) {
                int dynamicfontsize = pSettingJsonObj.getIntValue("dynamicfontsize");

                int f1 = cStyleJsonObj.getJSONObject("dynamicfontsize").getJSONObject("android").getIntValue(dynamicfontsize + "");

                int f2 = cStyleJsonObj.getJSONObject("fontsize").getJSONObject("android").getIntValue(num + "");
                fontSize = f1 + f2;

            } else {
                fontSize = cStyleJsonObj.getJSONObject("fontsize").getJSONObject("android").getIntValue(num + "");
            }
        } catch (Exception e) {
            fontSize = 15;
            e.printStackTrace();
        }
        return fontSize;
    }

    public String icon(String id) {
        if (cStyleJsonObj == null) {
            // Unlike color and fontsize, this takes the parsed object from Pdu.dp directly.
            cStyleJsonObj = Pdu.dp.getJsonObject("c.style");
        }
        return JsonUtil.getJsonData(cStyleJsonObj, "icon." + id);

    }

    /**
     * 将字符串中的 {icon.xxx} 替换为对应图标，替换结果中仍有占位符时递归处理
     */
    public String iconStr(String str) {
        if (cStyleJsonObj == null) {
            cStyleJsonObj = Pdu.dp.getJsonObject("c.style");
        }
        Pattern iconPattern = Pattern.compile("\\{icon\\..*?\\}");

        Matcher matcher = iconPattern.matcher(str);
        List<String> matchedVars = new ArrayList<>();
        // All placeholders are collected before any replacement, so the matcher never scans a
        // string that is being changed.
        while (matcher.find()) {
            matchedVars.add(matcher.group());
        }
        for (String match : matchedVars) {
            // Strips the 6-character "{icon." prefix and the closing brace, so "{icon.home}"
            // becomes "home"; replace then swaps every copy of that placeholder at once.
            String substring = match.substring(6, match.length() - 1);

            String jsonData = JsonUtil.getJsonData(cStyleJsonObj, "icon." + substring);
            str = str.replace(match, jsonData);
        }
        Matcher matcher1 = iconPattern.matcher(str);
        // An icon value that itself holds a placeholder is expanded by another pass.
        if (matcher1.find()) {
            str = iconStr(str);
        }
        return str;
    }

    public void reset() {

        String p = Pdu.dp.get( "c.style");
        String setingStr = Pdu.dp.get( "p.user.setting");
        cStyleJsonObj = JsonUtil.toJSONObject(p);
        pSettingJsonObj = JsonUtil.toJSONObject(setingStr);
        colorWay = JsonUtil.getJsonData(pSettingJsonObj, "color");

        // Color.parseColor throws on a string it cannot parse, so every configured color must be a
        // valid color string.
        themeA1 = Color.parseColor(color(THEMEA, 1));
        themeA2 = Color.parseColor(color(THEMEA, 2));
        themeA3 = Color.parseColor(color(THEMEA, 3));
        themeA5 = Color.parseColor(color(THEMEA, 5));

        white1 = Color.parseColor(color(WHITE, 1));
        black1 = Color.parseColor(color(BLACK, 1));

        red1 = Color.parseColor(color(RED, 1));
        red2 = Color.parseColor(color(RED, 2));

        green1 = Color.parseColor(color(GREEN, 1));
        green2 = Color.parseColor(color(GREEN, 2));
        green3 = Color.parseColor(color(GREEN, 3));

        blue1 = Color.parseColor(color(BLUE, 1));
        blue2 = Color.parseColor(color(BLUE, 2));

        yellow1 = Color.parseColor(color(YELLOW, 1));

        gray1 = Color.parseColor(color(GRAY, 1));
        gray2 = Color.parseColor(color(GRAY, 2));
        gray3 = Color.parseColor(color(GRAY, 3));
        gray4 = Color.parseColor(color(GRAY, 4));
        gray5 = Color.parseColor(color(GRAY, 5));
        gray6 = Color.parseColor(color(GRAY, 6));
        gray7 = Color.parseColor(color(GRAY, 7));
        gray8 = Color.parseColor(color(GRAY, 8));
        gray9 = Color.parseColor(color(GRAY, 9));
    }
}
