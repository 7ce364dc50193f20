package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

import java.util.List;

/**
 * 一道题：id、题型 t、材料 qd（"0" 为无）、题干 c、答案与选项 a、解析 p、考点 po
 */
public class ExerQuestionsBean {

    public String id;
    public String t;
    public String qd;
    public CBean c;
    public ABean a;
    public PBean p;
    public List<String> po;

    public static class CBean {
        public String c;
    }

    public static class ABean {
        public String a;
        public float s;
        public List<OptBean> opt;

        public static class OptBean {
            public String k;
            public String c;
        }
    }

    public static class PBean {
        public String c;
        public String pm;
    }
}
