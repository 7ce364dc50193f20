package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

/**
 * 分段加载的题：全部题目的首尾题 id，上次做到的位置 locate
 */
public class ExerDynamicInfoBean {
    public String first_qid;
    public String last_qid;
    public String locate;
}
