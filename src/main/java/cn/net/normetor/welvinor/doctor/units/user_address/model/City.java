/*
 * Plain record for a city: numeric id, code and name.
 */
package cn.net.normetor.welvinor.doctor.units.user_address.model;

public class City {
    public int id;
    public String code;
    public String name;
}
