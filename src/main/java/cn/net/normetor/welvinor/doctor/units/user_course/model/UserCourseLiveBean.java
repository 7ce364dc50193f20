/*
 * Plain data holder for one live course item: public fields for texts, icon, colours, times and
 * two integer codes, with no behaviour.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.model;

/**
 * 直播课程
 */
public class UserCourseLiveBean {

    public String id;
    public String title;
    public String text1;
    public String text2;
    public String icon;
    public String time;
    public String color1;
    public int live_status;
    public String color2;
    public String color3;
    public String vod_time;
    public int vod_lastaction;
}
