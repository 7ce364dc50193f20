package cn.net.normetor.welvinor.doctor.model;

public class ParsemanBean {
    /**
     * All fields are strings, id included; any key the JSON omits stays null.
     */
    public String name;
    public String id;
    public String icon;
    public String title;
}
