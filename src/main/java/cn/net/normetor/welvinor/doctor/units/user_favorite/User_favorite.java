/*
 * Describes the unit keyed "user_favorite", whose main page is UserFavoriteActivity, and lets it
 * travel through a Parcel. The default constructor fills fixed settings. The Parcel constructor
 * must read the same eight fields, in the same order, that writeToParcel writes, so a new field
 * has to be added to both.
 */
package cn.net.normetor.welvinor.doctor.units.user_favorite;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_favorite.page.UserFavoriteActivity;

public class User_favorite extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are not set here, so they keep whatever BaseUnit gives
     * them.
     */
    public User_favorite() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "user_favorite";
    }

    @Override
    public Class<?> getMainPage() {
        return UserFavoriteActivity.class;
    }

    @Override
    public void open(String unitParam, Activity fromUnit) {
        super.open(unitParam, fromUnit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format; the Parcel constructor below mirrors it
        // field by field. Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_favorite(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, which matches the 1/0 written by writeToParcel.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<User_favorite> CREATOR = new Creator<User_favorite>() {
        @Override
        public User_favorite createFromParcel(Parcel source) {
            return new User_favorite(source);
        }

        @Override
        public User_favorite[] newArray(int size) {
            return new User_favorite[size];
        }
    };
}
