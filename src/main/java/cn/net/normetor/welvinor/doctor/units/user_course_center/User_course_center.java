/*
 * Describes the course-center unit as a `BaseUnit` that the app can pass between components as a
 * `Parcelable`. The no-argument constructor fills in the unit's container, stack, animation and
 * construct settings. `writeToParcel` and the `Parcel` constructor move the same eight fields in
 * the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;

public class User_course_center extends BaseUnit implements Parcelable {
    /**
     * Defaults for a fresh unit. It opens in the "main" container as a stack root with animation,
     * and it is built from the server asynchronously.
     */
    public User_course_center() {
        containerKey = "main";
        rootstack = true;
        animat = true;

        construct = "Server";
        constructMode = "Async";

        unitKey = "user_course_center";
    }


    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the `Parcel` constructor exactly. `Parcel`
     * stores values positionally, so a swap would put values in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);

    }

    protected User_course_center(Parcel in) {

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
     * Android finds this static field by name to rebuild the unit from a `Parcel`.
     */
    public static final Parcelable.Creator<User_course_center> CREATOR = new Parcelable.Creator<User_course_center>() {
        @Override
        public User_course_center createFromParcel(Parcel source) {
            return new User_course_center(source);
        }

        @Override
        public User_course_center[] newArray(int size) {
            return new User_course_center[size];
        }
    };
}
