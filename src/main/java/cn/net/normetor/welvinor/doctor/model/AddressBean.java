/*
 * Delivery address record with consignee, phone, region code and full address text.
 */
package cn.net.normetor.welvinor.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

public class AddressBean {
    /**
     * code : 110000
     * id : 1527927461238
     * address : 北京市北京市市辖区
     */

    public String consignee;
    public String phone;
    public String code;
    public String id;
    public String address;

    /**
     * The JSON key "default" is a Java keyword, so it maps to defaultX.
     */
    @JSONField(name = "default")
    public int defaultX;

    public String text;


    public boolean select;
}
