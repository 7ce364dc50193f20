/*
 * Static helpers that read JSON strings from the shared key-value store Pdu.dp, parse them with
 * fastjson into model beans, and merge user progress counts into them. Progress counts are
 * consolidate, done, favorited, noted, updnoted and wrong. They are looked up by volume number or
 * knowledge-point key, copied into beans, summed upward into parents or sets, and beans whose
 * count for the requested type is zero are dropped. The same store answers access checks through
 * all_usability entries and owned virtual goods. The remaining helpers deal with views, image
 * paths, a cached client code for share links, and network and app-install checks.
 */
package cn.net.normetor.welvinor.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.KonwledgeModel;
import cn.net.normetor.welvinor.doctor.model.NoteChapterBean;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.model.QVArrangeBean;
import cn.net.normetor.welvinor.doctor.model.QVArrangeExamBean;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.QuestionVolumeBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Tool;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectModel;
import cn.net.normetor.welvinor.doctor.utils.glide.MySimpleTarget;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless holder; every method is static and works only through Pdu.dp, SkbApp's shared context,
 * handler and style, and the arguments passed in.
 */
public class CommonUtil {
    public static void runOnUIThread(Runnable runnable) {
        // Handler.post always queues the runnable, so even a caller already on that handler's
        // thread gets it run later, not inline.
        SkbApp.mainHandler.post(runnable);
    }
    //自定义点击事件json格式
    public static String genClickEventJson(String unitKey, Object options, String clickAction) {
        // Builds a three-key object with the keys unitKey, options and action; options is
        // serialized by fastjson as whatever object is passed.
        JSONObject retObj = new JSONObject();
        retObj.put("unitKey", unitKey);
        retObj.put("options", options);
        retObj.put("action", clickAction);
        return retObj.toJSONString();
    }

    public static void removewSelfFromParent(View v) {
        // A null view, a view with no parent, or a parent that is not a ViewGroup all leave the
        // call as a no-op.
        if(v==null)
            return;
        ViewParent p = v.getParent();
        if(p==null)
            return;
        if(p instanceof ViewGroup){
            ViewGroup pp = (ViewGroup) p;
            pp.removeView(v);
        }
    }

    //gen qvArrangeList json数据
    public static List<QVArrangeBean> getQVArrangeList(String qsKey) {
        // Three inputs are read: per-volume progress, the arrangement of one question set (qsKey),
        // and per-volume question counts. Each may be missing; a missing arrangement makes the
        // method return null, and missing progress or counts leave the beans' fields as parsed.
        String processStatus = Pdu.dp.get("p.user.process.exercise.set.volume");
        String questionSet = Pdu.dp.get("p.question_set." + qsKey);
        String questionVolume = Pdu.dp.get("p.question_volume");

        JSONObject processObj = JsonUtil.toJSONObject(processStatus);
        JSONObject questionObj = JsonUtil.toJSONObject(questionSet);
        JSONObject qvObj = JsonUtil.toJSONObject(questionVolume);

        List qvArrangeList = null;
        if (questionObj != null) {
            // The arrangement array decides both the order and the nesting of the returned beans;
            // every parsed entry is returned, none are filtered out.
            JSONArray jsonArr = questionObj.getJSONArray("qv_arrange");
            qvArrangeList = jsonArr.toJavaList(QVArrangeBean.class);
        }

        if (qvArrangeList != null) {
            for (int i = 0; i < qvArrangeList.size(); i++) {
                QVArrangeBean bean = (QVArrangeBean) qvArrangeList.get(i);
                switch (bean.type) {
                    case 1://卷 无补充数据
                        //数据状况 合并数据
                        if (processObj != null) {
                            // Type 1 entries are standalone volumes whose own number keys straight
                            // into the progress object.
                            JSONObject parentQvStatus = processObj.getJSONObject(bean.no);
                            if (parentQvStatus != null) {
                                bean.consolidate = parentQvStatus.getIntValue("consolidate");//巩固
                                bean.done = parentQvStatus.getIntValue("done");//已做
                                bean.favorited = parentQvStatus.getIntValue("favorited");//收藏
                                bean.noted = parentQvStatus.getIntValue("noted");//笔记
                                bean.updnoted = parentQvStatus.getIntValue("updnoted");//更新笔记
                                bean.wrong = parentQvStatus.getIntValue("wrong");//错题
                            }
                        }

                        //题目统计
                        if (qvObj != null) {
                            JSONObject parentCountStatus = qvObj.getJSONObject(bean.no);
                            if (parentCountStatus != null) {
                                bean.questiontotal = parentCountStatus.getIntValue("questiontotal");
                            }
                        }
                        break;
                    // Type 2 entries are groups: each child is filled like a type 1 volume and
                    // then its counts are added onto the parent.
                    case 2:
                        //卷内 设置补充信息及数据汇总
                        List<QVArrangeBean.ChildBean> childList = bean.child;
                        if (childList != null) {
                            for (int j = 0; j < childList.size(); j++) {
                                QVArrangeBean.ChildBean childBean = childList.get(j);
                                //数据状况 汇总
                                if (processObj != null) {
                                    JSONObject childQvStatus = processObj.getJSONObject(childBean.no);
                                    if (childQvStatus != null) {
                                        childBean.consolidate = childQvStatus.getIntValue("consolidate");
                                        childBean.done = childQvStatus.getIntValue("done");
                                        childBean.favorited = childQvStatus.getIntValue("favorited");
                                        childBean.noted = childQvStatus.getIntValue("noted");
                                        childBean.updnoted = childQvStatus.getIntValue("updnoted");
                                        childBean.wrong = childQvStatus.getIntValue("wrong");
                                    }
                                }

                                //卷处理 题目数量
                                if (qvObj != null) {
                                    JSONObject childCountStatus = qvObj.getJSONObject(childBean.no);
                                    if (childCountStatus != null) {
                                        childBean.questiontotal = childCountStatus.getIntValue("questiontotal");
                                    }
                                }

                                // Sums are added onto whatever the parsed parent already held.
                                // Example: children with done 3 and 5 on a parent parsed with done
                                // 0 leave the parent at done 8; questiontotal adds up the same
                                // way.
                                bean.consolidate += childBean.consolidate;
                                bean.done += childBean.done;
                                bean.favorited += childBean.favorited;
                                bean.noted += childBean.noted;
                                bean.updnoted += childBean.updnoted;
                                bean.wrong += childBean.wrong;

                                bean.questiontotal += childBean.questiontotal;

                            }
                        }
                        break;
                }
            }
        }

        return qvArrangeList;
    }

