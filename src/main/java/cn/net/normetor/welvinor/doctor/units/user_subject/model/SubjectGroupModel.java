/*
 * Holds a list of subject groups, each a key and name plus an isSelected flag that
 * SubjectGroupViewHolder reads to color the name.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {
    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
    }
}
