package cn.net.normetor.welvinor.doctor.units.user_feedback.model;

/**
 * 联系方式条目 / 标签：type qq、qq_group、weixin、tel、mail（做题页另有 label）
 */
public class FeedbackBtnBean {
    public String type;
    public String icon;
    public String label;
    public String value;
    public String btn;
    public DataBean data;

    public static class DataBean {
        /** 加 QQ 群的 key */
        public String androidkey;
    }
}
