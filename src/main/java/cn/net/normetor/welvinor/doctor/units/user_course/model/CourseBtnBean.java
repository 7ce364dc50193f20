/*
 * Plain data holder for a course button, with icon, label, type and content strings; toString
 * prints all four, each in quotes.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.model;

public class CourseBtnBean {

    public String icon;
    public String label;
    public String type;
    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
