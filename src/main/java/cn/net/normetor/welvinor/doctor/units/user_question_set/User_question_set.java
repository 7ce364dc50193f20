/*
 * Describes the question-set unit and picks which page opens it. The constructor fixes the unit's
 * settings. getMainPage reads the item number "no" from constructParam and asks
 * CommonUtil.checkVirtualGoods whether it is a virtual good. It writes that answer back into
 * constructParam as "type" and opens the detail page when the answer is true, or the
 * shopping-guide page otherwise. The Parcelable methods carry the unit's fields across a Parcel in
 * one fixed order.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class User_question_set extends BaseUnit implements Parcelable {
    public User_question_set(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
        unitKey = "user_question_set";
    }

    @Override
    public Class<?> getMainPage() {
        // With a null or empty constructParam, no check runs and the shopping-guide page is
        // chosen.
        boolean isBought = false;
        if(!TextUtils.isEmpty(constructParam)) {
            JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
            String tqno = jsonObject.getString("no");
            String classCode = "question_set"; // 题库
            boolean isVirtualGoods = CommonUtil.checkVirtualGoods(classCode, tqno);
            // getMainPage changes constructParam as a side effect; for example, {"no":"A1"} with a
            // true check gains "type": true, and every later call runs the check again and
            // overwrites that key.
            jsonObject.put("type", isVirtualGoods);
            constructParam = jsonObject.toJSONString();
            isBought = isVirtualGoods;
        }
        if(isBought){
            return UserQuestionSetDetailActivity.class;
        }else{
            return UserQuestionSetShoppingGuideActivity.class;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, or values land in the wrong fields.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0, and are read back as true for any nonzero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<User_question_set> CREATOR = new Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };
}
