/*
 * Holds one identity record as private strings, each read and written only through a matching
 * getter and setter that store and return the value with no checks or conversion, so null or empty
 * values pass through as given.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.model;

public class UserIdentityBean {

    /**
     * no :
     * subtitle : 身份证号码：
     * img :
     * name : 真实姓名
     * subtimelabel : 注册日期：
     * time :
     * cmdType :
     * unitKey :
     * param :
     */

    private String no;
    private String subtitle;
    private String img;
    private String name;
    private String subtimelabel;
    private String time;
    private String cmdType;
    private String unitKey;
    private String param;

    /**
     * associated_no is not among the keys listed in the comment above; its accessors keep the
     * underscored name, so any name-based mapping must use that exact spelling.
     */
    private String associated_no;

    public String getAssociated_no() {
        return associated_no;
    }

    public void setAssociated_no(String associated_no) {
        this.associated_no = associated_no;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtimelabel() {
        return subtimelabel;
    }

    public void setSubtimelabel(String subtimelabel) {
        this.subtimelabel = subtimelabel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCmdType() {
        return cmdType;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getUnitKey() {
        return unitKey;
    }

    public void setUnitKey(String unitKey) {
        this.unitKey = unitKey;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
