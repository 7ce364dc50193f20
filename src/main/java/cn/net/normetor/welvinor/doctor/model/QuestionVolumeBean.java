/*
 * One volume inside a package, linked back to its set through qs_no. Here questiontotal is a
 * String, where other beans use int, and summary is a list of lines.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

/**
 * @description: 子套餐
 */
public class QuestionVolumeBean {

    /**
     * no : 65000924
     * name : 模拟冲刺试卷（六）
     * free :
     * qs_no : 65000138
     */

    public String no;
    public String name;
    public String free;
    public String qs_no;
    public String pattern;
    public String questiontotal;
    public List<String> summary;
    public int wrong;
    public int consolidate;
    public int favorited;
    public int noted;
    public int updnoted;


}
