/*
 * Describes the "user_wrongs" unit for the unit framework. The constructor fixes its settings,
 * getMainPage names the activity that shows it, and open defers to the base class. The Parcelable
 * parts let the unit travel inside an Intent or Bundle: eight fields are written out and read back
 * in the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_wrongs;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.page.UserWrongsActivity;

public class User_wrongs extends BaseUnit implements Parcelable {

    /**
     * Defaults for a new unit: no container key, not a stack root, animated, built locally and
     * synchronously. constructParam and unitDataUpdatdPack are not set here.
     */
    public User_wrongs(){
        containerKey   = null;
        rootstack      = false;
        animat         = true;
        construct      = "Local";
        constructMode  = "Sync";
        unitKey        = "user_wrongs";
    }

    @Override
    public Class<?> getMainPage() {
        return UserWrongsActivity.class;
    }

    @Override
    public void open(String identity, Activity previous) {
        super.open(identity,previous);
    }


    /**
     * The write order must match the read order in User_wrongs(Parcel). Each boolean is written as
     * one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, and any nonzero byte counts as
     * true. Moving one field on either side shifts every field after it.
     */
    protected User_wrongs(Parcel in) {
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
     * The platform uses this to rebuild single units, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<User_wrongs> CREATOR = new Parcelable.Creator<User_wrongs>() {
        @Override
        public User_wrongs createFromParcel(Parcel source) {
            return new User_wrongs(source);
        }

        @Override
        public User_wrongs[] newArray(int size) {
            return new User_wrongs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
