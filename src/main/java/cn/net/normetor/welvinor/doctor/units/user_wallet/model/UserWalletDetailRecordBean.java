package cn.net.normetor.welvinor.doctor.units.user_wallet.model;

/**
 * Holds one wallet record entirely as strings, amount and created included, with no parsing or
 * checks.
 */
public class UserWalletDetailRecordBean {
    public String id;
    public String userid;
    public String amount;
    public String created;
    public String description;
    public String paymenttype;
    public String reason;
    public String reference_no;
}
