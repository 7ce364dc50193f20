/*
 * Describes the question-set-list unit to the base unit machinery. The no-argument constructor
 * fixes its settings, getMainPage names the activity to show, and the Parcelable members carry
 * those settings across a Parcel. writeToParcel and the Parcel constructor must handle the same
 * eight fields in the same order, with each boolean stored as one byte.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set_list;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_question_set_list.page.UserQuestionSetListActivity;

public class User_question_set_list extends BaseUnit implements Parcelable {


    public User_question_set_list() {
        // Defaults: no container key, not a root-stack unit, animated, and built locally and
        // asynchronously under the unit key user_question_set_list. constructParam and
        // unitDataUpdatdPack keep whatever the base class holds.
        containerKey=null;rootstack=false;animat=true;construct="Local";
        constructMode="Async";unitKey="user_question_set_list";

    }

    @Override
    public void open(String param, Activity currentActivity) {
        super.open(param, currentActivity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserQuestionSetListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Reads the fields back in exactly the order writeToParcel wrote them. A byte of 0 becomes
     * false and any other byte becomes true, so a mismatch in order would silently shift every
     * later field.
     */
    protected User_question_set_list(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack=in.readString();
    }

    public static final Creator<User_question_set_list> CREATOR = new Creator<User_question_set_list>() {
        @Override
        public User_question_set_list createFromParcel(Parcel source) {
            return new User_question_set_list(source);
        }

        @Override
        public User_question_set_list[] newArray(int size) {
            return new User_question_set_list[size];
        }
    };
}
