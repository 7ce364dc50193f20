package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

import java.util.List;

/**
 * 一组题：组标题、完整题目、每题的作答情况
 */
public class ExerGroupBean {

    public String groupTitle;
    public List<ExerQuestionsBean> questionList;
    public List<QuestionBean> questionListInfo;
    public int answerCorrectNum;

    public static class QuestionBean {
        /** 0 未做，1 做对，2 做错 */
        public int answerStatusCode;
        public String answerSelect = "";
        public float answerScore;
        public int groupQuestionIndex;
        public int startIndex;
    }
}
