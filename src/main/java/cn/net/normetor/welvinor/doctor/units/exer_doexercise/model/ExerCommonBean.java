package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

import java.util.List;

/**
 * 练习的公共信息：id、标题、解析的查看权限与购买入口
 */
public class ExerCommonBean {

    public int id;
    public String title;
    public ParseBean parse;

    public static class ParseBean {
        public List<String> qualification;
        public String shopping_text;
        public String shopping_btn;
        public CmdClickBean cmd_click;

        public static class CmdClickBean {
            public String cmdType;
            public ParamBean param;

            public static class ParamBean {
                public String unitKey;
                public Object options;
                public String action;
            }
        }
    }
}
