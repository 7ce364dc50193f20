/*
 * Plain holder for one chat message: avatar, nickname and text.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.model;

public class ChatRoomBean {
    public String icHeader;//用户头像
    public String userNickName;//用户名
    public String userMessage;//聊天内容

}
