/*
 * A question set sold as a package on the course selection and order screens. It carries identity
 * and counters, intro sections, a notice, a discussion group and price options. It also has
 * qv_arrange, which groups the package contents, where each group lists child items with their own
 * type codes. Its nested classes are separate from CourseBean's nested classes of the same shape,
 * so values must be copied field by field, not assigned, between the two.
 */
package cn.net.normetor.welvinor.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @description: 选课 下单页面  套餐
 */
public class QuestionSetBean {


    /**
     * no : 65000412
     * coupon : false
     * name : 助理医师资格职业病学人文素养能力01卷
     * summary : 扫描即可购买，长期更新，视频完善，有不懂的可参考权威老师考点详解视频解析！
     * tag :
     * subject_key : ["AssharPhysician_ProphylacticMedicine_ProfessionalDisease"]
     * questiontotal : 0
     * qv_arrange : [{"no":"65000413","name":"一卷练习","child":[{"no":"65000413","name":"助理医师资格职业病学人文素养能力01卷","type":5}],"type":5},{"no":"65000412","name":"学习资料","child":[{"no":"65000412","name":"【配套教材】助理医师资格综合习题集:人文基础+职业病学 .pdf","type":300},{"no":"65000412","name":"卫生资格考试用书同步理论课讲义-助理医师版人文素养 【内部冲刺班】","type":300},{"no":"65000412","name":"2019执业医师单科课程配套思维导图","type":300}],"type":0}]
     * qualification : {"type":""}
     * associated_no :
     */

    public DiscussionGroupBean discussion_group;
    public String no;
    public boolean coupon;
    public String name;
    public String summary;
    public String tag;
    public int questiontotal;
    public String associated_no;
    public int wrong;
    public int done;
    public int consolidate;
    public int favorited;
    public int noted;
    public int updnoted;

    /**
     * In the sample, type is an empty string.
     */
    public QualificationBean qualification;
    public List<String> subject_key;
    public List<IntroBean> intro;
    /**
     * In the sample, a group of type 5 holds one child of type 5, and a group of type 0 holds
     * three children of type 300.
     */
    public List<QvArrangeBean> qv_arrange;

    public String shortname;

    /**
     * A plain list of strings, separate from the typed questionVolumeBeanList below.
     */
    public List<String> qv;

    public String identity_name;

    public List<QuestionVolumeBean> questionVolumeBeanList;

    public NoticeBean notice;
    public String subtitle;

    public int status;
    public String statusText;

    //选课列表 使用
    public boolean express;
    /**
     * The express and coupon fields are filled for the course list screen.
     */
    public String expressLabel;
    public String expressIcon;
    public String couponLabel;
    public String couponIcon;
    public List<CaseListBean> case_list;
    public String usability;

    /**
     * Same fields as CourseBean.DiscussionGroupBean, but a distinct type.
     */
    public static class DiscussionGroupBean {
        /**
         * type : qq-group
         */

        public String type;
        public ValueBean value;

        public static class ValueBean {
            public String ioskey;
            public String uin;
            public String androidkey;
        }
    }

    /**
     * Unlike CourseBean.CaseListBean, this one also has a name field.
     */
    public static class CaseListBean {
        /**
         * name : 直播版
         * amount : 200
         * amount_original : 200.00
         * shortname : 直播版01
         * id : 1353042468305
         * default : true
         */

        public String amount;
        public String amount_original;
        public String shortname;
        public String id;
        public String name;
        /**
         * The JSON key "default" is a Java keyword, so it maps to defaultX.
         */
        @JSONField(name = "default")
        public boolean defaultX;
    }

    public static class QualificationBean {
        /**
         * type :
         */

        public String type;
    }

    /**
     * One intro section: type and title label it, and content holds the body.
     */
    public static class IntroBean {
        /**
         * type : product
         * title : 课程介绍
         */

        public String type;
        public String content;
        public String title;
    }

    /**
     * Type codes for a group are given below; the sample also shows type 0 for study material.
     */
    public static class QvArrangeBean {
        /**
         * no : 65000413
         * name : 一卷练习
         * child : [{"no":"65000413","name":"助理医师资格职业病学人文素养能力01卷","type":5}]
         * type : 5//	套餐包含内容类型 5.整卷 6.专项 7.阶段
         */

        public String no;
        public String name;
        public int type;
        public List<ChildBean> child;

        /**
         * A leaf of qv_arrange with only number, name and type.
         */
        public static class ChildBean {
            /**
             * no : 65000413
             * name : 助理医师资格职业病学人文素养能力01卷
             * type : 5
             */

            public String no;
            public String name;
            public int type;
        }
    }



    /**
     * Same shape as CourseBean.NoticeBean, but a distinct type.
     */
    public static class NoticeBean {
        /**
         * title : sds
         * content : sdfs
         */

        public String title;
        public String content;
    }
}
