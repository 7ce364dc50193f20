package cn.net.normetor.welvinor.doctor.units.user_order_details.model;

/**
 * 订单的一次发货：物流公司、运单号
 */
public class DeliveryBean {
    public String logistics;
    public String logistics_order;
}
