/*
 * Reads and writes exam question and unit data kept under the "exam" object of the "l" entry in
 * the Pdu.dp store, through one lazily created shared instance. Every getter and setter first runs
 * check. When JsonUtil finds no exam data, check writes a new exam object whose only field is an
 * empty questionsData. Setters write by path under "l.exam", and getters re-read "l" from the
 * store on each call.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.model;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 1. 获取/设置题目数据
 * 2. 获取/设置单元数据
 */

public class ExamDataUtil {
    private static  ExamDataUtil exam;
    private JSONObject lJsonObj;
    public static String TAG = "ExamDataUtil";
    private String exerEue = "l.exam";
    private ExamDataUtil () {
        check();
    }
    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ExamDataUtil getInstance(){
        if (exam == null){
            synchronized (ExamDataUtil.class) {
                if (exam == null){
                    exam = new ExamDataUtil();
                }
            }
        }
        return exam;
    }


    private JSONObject getLocalObj () {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }
    /***********************************************  获取 **************************************************/
    public String getQuestionData () {
        check();
        lJsonObj = getLocalObj();
        // questionsData is read as a JSON array and turned back into text, while setQuestionData
        // stores whatever string it is given under the same key.
        return lJsonObj.getJSONObject("exam").getJSONArray("questionsData").toJSONString();
    }
    public String getUnitData () {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exam").getString("pb_unitData");
    }


    /***********************************************  设置 **************************************************/
    public void setQuestionData (String questionData) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", questionData);
    }
    public void setUnitData (String textbookData) {
        check();
        Pdu.dp.set(exerEue + ".pb_unitData", textbookData);
    }


    /**
     * check runs on every access and also from the constructor, so the exam object is recreated
     * whenever it goes missing between calls.
     */
    public void check () {
        lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj, "exam").equals("")) {
            Map objMap = new HashMap();
            objMap.put("questionsData", "");
            JSONObject jsonObject = new JSONObject(objMap);
            Pdu.dp.set(exerEue, jsonObject);
        }
    }


}
