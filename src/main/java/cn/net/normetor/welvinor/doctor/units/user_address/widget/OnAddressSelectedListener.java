package cn.net.normetor.welvinor.doctor.units.user_address.widget;

/**
 * 地址选择监听
 */

public interface OnAddressSelectedListener {

    /**
     * 地址点击监听
     *
     * @param province 省
     * @param city     市
     * @param district 区(县)
     * @param street   街道
     */
    void onAddressSelected(String province, String city, String district, String street);
}
