/*
 * Holds one selectable area entry with its label, keys, nested groups and a selection flag.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.model;

import java.util.List;

public class AreaListBean {
    public String label;
    public String key;
    public String ioskey;
    public String andkey;
    public List<GroupsBean> groups;
    public boolean isSelected;
}
