package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

/**
 * 纠错页的一个错误类型选项（配置 pages.correction.options），checked 为是否勾选
 */
public class CorrectionBean {
    public String key;
    public String text;
    public boolean checked;
}
