package cn.net.normetor.welvinor.doctor.units.user_transaction.model;

/**
 * 交易信息的一行：名称、说明、金额、金额颜色（可含 {c.style...} 占位符）
 */
public class UserTransactionAreaBean {
    public String label;
    public String subtitle;
    public String amount;
    public String color;
}
