package cn.net.normetor.welvinor.doctor.units.user_center.model;

public class UserCenterBtnBean {

    /**
     * icon :
     * label : 设置
     * subtext :
     * type : normal
     * isEnd
     * cmd_click :{'cmdType':'home_select', 'param':{'num':1}}
     */

    public String icon;
    public String label;
    public String subtext;
    public String type;
    /**
     * Set only on the final button of the final group; it stays false on every other entry.
     */
    public boolean isEnd;

    public CmdClickBean cmd_click;

    public static class CmdClickBean {

        /**
         * cmdType : home_select
         * param : {"num":1}
         */

        public String cmdType;
        public Object param;
    }
}
