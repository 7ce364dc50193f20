package cn.net.normetor.welvinor.doctor.units.user_wallet.model;

/**
 * Pairs a tab key k, passed to each fragment, with its title label.
 */
public class UserWalletSwitchBean {
    public String k;
    public String label;
}
