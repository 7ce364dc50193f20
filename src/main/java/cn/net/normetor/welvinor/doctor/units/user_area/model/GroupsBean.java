/*
 * A labelled group of areas, each area carrying a label and three key strings.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.model;

import java.util.List;

public class GroupsBean {
    public String label;
    public List<AreasBean> areas;

    public static class AreasBean {
        public String label;
        public String key;
        public String ioskey;
        public String andkey;
    }
}
