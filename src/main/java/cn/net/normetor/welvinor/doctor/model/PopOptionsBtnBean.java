/*
 * One button in a popup menu; type selects the entry from the numbered list below.
 */
package cn.net.normetor.welvinor.doctor.model;

/**
 * 弹出框数据格式类
 */
public class PopOptionsBtnBean {


    /**
     * 	1.课程简介，2.购买须知，3.意见反馈，4.退款协议，5.一对一答疑
     */
    public String type;
    public String icon;
    public String text;

}
