/*
 * Pairs an item number with a count, as the cart data returns.
 */
package cn.net.normetor.welvinor.doctor.model;

public class CartBean {

    /**
     * no : 1353042070180
     * count : 0
     */

    public String no;
    public int count;
}
