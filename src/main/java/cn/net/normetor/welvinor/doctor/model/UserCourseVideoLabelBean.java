package cn.net.normetor.welvinor.doctor.model;

public class UserCourseVideoLabelBean {


    /**
     * name : 音视频
     * type : vodlabel
     * data : 1342409868069/1342409964131
     * wv :
     */

    public String name;
    public String type;
    /**
     * A plain string, for example two numbers joined by '/': "1342409868069/1342409964131".
     */
    public String data;
    public String wv;
}
