package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

/**
 * 练习数据在页面间传递：题目数据与服务器返回数据，存于本地池 l.exer
 */
public class ExerDataUtil {
    private static ExerDataUtil exer;
    private String exerEue = "l.exer";

    private ExerDataUtil() {
    }

    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    public String getQuestionData() {
        return Pdu.dp.get(exerEue + ".questionsData");
    }

    public void setQuestionData(String questionData) {
        Pdu.dp.set(exerEue + ".questionsData", questionData);
    }

    /** 服务器返回的做题数据，没有时为 null */
    public JSONObject getRtData() {
        return Pdu.dp.getJsonObject(exerEue + ".rtData");
    }

    public void setRtData(String rtData) {
        Pdu.dp.set(exerEue + ".rtData", rtData);
    }
}
