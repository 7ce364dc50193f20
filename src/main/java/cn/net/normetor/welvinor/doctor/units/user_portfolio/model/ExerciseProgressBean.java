/*
 * Holds one exercise progress entry: type, progress value, label.
 */
package cn.net.normetor.welvinor.doctor.units.user_portfolio.model;

public class ExerciseProgressBean {
    public int type;
    public int progress;
    public String label;

    //问题编号
    public String qsNo;
}
