/*
 * Node in a subject tree: key and names for display, a question total, child subjects of the same
 * type, and fields that the UI sets, such as selection and position inside a popup.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

public class SubjectBean {
    public String area;  //知识点时用
    public String key;
    public String name;
    public int questiontotal;
    public String short_name;  //科目切换让用这个代替以前的name
    public String subtitle;  //考试页用这个
    /**
     * Recursive, so the tree can be of any depth.
     */
    public List<SubjectBean> child;
    public List<String> extend;
    /**
     * Selection state held on the bean itself.
     */
    public boolean isSelected;
    public int process;

    //弹窗内的item才有
    public boolean isLastIndex;
    public int parentPosition;
    public String has_course; //判断有无知识点的列表


    /**
     * Printing child calls toString on each child in turn, so the whole subtree is written out.
     */
    @Override
    public String toString() {
        return "SubjectBean{" +
                "area='" + area + '\'' +
                ", key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", questiontotal=" + questiontotal +
                ", short_name='" + short_name + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", child=" + child +
                ", extend=" + extend +
                ", isSelected=" + isSelected +
                ", process=" + process +
                ", isLastIndex=" + isLastIndex +
                ", parentPosition=" + parentPosition +
                ", has_course='" + has_course + '\'' +
                '}';
    }
}
