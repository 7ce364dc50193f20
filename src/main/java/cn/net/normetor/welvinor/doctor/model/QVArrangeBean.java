/*
 * One workbook group on the practice screen. It holds the group's name, number, type and question
 * counters, plus child entries that each carry their own counters. The child entries have no
 * further child list, so the structure is two levels deep.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

/**
 * @description: 练习界面  练习册
 */
public class QVArrangeBean {

    /**
     * name : 知识点系
     * child : [{"no":"560703272552","consolidate":0,"favorited":0,"noted":0,"name":"知识点速记全集","type":200,"updnoted":0,"done":0,"questiontotal":154,"wrong":30},{"no":"110902007391","consolidate":0,"favorited":0,"noted":0,"name":"知识点速记全集","type":200,"updnoted":0,"done":0,"questiontotal":154,"wrong":7},{"no":"560703273558","consolidate":0,"favorited":0,"noted":0,"name":"健康系列速记","type":200,"updnoted":0,"done":0,"questiontotal":0,"wrong":0}]
     */

    public int consolidate;
    public int done;
    public int favorited;
    public int noted;
    public int updnoted;
    public int wrong;
    public int questiontotal;

    public String name;
    public String no;
    public int type;//	练习册所属类型，5->整卷，200->知识点速记，1000->一轮复习


    /**
     * In the sample, the first entry has questiontotal 154 with wrong 30, and another has 154 with
     * wrong 7; the counts are per entry.
     */
    public List<ChildBean> child;

    /**
     * Repeats the parent's counters, number, name and type, but has no child list.
     */
    public static class ChildBean {
        /**
         * no : 560703272552
         * consolidate : 0
         * favorited : 0
         * noted : 0
         * name : 知识点速记全集
         * type : 200
         * updnoted : 0
         * done : 0
         * questiontotal : 154
         * wrong : 30
         */

        public int consolidate;
        public int done;
        public int favorited;
        public int noted;
        public int updnoted;
        public int wrong;
        public int questiontotal;
        public String no;
        public String name;
        public int type;
    }

}
