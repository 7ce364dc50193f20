/*
 * Describes the user course unit: the constructor fixes its settings on inherited fields,
 * getMainPage chooses which page class opens, and the Parcelable members copy the unit's string
 * and flag fields so it can travel in a Parcel. getMainPage is the only member that changes state,
 * rewriting constructParam before the chosen page reads it.
 */
package cn.net.normetor.welvinor.doctor.units.user_course;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_course extends BaseUnit implements Parcelable {

    /**
     * Fixed settings are written to the inherited BaseUnit fields; constructParam and
     * unitDataUpdatdPack are left as inherited.
     */
    public User_course() {
        super.containerKey = null;
        super.rootstack = false;
        super.animat = true;
        super.construct = "Local";
        super.constructMode = "Async";
        super.unitKey = "user_course";
    }

    @Override
    public void open(String id, Activity fromActivity) {
        super.open(id, fromActivity);
    }


    /**
     * A null or empty constructParam skips the check, so type stays false and the guide page
     * opens. For example, {"no":"8"} checked as true becomes {"no":"8","type":true} and opens
     * UserCourseDetailActivity.
     */
    @Override
    public Class<?> getMainPage() {
        //checkVirtualGoods的结果决定打开详情页还是导购页，并写回constructParam
        boolean type = false;
        if (!TextUtils.isEmpty(constructParam)) {
            JSONObject obj = JsonUtil.toJSONObject(constructParam);
            type = CommonUtil.checkVirtualGoods("course", obj.getString("no"));
            obj.put("type", type);
            constructParam = obj.toJSONString();
        }
        return type ? UserCourseDetailActivity.class : UserCourseShoppingGuideActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, and
        // each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; any byte other than 0 reads back as
     * true.
     */
    protected User_course(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    public static final Creator<User_course> CREATOR = new Creator<User_course>() {
        @Override
        public User_course createFromParcel(Parcel source) {
            return new User_course(source);
        }

        @Override
        public User_course[] newArray(int size) {
            return new User_course[size];
        }
    };


}
