/*
 * Serializable holders for the home menu JSON, which HomeFragment parses as a list of groups: each
 * group has a name and menu entries, and each entry has a status, an icon, subject keys and a
 * click command.
 */
package cn.net.normetor.welvinor.doctor.units.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeMenuBean implements Serializable {

    public String name;
    public List<MenusBean> menus;

    public static class MenusBean implements Serializable{

        public String status;
        public String name;
        public ClickBean click;
        public String icon;
        /**
         * HomeFragment keeps an entry only when this list contains "all" or the currently selected
         * subject key.
         */
        public List<String> subject_key;

        public static class ClickBean implements Serializable{

            public String cmdType;
            public ParamBean param;

            public static class ParamBean implements Serializable{

                public String unitKey;
                public Object options;
                public String action;
            }
        }
    }
}