    //gen qvArrangeList json数据
    public static List<QVArrangeExamBean> getQVArrangeExamList(JSONArray arr) {

        // Unlike getQVArrangeList, the arrangement comes from the caller's array, and the result
        // is a filtered copy. Only volumes with a nonzero exercise pattern and known volume data
        // are kept.
        String questionVolume = Pdu.dp.get("p.question_volume");
        String examVolume = Pdu.dp.get("p.user.process.exam.volume");

        JSONObject qvObj = JsonUtil.toJSONObject(questionVolume);
        JSONObject examObj = JsonUtil.toJSONObject(examVolume);

        // The caller must pass a non-null array; entries are parsed as exam beans and then either
        // copied into retList or skipped.
        List qvArrangeList = arr.toJavaList(QVArrangeExamBean.class);

        List<QVArrangeExamBean> retList = new ArrayList<>();
        if (qvArrangeList != null) {
            for (int i = 0; i < qvArrangeList.size(); i++) {
                QVArrangeExamBean bean = (QVArrangeExamBean) qvArrangeList.get(i);
                switch (bean.type) {
                    case 1://卷 无补充数据
                        //数据状况 合并数据
                        if (qvObj != null) {
                            JSONObject parentQvStatus = qvObj.getJSONObject(bean.no);
                            if (parentQvStatus != null) {
                                bean.pattern = parentQvStatus.getIntValue("pattern");//做题模式
                                if (bean.pattern == 0) {
                                    // This continue moves on to the next arrangement entry, so a
                                    // volume whose pattern is 0 is left out before any exam status
                                    // is read.
                                    continue;
                                }
                            }

                            // A volume with no entry in the volume object still falls through to
                            // here and is added, with pattern left as parsed.
                            if (examObj != null) {
                                JSONObject childExamStatus = examObj.getJSONObject(bean.no);
                                if (childExamStatus != null) {
                                    bean.status = childExamStatus.getString("status");//状态
                                    bean.score = childExamStatus.getFloatValue("score");//总分
                                }
                            }
                            retList.add(bean);
                        }
                        break;
                    case 2://卷内
                        // isAdd turns true once at least one child survives; a group whose
                        // children were all dropped is left out entirely.
                        boolean isAdd = false;//是否添加该卷
                        List<QVArrangeExamBean.ChildBean> childList = bean.child;
                        List<QVArrangeExamBean.ChildBean> retChildList = new ArrayList<>();
                        if (childList != null) {
                            for (int j = 0; j < childList.size(); j++) {
                                QVArrangeExamBean.ChildBean childBean = childList.get(j);
                                //qv patter
                                if (qvObj != null) {
                                    JSONObject childQvStatus = qvObj.getJSONObject(childBean.no);
                                    if (childQvStatus != null) {
                                        childBean.pattern = childQvStatus.getIntValue("pattern");//做题模式
                                        if (childBean.pattern == 0) {
                                            // Inside the child loop this continue skips only that
                                            // child, so the group can still be added through its
                                            // other children.
                                            continue;
                                        }
                                        // The child is added before its exam status is read;
                                        // because the same object is referenced, the status and
                                        // score set below still show up in retChildList.
                                        retChildList.add(childBean);
                                        isAdd = true;
                                    }
                                }

                                if (examObj != null) {
                                    JSONObject childExamStatus = examObj.getJSONObject(childBean.no);
                                    if (childExamStatus != null) {
                                        childBean.status = childExamStatus.getString("status");
                                        childBean.score = childExamStatus.getFloatValue("score");
                                    }
                                }
                            }
                        }
                        if (isAdd) {//该卷内包含练习
                            // The group's child list is replaced by the filtered list. Example:
                            // children with patterns 0, 2 and 1 leave a group holding only the
                            // last two.
                            bean.child = retChildList;
                            retList.add(bean);
                        }
                        break;
                }
            }
        }

        return retList;
    }

