/*
 * Holds one group's label and score values as public strings.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.model;

public class ExamGroupBean {
    public String label;
    public String zongfen;
    public String defen;
    public String score;
    public String myScore;
}
