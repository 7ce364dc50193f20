/*
 * Holds a list of extended subject fields, each with a key, a name, an int order, a subtitle and
 * its options. Each option has a key, a label, a parentPosition and an isSelected flag.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldkey;
        public String fieldname;
        public int fieldorder;
        public String subTitle;
        public List<OptionsBean> options;

        public static class OptionsBean {
            public String key;
            public String label;
            /**
             * As plain fields, parentPosition starts at 0 and isSelected starts at false until
             * something assigns them.
             */
            public int parentPosition;
            public boolean isSelected;
        }
    }
}