    //收藏题目未生成虚拟数据 仅返回结果
    public static int get_SCdata() {
        // Returns the favorited count stored for the current subject in the chapter-level progress
        // object, or 0 when either level is missing.
        int type = 0;
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject subjectChapter = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject");

        if (subjectChapter != null) {
            JSONObject jsonObject = subjectChapter.getJSONObject(subject);
            if (jsonObject != null) {
                int count = jsonObject.getIntValue("favorited");
                type += count;
            }
        }
        return type;
    }

    //收藏 笔记 错误
    public static List<QuestionSetBean> get_NWFdata(String type) {
        // type picks one of "mynote", "updnote", "favorited" or "wrong". The method returns the
        // question sets the user owns for the current subject, each with a list of its volumes
        // that have a positive count of that type.
        List<QuestionSetBean> QuestionSetList = new ArrayList<>();
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONArray vproductNo_arr = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.question_set"));
        String jsonStr_KLD = Pdu.dp.get("p.user.process.exercise.set.volume");
        String jsonStr_QS = Pdu.dp.get("p.question_set");
        JSONObject jsonObject_QV = JsonUtil.toJSONObject(Pdu.dp.get("p.question_volume"));

        JSONObject jsonObject_QS = JsonUtil.toJSONObject(jsonStr_QS);
        if (jsonObject_QS != null) {
            // Every question set whose key is listed in the user's owned question sets, and whose
            // subject_key contains the current subject, is collected first; counts are added in
            // the next pass.
            Iterator<Map.Entry<String, Object>> iterator = jsonObject_QS.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                boolean isUser_vproduct = false;
                if(vproductNo_arr!=null){
                    isUser_vproduct = vproductNo_arr.contains(key);
                }
                if (isUser_vproduct) {

                    QuestionSetBean questionSetBean = ((JSONObject) entry.getValue()).toJavaObject(QuestionSetBean.class);

                    if (questionSetBean.subject_key.contains(subject)) {
                        QuestionSetList.add(questionSetBean);
                    }
                }
            }
        }
        JSONObject jsonObject_KLD = JsonUtil.toJSONObject(jsonStr_KLD);

        // With no progress object at all, the else branch clears the list, so the caller gets an
        // empty list rather than sets with zero counts.
        if (jsonObject_KLD != null) {
            for (int i = 0; i < QuestionSetList.size(); i++) {
                QuestionSetBean questionSetBean = QuestionSetList.get(i);
                List<QuestionVolumeBean> questionVolumeBeanList = new ArrayList<>();

                // The volume numbers are walked in order; the break below stops this set's scan at
                // the first volume with no entry in the volume object, so later volumes of the set
                // are not counted.
                for (int j = 0; j < questionSetBean.qv.size(); j++) {
                    String qv = questionSetBean.qv.get(j);
                    String jsonStr_QVBean = JsonUtil.getJsonData(jsonObject_QV, qv);
                    if (TextUtils.isEmpty(jsonStr_QVBean)) {
                        break;
                    }

                    QuestionVolumeBean questionVolumeBean = JsonUtil.toJSONObject(jsonStr_QVBean, QuestionVolumeBean.class);
                    JSONObject obj_KLDList = jsonObject_KLD.getJSONObject(qv);
                    if (obj_KLDList == null) {
                        // Volumes with no progress entry are skipped but do not end the scan.
                        continue;
                    }

                    int typeInt = -1;
                    // The string type is mapped to 0..3; any other value gives -1, which adds no
                    // volume and removes no set.
                    switch (type) {
                        case "mynote":
                            typeInt = 0;
                            break;
                        case "updnote":
                            typeInt = 1;
                            break;
                        case "favorited":
                            typeInt = 2;
                            break;
                        case "wrong":
                            typeInt = 3;
                            break;
                    }
                    switch (typeInt) {
                        case 0://笔记
                            int intValue_noted = obj_KLDList.getIntValue("noted");
                            if (intValue_noted > 0) {
                                questionSetBean.noted += intValue_noted;
                                questionVolumeBean.noted = intValue_noted;
                                questionVolumeBeanList.add(questionVolumeBean);
                            }
                            break;
                        case 1://更新的笔记
                            int intValue_updnoted = obj_KLDList.getIntValue("updnoted");
                            if (intValue_updnoted > 0) {
                                questionSetBean.updnoted += intValue_updnoted;
                                questionVolumeBean.updnoted = intValue_updnoted;
                                questionVolumeBeanList.add(questionVolumeBean);
                            }
                            break;
                        case 2://收藏
                            int allFavorited = obj_KLDList.getIntValue("favorited");
                            if (allFavorited > 0) {
                                questionSetBean.favorited += allFavorited;
                                questionVolumeBean.favorited = allFavorited;
                                questionVolumeBeanList.add(questionVolumeBean);
                            }
                            break;
                        case 3://错误
                            int allWrong = obj_KLDList.getIntValue("wrong");
                            // For wrong questions the consolidate count is carried along too, but
                            // only when wrong is positive. Example: volumes with wrong 2 and 0 add
                            // 2 to the set and list just the first volume.
                            if (allWrong > 0) {
                                questionSetBean.wrong += allWrong;
                                questionVolumeBean.wrong = allWrong;

                                int intValue_consolidate = obj_KLDList.getIntValue("consolidate");
                                questionSetBean.consolidate += intValue_consolidate;
                                questionVolumeBean.consolidate = intValue_consolidate;

                                questionVolumeBeanList.add(questionVolumeBean);
                            }
                            break;
                        default:
                    }

                }
                // The set total was built from the volumes above plus whatever the parsed set
                // already held; it is tested against zero next.
                questionSetBean.questionVolumeBeanList = questionVolumeBeanList;
                int typeInt = -1;
                switch (type) {
                    case "mynote":
                        typeInt = 0;
                        break;
                    case "updnote":
                        typeInt = 1;
                        break;
                    case "favorited":
                        typeInt = 2;
                        break;
                    case "wrong":
                        typeInt = 3;
                        break;
                }
                switch (typeInt) {
                    case 0://笔记
                        if (questionSetBean.noted <= 0) {
                            // After removing index i, the next element slides into i, so i is
                            // stepped back to visit it on the next loop turn.
                            QuestionSetList.remove(i);
                            i -= 1;
                        }
                        break;
                    case 1://更新的笔记
                        if (questionSetBean.updnoted <= 0) {
                            QuestionSetList.remove(i);
                            i -= 1;
                        }
                        break;
                    case 2://收藏
                        if (questionSetBean.favorited <= 0) {
                            QuestionSetList.remove(i);
                            i -= 1;
                        }
                        break;
                    case 3://错误
                        if (questionSetBean.wrong <= 0) {
                            QuestionSetList.remove(i);
                            i -= 1;
                        }
                        break;
                    default:

                }
            }
        } else {
            QuestionSetList.clear();
        }

