package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

/**
 * 整套题：上次做到的位置 locate（组序,组内序）、是否显示分组封面与封面
 */
public class ExerStaticInfoBean {
    public String locate;
    public boolean show_groupcover;
    public boolean show_cover;
}
