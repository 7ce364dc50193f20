/*
 * Keeps a list of exam markers, each an object holding an se_id, in the data store under l.exam as
 * a block array. A single shared instance is created lazily. Every public method first calls
 * check(), which writes an empty block array when the exam entry or its block is missing. add
 * appends a marker and writes the array back, delete removes matching markers and writes the array
 * back, and isCheck only reads.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.util;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/*
*考试设置
* */
public class ExamBlockUtil {

    //本地数据
    private JSONObject lJsonObj;
    //l.exam
    private String examblockEue = "l.exam";

    public static String TAG = "ExamBlockUtil";
    private ExamBlockUtil(){

        check();
    }

    private static ExamBlockUtil examblock;
    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static ExamBlockUtil getInstance(){
        if(examblock==null){
            synchronized (ExamBlockUtil.class){
                if(examblock==null){
                    examblock = new ExamBlockUtil();
                }
            }
        }
        return examblock;
    }

    private JSONObject getLocalObj(){
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    /*所有考试的标识*/
    /*添加标记*/
    public void add(String se_id){

        // This runs before the read so that getJSONObject("exam").getJSONArray("block") below
        // finds the array that check() may have just written.
        check();

        lJsonObj =getLocalObj();

        /*取出数据*/
        JSONArray examblock = lJsonObj.getJSONObject("exam").getJSONArray("block");
        /*存入数据*/
        JSONObject examblockn = new JSONObject();
        examblockn.put("se_id",se_id);
        // There is no duplicate test, so adding the same se_id twice stores two entries.
        examblock.add(examblockn);
        
        /*Set上去便好*/
        Map<String, Object> manuObj = new HashMap<String, Object>();
        manuObj.put("block", examblock);
        Pdu.dp.set(examblockEue, new JSONObject(manuObj));
    }

    /*去除标记*/
    public void delete(String se_id){

        check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        final JSONArray examblock = JsonUtil.toJSONArray(
                JsonUtil.getJsonData(lJsonObj,"exam.block"));
        for (int i = 0; i < examblock.size(); i++) {
            if(examblock.getJSONObject(i).getString("se_id").equals(se_id)){
                examblock.remove(i);
            }
        }

        Map<String, Object> manuObj = new HashMap<String, Object>();
        manuObj.put("block", examblock);
        
        Pdu.dp.set(examblockEue, new JSONObject(manuObj));
        
    }
    /*查看标记*/
    public boolean isCheck(String se_id){

        check();

        lJsonObj = Pdu.dp.getJsonObject("l");
        boolean isCheck = false;
        final JSONArray examblock = JsonUtil.toJSONArray(
                JsonUtil.getJsonData(lJsonObj,"exam.block"));
        // The scan does not stop at the first match, and the result is true if any entry's se_id
        // equals the argument.
        for (int i = 0; i < examblock.size(); i++) {
            if(examblock.getJSONObject(i).getString("se_id").equals(se_id)){
                isCheck = true;
            }
        }

        return isCheck;

    }
    /*校验*/
    public void check(){
        lJsonObj = Pdu.dp.getJsonObject("l");

        String entiService = JsonUtil.getJsonData(lJsonObj, "exam");

        // An empty string from getJsonData is taken as a missing exam entry, and the second branch
        // covers an exam entry with no block; both write the same empty block array.
        if(entiService.equals("")){
            Map<String, Object> manuObj = new HashMap<String, Object>();
            manuObj.put("block", new JSONArray());
            Pdu.dp.set(examblockEue, new JSONObject(manuObj));
        }else if(JsonUtil.getJsonData(lJsonObj,"exam.block").equals("")){
            Map<String, Object> manuObj = new HashMap<String, Object>();
            manuObj.put("block", new JSONArray());
            Pdu.dp.set(examblockEue, new JSONObject(manuObj));
        }

    }

}
