/*
 * Holds a label, a key and the groups listed under it.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.model;

import java.util.List;

/**
 * 分组粘贴头部实体
 */

public class StickyAreaBean {
    public String label;
    public String key;
    public List<GroupsBean> groups;
}
