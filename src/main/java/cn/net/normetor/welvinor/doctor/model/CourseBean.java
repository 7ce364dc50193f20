/*
 * Course record from the course API. It holds flags and display labels for live, express and
 * coupon, a list of price options, intro sections, a notice, a discussion group, and area and
 * button lists. Nested types model the sub-objects of the response.
 */
package cn.net.normetor.welvinor.doctor.model;

import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_course.model.CourseBtnBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 课程里面的
 *
 */
public class CourseBean {

    /**
     * express : false
     * no : 1356216233407
     * coupon : false
     * isLive : false
     * name : 测试课程
     */

    public String identity_name;

    public boolean express;
    public String no;
    public boolean coupon;
    public boolean isLive;
    public String name;
    public String img;

    public List<IntroBean> intro;

    public String subtitle;

    public List<CaseListBean> case_list;

    public List<String> referral_teachers;

    /**
     * Numeric status code, paired with statusText for display.
     */
    public int status;
    public String statusText;

    public List<AllUsabilityBean> all_usability;

    public List<CourseAreaBean> area_list;

    public List<CourseBtnBean> btns_list;

    /**
     * A single string here, separate from the structured all_usability list above.
     */
    public String usability;

    public String liveLabel;
    public String seatsLabel;
    public String seatsNum;
    public String expressLabel;
    public String expressIcon;
    public String couponLabel;
    public String couponIcon;

    public String summary;

    /**
     * Counts arrive as strings and are kept unparsed, so no number check happens here.
     */
    public String particNum;
    public String halt_salesNum;
    public String halt_salesLabel;

    public NoticeBean notice;

    public String tags;

    public DiscussionGroupBean discussion_group;


    public String associated_no;


    public List<String> subject_key;

    public String participantsLabel;

    //下拉框
    public static class CaseListBean {
        /**
         * amount : 398
         * amount_original : 398.00
         * default : true
         * shortname : 网课版
         * id : 1354126321421
         */

        public String amount;
        /**
         * Per the sample, amount is like 398 and amount_original is like 398.00, and both are
         * strings.
         */
        public String amount_original;
        /**
         * The JSON key "default" is a Java keyword, so it maps to defaultX; per the sample, true
         * marks the option chosen first.
         */
        @JSONField(name = "default")
        public boolean defaultX;
        public String shortname;
        public String id;
    }

    //公告
    public static class NoticeBean {
        /**
         * title : sds
         * content : sdfs
         */

        public String title;
        public String content;
    }

    public static class DiscussionGroupBean {
        /**
         * type : qq-group
         */

        public String type;
        /**
         * Holds separate ioskey and androidkey values plus a uin, so the client picks the key for
         * its own platform.
         */
        public ValueBean value;

        public static class ValueBean {
            public String ioskey;
            public String uin;
            public String androidkey;
        }
    }

    /**
     * Links a usability type to the item number it applies to.
     */
    public static class AllUsabilityBean {
        /**
         * type : Left_Platform
         * item_no : 1356830133748
         */

        public String type;
        public String item_no;
    }
}
