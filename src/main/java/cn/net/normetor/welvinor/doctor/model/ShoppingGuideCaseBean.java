/*
 * One price option from the shopping-guide response, with current and original amount and a flag
 * for the default choice.
 */
package cn.net.normetor.welvinor.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @description: 导购信息接口返回的数据
 */
public class ShoppingGuideCaseBean {


    /**
     * amount : 400
     * amount_original : 400.00
     * default : true
     * name : 直播版
     * shortname : 直播版01
     * id : 1350214221539
     */

    public String amount;
    public String amount_original;
    /**
     * The JSON key "default" is a Java keyword, so it maps to defaultX.
     */
    @JSONField(name = "default")
    public boolean defaultX;
    public String name;
    public String shortname;
    public String id;

    /**
     * Prints all six fields; the two amounts are quoted because they are strings.
     */
    @Override
    public String toString() {
        return "ShoppingGuideCaseBean{" +
                "amount='" + amount + '\'' +
                ", amount_original='" + amount_original + '\'' +
                ", defaultX=" + defaultX +
                ", name='" + name + '\'' +
                ", shortname='" + shortname + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
