/*
 * Plain pair of strings held in public key and value fields.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.model;

public class NumsBean {
    public String key;
    public String value;
}
