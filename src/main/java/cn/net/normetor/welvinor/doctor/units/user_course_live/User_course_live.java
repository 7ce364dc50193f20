/*
 * Describes the navigable unit for the live-course screen and lets it travel between Android
 * components as a Parcelable. The no-argument constructor fixes the unit key and its open
 * behaviour, and getMainPage tells BaseUnit which activity to start. writeToParcel and the Parcel
 * constructor must write and read the same eight fields in the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_course_live.page.UserCourseLiveActivity;

public class User_course_live extends BaseUnit implements Parcelable {
    /**
     * Default configuration: no container key, not a root stack, animated, built from a server in
     * synchronous mode; constructParam and unitDataUpdatdPack keep whatever BaseUnit gives them.
     */
    public User_course_live() {
        unitKey = "user_course_live";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Sync";
    }

    /**
     * Adds nothing to BaseUnit's open; it only passes the construct API and activity through.
     */
    @Override
    public void open(String constructAPI, Activity activity) {
        super.open(constructAPI, activity);
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseLiveActivity.class;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go in as byte 1 or 0 and come back as true for any non-zero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads mirror writeToParcel field for field. Inserting or swapping a field on one side only
     * would shift every later string into the wrong field.
     */
    protected User_course_live(Parcel in) {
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
     * Android calls this to rebuild the unit from a parcel or to allocate a typed array of it.
     */
    public static final Parcelable.Creator<User_course_live> CREATOR = new Parcelable.Creator<User_course_live>() {
        @Override
        public User_course_live createFromParcel(Parcel source) {
            return new User_course_live(source);
        }

        @Override
        public User_course_live[] newArray(int size) {
            return new User_course_live[size];
        }
    };
}
