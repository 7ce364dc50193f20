/*
 * Plain data holder for a course area, pairing a title with a type string that toString prints in
 * quotes.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.model;

public class CourseAreaBean {

    public String title;
    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
