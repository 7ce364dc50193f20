/*
 * The defaults "-" and false give a fresh instance a non-null number and a not-live state before
 * any data is set.
 */
package cn.net.normetor.welvinor.doctor.model;

public class LiveCourseBean {
    public  String no ="-";
    public boolean isLive = false;
}
