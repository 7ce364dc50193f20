package cn.net.normetor.welvinor.doctor.units.user_order_details.model;

/**
 * 订单中的商品；express 为 "0" 时无需配送
 */
public class ProductsBean {
    public String name;
    public String img;
    public String amount;
    public String count;
    public String express;
}