        return QuestionSetList;
    }

    public static NoteChapterBean getNoteChapterBean(String type) {
        // Returns null when the subject has no chapter progress, or when the subject-level count
        // for type is not positive. Otherwise it returns the subject's knowledge-point tree,
        // filtered by area and by count.
        NoteChapterBean noteChapterBean = new NoteChapterBean();
        String jsonStr_KPC = Pdu.dp.get("p.user.process.exercise.chapter.subject");
        if (TextUtils.isEmpty(jsonStr_KPC)) {
            return null;
        }

        String subject = Pdu.dp.get("p.user.setting.subject");
        Map<String, JSONObject> map_KPC = JsonUtil.toJSONObject(jsonStr_KPC, Map.class);
        JSONObject subjectChapter = map_KPC.get(subject);
        if (subjectChapter == null) {
            return null;
        }
        int typeInt = -1;
        // Only the four note and question types are checked here; "done" and unknown values fall
        // through with no early return and no subject-level counts copied.
        switch (type) {
            case "mynote":
                typeInt = 0;
                break;
            case "updnote":
                typeInt = 1;
                break;
            case "favorited":
                typeInt = 2;
                break;
            case "wrong":
                typeInt = 3;
                break;
        }
        switch (typeInt) {
            case 0://笔记
                int intValue_noted = subjectChapter.getIntValue("noted");
                if (intValue_noted > 0) {
                    noteChapterBean.noted = intValue_noted;
                } else {
                    return null;
                }
                break;
            case 1://更新的笔记
                int intValue_updnoted = subjectChapter.getIntValue("updnoted");
                if (intValue_updnoted > 0) {
                    noteChapterBean.updnoted = intValue_updnoted;
                } else {
                    return null;
                }
                break;
            case 2://收藏
                int allFavorited = subjectChapter.getIntValue("favorited");
                if (allFavorited > 0) {
                    noteChapterBean.favorited = allFavorited;
                } else {
                    return null;
                }
                break;
            case 3://错误
                int allWrong = subjectChapter.getIntValue("wrong");
                if (allWrong > 0) {
                    noteChapterBean.wrong = allWrong;
                    // For the wrong type the consolidate total is copied as well, with no positive
                    // check of its own.
                    int all_consolidate = subjectChapter.getIntValue("consolidate");
                    noteChapterBean.consolidate = all_consolidate;
                } else {
                    return null;
                }
                break;
            default:
        }

        //p.point
        String jsonStr_P_POINT = Pdu.dp.get("p.point");
        // The point array for the subject is wrapped as {"point": [...]}, so that it parses into
        // KonwledgeModel, whose point field receives the list.
        Map<String, JSONArray> map_P_POINT = JsonUtil.toJSONObject(jsonStr_P_POINT, Map.class);
        JSONArray jsonArray_P_POINT = map_P_POINT.get(subject);
        Map<String, Object> map = new HashMap<>();
        map.put("point", jsonArray_P_POINT);

        KonwledgeModel model = JsonUtil.toJSONObject(new JSONObject(map).toJSONString(), KonwledgeModel.class);
        //按分区重组数据===================================
        List<Tool.AreaGroup> curAreaGroup = Tool.getCurAreaGroup();
        // Area filtering runs only when there is at least one current area group and the point
        // list is not empty. Otherwise every top-level point is kept as parsed.
        if (curAreaGroup.size() > 0 && model.point != null && model.point.size() > 0) {
            List<PointBean> arrayList = new ArrayList<PointBean>();;
            for (int j = 0; j < model.point.size(); j++) {
                // A point is kept once, the first time its non-empty area equals a group key;
                // points with an empty area never match. Kept points stay in their original order.
                for (Tool.AreaGroup areaGroup : curAreaGroup) {
                    PointBean pointBean = model.point.get(j);
                    boolean isaddobj = false;//是否添加
                    if (pointBean.area != null && !TextUtils.isEmpty(pointBean.area)) {
                        if (areaGroup.getKey().equals(pointBean.area)) {
                            isaddobj = true;//是当前区域
                        }
                    }
                    if (isaddobj) {
                        arrayList.add(pointBean);
                        break;
                    }
                }
            }
            model.point.clear();
            model.point.addAll(arrayList);
        }
        //=====================================


        //p.user.process.exercise.chapter.point
        String jsonStr_P_U_P_E_C_POINT = Pdu.dp.get("p.user.process.exercise.chapter.point");
        if (model.point == null || model.point.size() == 0) {
            return null;
        }
        // With no chapter-point progress, every node gets an all-zero Comprehensive. The removal
        // loop below then empties the list for any known type, and a bean with an empty point list
        // is returned, not null.
        if (TextUtils.isEmpty(jsonStr_P_U_P_E_C_POINT)) {//所有知识点置零 计算综合
            List<PointBean> pointList = model.point;
            setKonwledgeInitData(pointList);

        } else {
            JSONObject jsonObj_KPC = JsonUtil.toJSONObject(jsonStr_P_U_P_E_C_POINT);
            //KonwledgeData设置章节读取的数据
            List<PointBean> pointList = model.point;
            setKonwledgeData(pointList, jsonObj_KPC, type);
        }

        // Removal runs only over top-level points; children keep whatever setKonwledgeData left in
        // place.
        for (int i = 0; i < model.point.size(); i++) {
            PointBean pointBean = model.point.get(i);
            int typeInt_de = -1;
            switch (type) {
                // "done" is mapped here, unlike in the subject-level check above, so the done type
                // filters points by allDone.
                case "done":
                    typeInt_de = 4;
                    break;
                case "mynote":
                    typeInt_de = 0;
                    break;
                case "updnote":
                    typeInt_de = 1;
                    break;
                case "favorited":
                    typeInt_de = 2;
                    break;
                case "wrong":
                    typeInt_de = 3;
                    break;
            }
            switch (typeInt_de) {
                case 0://笔记
                    if (pointBean.comprehensive.allNoted == 0) {
                        // Same index adjustment as in get_NWFdata: the element after the removed
                        // one slides into i and must be checked next.
                        model.point.remove(i);
                        i -= 1;
                    }
                    break;
                case 1://更新的笔记
                    if (pointBean.comprehensive.allUpdnoted == 0) {
                        model.point.remove(i);
                        i -= 1;
                    }
                    break;
                case 2://收藏
                    if (pointBean.comprehensive.allFavorited == 0) {
                        model.point.remove(i);
                        i -= 1;
                    }
                    break;
                case 3://错误
                    if (pointBean.comprehensive.allWrong == 0) {
                        model.point.remove(i);
                        i -= 1;
                    }
                    break;
                case 4://已做
                    if (pointBean.comprehensive.allDone == 0) {
                        model.point.remove(i);
                        i -= 1;
                    }
                    break;
                default:
            }
        }

        //数据转化
        noteChapterBean.point = model.point;
        //最后一个设置 isEnd=true
        int size = noteChapterBean.point.size();
        // The guard skips an empty list; otherwise only the last remaining point has isEnd set to
        // true.
        if (size - 1 >= 0) {
            noteChapterBean.point.get(size - 1).isEnd = true;
        }

        return noteChapterBean;
    }

    /**
     * Fills one type's count into each point from the progress object, keyed by point key, then
     * builds the aggregated Comprehensive. It recurses into children, mutates the given list in
     * place and returns that same list.
     */
    private static List<PointBean> setKonwledgeData(List<PointBean> pointList,
                                                   JSONObject jsonObj_KPC, String type) {
        for (int i = 0; i < pointList.size(); i++) {
            PointBean pointBean = pointList.get(i);
            // Leaf points with no progress entry are removed below; a branch with no entry is
            // kept, so its children can still contribute.
            JSONObject kpcDe = jsonObj_KPC.getJSONObject(pointBean.key);
            if (kpcDe != null) {
                int typeInt_de = -1;
                switch (type) {
                    case "done":
                        typeInt_de = 4;
                        break;
                    case "mynote":
                        typeInt_de = 0;
                        break;
                    case "updnote":
                        typeInt_de = 1;
                        break;
                    case "favorited":
                        typeInt_de = 2;
                        break;
                    case "wrong":
                        typeInt_de = 3;
                        break;
                }
                switch (typeInt_de) {
                    case 0://笔记
                        pointBean.noted = kpcDe.getIntValue("noted");
                        break;
                    case 1://更新的笔记
                        pointBean.updnoted = kpcDe.getIntValue("updnoted");
                        break;
                    case 2://收藏
                        pointBean.favorited = kpcDe.getIntValue("favorited");
                        break;
                    case 3://错误
                        pointBean.wrong = kpcDe.getIntValue("wrong");
                        pointBean.consolidate = kpcDe.getIntValue("consolidate");
                        break;
                    case 4://已做
                        pointBean.done = kpcDe.getIntValue("done");
                        break;
                    default:
                }
            } else if (pointBean.child == null) {
                //无数据的叶子知识点移除
                pointList.remove(i);
                i -= 1;
                continue;
            }

            // A point that already has a Comprehensive is left untouched, and its children are not
            // recursed into.
            if (pointBean.comprehensive == null) {
                if (pointBean.child == null) {
                    pointBean.comprehensive = new PointBean.Comprehensive();

                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                    pointBean.comprehensive.allNoted = pointBean.noted;
                    pointBean.comprehensive.allUpdnoted = pointBean.updnoted;
                    pointBean.comprehensive.allFavorited = pointBean.favorited;
                } else {//数据汇总
                    PointBean.Comprehensive gather_pC = new PointBean.Comprehensive();
                    // Children are processed first, so each surviving child carries its own
                    // Comprehensive before it is summed. Example: leaves with wrong 2 and 3 under
                    // a parent with its own wrong 1 give the parent allWrong 6.
                    List<PointBean> gatherChild = setKonwledgeData(pointBean.child, jsonObj_KPC, type);
                    for (PointBean child : gatherChild) {
                        gather_pC.allConsolidate += child.comprehensive.allConsolidate;
                        gather_pC.allDone += child.comprehensive.allDone;
                        gather_pC.allWrong += child.comprehensive.allWrong;
                        gather_pC.allNoted += child.comprehensive.allNoted;
                        gather_pC.allUpdnoted += child.comprehensive.allUpdnoted;
                        gather_pC.allFavorited += child.comprehensive.allFavorited;
                    }

                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = gather_pC.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = gather_pC.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = gather_pC.allWrong + pointBean.wrong;
                    pointBean.comprehensive.allNoted = gather_pC.allNoted + pointBean.noted;
                    pointBean.comprehensive.allUpdnoted = gather_pC.allUpdnoted + pointBean.updnoted;
                    pointBean.comprehensive.allFavorited = gather_pC.allFavorited + pointBean.favorited;

                }
            }
        }

        return pointList;
    }

    /**
     * Gives each node lacking a Comprehensive a fresh zeroed one, and recurses into the children
     * of only those nodes.
     */
    private static void setKonwledgeInitData(List<PointBean> pointList) {
        for (PointBean pointBean : pointList) {
            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();

                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    public static SubjectBean getSubject(){
        // Reads the subject array for the user's subject group and finds the bean for the selected
        // subject key.
        String jsonStr_P_SUBJECT = Pdu.dp.get("p.subject");
        String p_user_setting_subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        String p_user_setting_subject = Pdu.dp.get("p.user.setting.subject");

        // The array is wrapped as {"subject": [...]} so it parses into SubjectModel.
        Map<String, JSONArray> map_P_SUBJECT = JsonUtil.toJSONObject(jsonStr_P_SUBJECT, Map.class);
        JSONArray jsonArray_P_SUBJECT = map_P_SUBJECT.get(p_user_setting_subjectgroup);
        Map<String, Object> map = new HashMap<>();
        map.put("subject", jsonArray_P_SUBJECT);
        SubjectModel model = JsonUtil.toJSONObject(new JSONObject(map).toJSONString(), SubjectModel.class);

        SubjectBean subjectBean = null;
        if (model == null || model.subject == null) {
            return subjectBean;
        }
        SubjectBean subjectBean_found = null;//子科目中匹配到的科目
        // A top-level key match returns at once, even if a child match was found in an earlier
        // entry. Otherwise the last child match seen across all entries is returned, or null if
        // none matched.
        for (int i = 0; i < model.subject.size(); i++) {
            subjectBean = model.subject.get(i);
            if (p_user_setting_subject.equals(subjectBean.key)) {
                return subjectBean;
            }
            if (subjectBean.child != null) {
                for (int j = 0; j < subjectBean.child.size(); j++) {
                    SubjectBean subjectBean_child = subjectBean.child.get(j);
                    if (p_user_setting_subject.equals(subjectBean_child.key)) {
                        subjectBean_found = subjectBean_child;
                        // This break only leaves the child loop; the outer loop keeps looking for
                        // a top-level match.
                        break;
                    }
                }
            }
        }

        return subjectBean_found;
    }

    //图片下载路径
    public static String setImageDownPath() {
        String imagePath;
        // With external storage mounted, a hidden folder under the storage root is used; otherwise
        // a folder under the app's internal cache directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            imagePath = getSDPath() +"/." + SkbApp.getmContext().getPackageName()+"1009/";
            File dirs = new File(imagePath);
            if(!dirs.exists()){
                // The mkdirs result is not checked, so the path is returned whether or not the
                // folder could be created.
                dirs.mkdirs();
            }
        }else {
            imagePath =SkbApp.getmContext().getCacheDir().getAbsolutePath().toString() + "/1009/";//加载应用内部缓存
            File dirs =new File(imagePath);
            if(!dirs.exists()){
                dirs.mkdirs();
            }
        }
        return imagePath;
    }

    //SD卡根目录
    public static String getSDPath()
    {
        // Returns the external storage root as a string when its state is "mounted", which is the
        // value of Environment.MEDIA_MOUNTED.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals("mounted");// 判断sd卡是否存在
        if(sdCardExist)
        {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir.toString();

    }

    public static View getEmptyView(String str){
        // The str argument is a JSON object whose "icon" value is resolved through SkbApp.style
        // and loaded with Glide, and whose "text" value becomes the label.
        View mEmptyView0 = View.inflate(SkbApp.getmContext(), R.layout.view_note_empty, null);
        ImageView iv_icon = (ImageView) mEmptyView0.findViewById(R.id.iv_icon);
        TextView tv_empty = (TextView) mEmptyView0.findViewById(R.id.tv_empty);
        String jsonStr = str;

        JSONObject obj = JsonUtil.toJSONObject(jsonStr);
        String emptyIconStr = JsonUtil.getJsonData(obj, "icon");
        String icon = SkbApp.style.iconStr(emptyIconStr);

        Glide.with(SkbApp.getmContext()).load(icon).into(iv_icon);
        tv_empty.setText(JsonUtil.getJsonData(obj, "text"));

        return mEmptyView0;
    }

    /**
     * 判断有无权限
     * @param type 类型 identity course
     * @param no 编号
     */
    public static boolean checkQualification(String type, String no) {
        // Access data sits under p.<type>.<no>.all_usability as an array of {type, item_no} rules;
        // any one passing rule grants access.
        String p_qualification = Pdu.dp.get("p." + type + "." + no + ".all_usability");
        Log.e("ok", "checkQualification: type = " + type + "   no = " + no + "  usability = " + p_qualification);

        JSONArray aryUsability = JsonUtil.toJSONArray(p_qualification);
        boolean isUser_vproduct = false;
        for (int i = 0; i < aryUsability.size(); i++) {

            JSONObject usability = aryUsability.getJSONObject(i);
            String utype = usability.getString("type");
            String irid = usability.getString("item_no");

            // A "free" rule grants access at once.
            if (utype.equals("free")) {
                isUser_vproduct = true;
                break;
            } else if (utype.equals("product")) {

                // A "product" rule passes when the user's qualification list for this type
                // contains this no.
                String p_user_qualification = Pdu.dp.get("p.user.qualification." + type);
                if (!TextUtils.isEmpty(p_user_qualification)) {
                    isUser_vproduct = JsonUtil.toJSONArray(p_user_qualification).contains(no);
                }
                if (isUser_vproduct) {
                    break;
                }

            } else if (utype.equals("identity") || utype.equals("course")) {
                // "identity" and "course" rules recurse with the rule's own type and item_no, so
                // access can be inherited through a chain of these entries.
                isUser_vproduct = checkQualification(utype, irid);
                if (isUser_vproduct) {
                    break;
                }
            }

        }

        return isUser_vproduct;
    }

    /**
     * 判断是否拥有虚拟商品
     * @param type 类型
     * @param no 编号
     */
    public static boolean checkVirtualGoods(String type, String no) {
        // Returns true only when the owned list for this goods type exists and contains no; a
        // missing or unparsable list gives false.
        String p_vg = Pdu.dp.get("p.user.virtual_goods." + type);
        JSONArray aryVg = JsonUtil.toJSONArray(p_vg);

        if(aryVg!=null) {
            return aryVg.contains(no);
        } else {
            return false;
        }
    }

    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        // Returns the question sets listed in the user's owned goods whose subject_key contains
        // subjectKey. Each has its progress counts summed over all its volumes.
        List<QuestionSetBean> listQS = new ArrayList<>();
        String KEY_questionSet = "p.question_set";
        String KEY_userVirtualGoods = "p.user.virtual_goods.question_set";
        String KEY_processStatus = "p.user.process.exercise.set.volume";

        String strQuestionSet = Pdu.dp.get(KEY_questionSet);
        String strVirtualGoods = Pdu.dp.get(KEY_userVirtualGoods);
        String strProcessStatus = Pdu.dp.get(KEY_processStatus);

        JSONArray aryVirtualGoods = JsonUtil.toJSONArray(strVirtualGoods);
        JSONObject processStatus = JsonUtil.toJSONObject(strProcessStatus);

        // The question-set map is parsed whole and walked by entry; the map's iteration order
        // decides the order of the returned list.
        Map mapQuestionSet = JsonUtil.toJSONObject(strQuestionSet, Map.class);
        if (mapQuestionSet != null) {
            Set set = mapQuestionSet.entrySet();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) iter.next();
                String qs_no = entry.getKey();
                Object qs_obj = entry.getValue();

                if (aryVirtualGoods.contains(qs_no)) {
                    QuestionSetBean qsBean = JsonUtil.toJSONObject(qs_obj.toString(), QuestionSetBean.class);
                    if (qsBean != null) {
                        if (qsBean.subject_key.contains(subjectKey)) {//判断类别
                            // Volumes with no progress entry add nothing. Example: volumes with
                            // done 4 and none give the set done 4 on top of its parsed value.
                            for (int i=0; i<qsBean.qv.size(); i++) {
                                String qv_no = qsBean.qv.get(i);
                                if (processStatus != null) {
                                    JSONObject qvStatus = processStatus.getJSONObject(qv_no);
                                    if (qvStatus != null) {
                                        qsBean.consolidate    += qvStatus.getIntValue("consolidate");
                                        qsBean.done           += qvStatus.getIntValue("done");
                                        qsBean.favorited      += qvStatus.getIntValue("favorited");
                                        qsBean.noted          += qvStatus.getIntValue("noted");
                                        qsBean.updnoted       += qvStatus.getIntValue("updnoted");
                                        qsBean.wrong          += qvStatus.getIntValue("wrong");
                                    }
                                }
                            }
                            listQS.add(qsBean);
                        }
                    }
                }
            }
        }

        return listQS;
    }


    //for bindview imagecolor
    public static void bindImgWithColor(String url, int defaultImg, ImageView... img){
        // At least one ImageView must be passed; its application context is used for Glide, and
        // the default image and all the views are passed to MySimpleTarget.
        Glide
                .with(img[0].getContext().getApplicationContext())
                .load(url)
                .asBitmap()
                .into(new MySimpleTarget(defaultImg,img));
    }

    public static void setRvVisibility(boolean visibility,LinearLayout ll_notedata){
        // The cast needs the layout to be a direct RecyclerView item. Hiding also zeroes its size,
        // so the row takes no space in the list; showing restores wrap-content height and full
        // width.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)ll_notedata.getLayoutParams();
        if(visibility){
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            ll_notedata.setVisibility(View.VISIBLE);

        }else {
            ll_notedata.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // Setting the params again is what makes the view request a new layout with the changed
        // size.
        ll_notedata.setLayoutParams(layoutParams);
    }

    /**
     * Returns an empty string for a null context; otherwise it returns the code cached in the
     * "commoninfo" preferences. The first time, that code is made from the telephony device id, or
     * the secure Android id when that is null.
     */
    public static String getclientcode(Context context0) {
        if (context0 == null) {
            return "";
        }

        String NAME_sp_common = "commoninfo";
        String sp_key_clientCode = "clientcode";

        SharedPreferences sharedPreferences = context0.getSharedPreferences(NAME_sp_common, Context.MODE_PRIVATE);
        String clientCode = sharedPreferences.getString(sp_key_clientCode, "");
        if (clientCode.equals("")) {
            TelephonyManager tm = (TelephonyManager) context0.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null) {
                clientCode = tm.getDeviceId();
            } else {
                clientCode = Settings.Secure.getString(context0.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            // apply() writes the raw id asynchronously, so later calls skip the telephony lookup;
            // the prefix step below is applied again on every read.
            sharedPreferences.edit().putString(sp_key_clientCode, clientCode).apply();
        }

        //模拟器判断以及处理
        boolean isNumber = isNumeric(clientCode);
        // Only an all-digit code whose numeric value is zero is changed. Example: "000000" becomes
        // the device model name followed by "000000".
        if (isNumber) {
            Long valueOf = Long.valueOf(clientCode);
            if (valueOf == 0) {
                clientCode = getmobile_model() + clientCode;
            }
        }

        return clientCode;
    }

    /**
     * 方法功能: 判读字符串是否为数字
     */
    private static boolean isNumeric(String str) {
        // The pattern allows zero or more digits over the whole string, so only strings of ASCII
        // digits match.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /** 返回当前手机型号
     */
    private static String getmobile_model(){
        // Build.MODEL is the device model name as reported by the system.
        return Build.MODEL;
    }

    public static String subZeroAndDot(String s){
        // Trimming runs only when a dot appears after the first character. Examples: "12.500"
        // becomes "12.5", "3.00" becomes "3", while "100" and ".50" are left unchanged.
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    //动态设置tab宽度
    public static void reflex(final TabLayout tabLayout) {
        // Posting to the TabLayout defers the work until the view is attached and laid out, so the
        // tab views and their text widths exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, so a text view not yet laid
                            // out reports its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //添加转发url参数
    public static String spellShareUrl(Context context0, String shareUrl, String wb_No) {

        // A "?" is always added, so shareUrl is expected to carry no query string of its own.
        // Values are appended as given, and the client code comes from getclientcode.
        return new StringBuilder(shareUrl).append("?")
                .append("appkey=")
                .append("welvinor.doctor")
                .append("&clientcode=")
                .append(getclientcode(context0))
                .append("&ver=")
                .append("a_1.0.0.9")
                .append("&wb_no=")
                .append(wb_No)
                .toString();
    }

    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the currently active network is checked; true when it exists and its type is Wi-Fi.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        // The WeChat API's installed check comes first; if that says no, the installed package
        // list is scanned for the WeChat package name, ignoring case.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if(api.isWXAppInstalled()){
            return true;
        } else{
            List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            if(packageInfoList != null) {
                for(int i = 0; i < packageInfoList.size(); i++) {
                    String pn = packageInfoList.get(i).packageName;
                    if(pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
