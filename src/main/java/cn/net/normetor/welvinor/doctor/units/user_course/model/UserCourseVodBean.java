/*
 * Data holder for an on-demand course with id, name, counts, progress, time and type, plus child
 * entries that share the same fields except the counts.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.model;

import java.util.List;

/**
 * 点播课程
 */
public class UserCourseVodBean {

    public int id;
    public String name;
    public int number;
    public String number_text;
    public int process;
    public String time;
    public int type;
    public List<ChildBean> child;

    /**
     * Nested entry type for the child list; it has no list of its own, so the structure is two
     * levels deep.
     */
    public static class ChildBean {

        public int id;
        public String name;
        public int process;
        public String time;
        public int type;
    }
}
