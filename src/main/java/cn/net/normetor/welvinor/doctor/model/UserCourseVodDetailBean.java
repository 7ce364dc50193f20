/*
 * Course detail for one chapter. It holds the chapter's video, numbering, folder kind, progress,
 * labels and its sections. Each section, a ChildBean, has its own video, labels and progress but
 * no child list, so the tree stops at two levels. VideoBean and LabelBean are declared twice, once
 * at the top and once inside ChildBean, with the same fields but as separate types.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

/**
 * @description: 课程详情
 */
public class UserCourseVodDetailBean {

    /**
     * video : {"look_time":0,"name":"","url":""}
     * number : 0
     * number_text : 第1章 神经系统
     * folder : CHAPTER
     * name : 第1章 神经系统
     * child : [{"video":{"look_time":0,"name":"","url":""},"folder":"SECTION","name":"第1节 中枢神经结论","child":[],"type":1,"process":0,"label":[],"time":"","id":"1334992877156"},{"video":{"look_time":0,"name":"","url":""},"folder":"SECTION","name":"第2节 周围神经","child":[],"type":1,"process":0,"label":[],"time":"","id":"1342392503429"},{"video":{"look_time":0,"name":"","url":""},"folder":"SECTION","name":"第3节 小结","child":[],"type":1,"process":0,"label":[],"time":"","id":"1334992877161"},{"video":{"look_time":0,"name":"","url":""},"folder":"SECTION","name":"第4节 【答疑】","child":[],"type":1,"process":0,"label":[],"time":"","id":"1339304528882"}]
     * type : 1
     * process : 0
     * label : []
     * time :
     * id : 1334992798659
     */

    public VideoBean video;
    public int number;
    public String number_text;
    /**
     * In the sample, the chapter is CHAPTER and its sections are SECTION.
     */
    public String folder;
    public String name;
    public int type;
    public int process;
    /**
     * Empty in the sample.
     */
    public String time;
    public String id;
    /**
     * Sections of this chapter; in the sample there are four, each with process 0.
     */
    public List<ChildBean> child;
    public List<LabelBean> label;

    public boolean btnPlayIsUsed;  //用来区分播放后有没有改变 浅复制,所以要在布局中区分 了

    public static class VideoBean {
        /**
         * look_time : 0
         * name :
         * url :
         */

        public int look_time;
        public String name;
        public String url;
    }

    /**
     * One section; JSON keys that it has no field for, such as its own child, are not mapped.
     */
    public static class ChildBean {
        /**
         * video : {"look_time":0,"name":"","url":""}
         * folder : SECTION
         * name : 第1节 中枢神经结论
         * type : 1
         * process : 0
         * label : []
         * time :
         * id : 1334992877156
         */

        public VideoBean video;
        public String folder;
        public String name;
        public int type;
        public int process;
        public String time;
        public String id;
        public List<LabelBean> label;

        /**
         * The section-level counterpart of the chapter's btnPlayIsUsed flag.
         */
        public boolean btnPlayIsUsed;

        public static class VideoBean {
            /**
             * look_time : 0
             * name :
             * url :
             */

            public int look_time;
            public String name;
            public String url;
        }

        /**
         * Same fields as the outer LabelBean, but a separate type.
         */
        public static class LabelBean {
            /**
             * name : 音视频
             * type : vodlabel
             */

            public String name;
            public String type;
            public DataBean data;

            public static class DataBean {
                public String url;
            }
        }
    }

    /**
     * Label attached to the chapter; data holds a url.
     */
    public static class LabelBean {
        /**
         * name : 音视频
         * type : vodlabel
         */

        public String name;
        public String type;
        public DataBean data;

        public static class DataBean {
            public String url;
        }
    }
}
