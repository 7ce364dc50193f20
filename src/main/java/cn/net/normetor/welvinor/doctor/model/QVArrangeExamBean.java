package cn.net.normetor.welvinor.doctor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @description: 模考
 */
public class QVArrangeExamBean {

    /**
     * name : 震惊啊
     * score : 0
     * no : 1356916146438
     * status : noStart
     * type : 1
     * child : [{"pattern":"rank","name":"排名模式","score":0,"no":"1356916177878","status":"noStart","type":2},{"pattern":"random","name":"随机模式","score":0,"no":"1356916146469","status":"noStart","type":2}]
     */

    public String name;
    public float score;
    public String no;
    public String status;
    public int type;
    public int pattern;

    public List<ChildBean> child;

    public static class ChildBean {
        /**
         * pattern : rank
         * name : 排名模式
         * score : 0
         * no : 1356916177878
         * status : noStart
         * type : 2
         */

        public String name;
        public float score;
        public String no;
        public String status;
        public int type;
        @JSONField(deserialize = false) // 服务器给的是文字（rank、random），做题模式取自 p.question_volume
        public int pattern;
    }

}
