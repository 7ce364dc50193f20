package cn.net.normetor.welvinor.doctor.units.user_feedback.model;

/**
 * 联系方式按钮：类型 qq / qq_group / weixin / tel / mail（练习页还用作考点标签 label）
 */
public class FeedbackBtnBean {
    public String type;
    public String icon;
    public String label;
    public String value;
    public String btn;
    public DataBean data;

    public static class DataBean {
        public String androidkey;
    }
}
