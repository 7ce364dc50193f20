/*
 * Defines the "user_login" unit, whose main page is UserLoginActivity. The unit can be passed
 * through a Parcel: writeToParcel and the Parcel constructor handle the same eight fields in the
 * same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_login;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_login.page.UserLoginActivity;

public class User_login extends BaseUnit implements Parcelable {

    /**
     * Sets the defaults: no container key, not a root stack, animation on, construct "Server" and
     * construct mode "Async". constructParam and unitDataUpdatdPack are left as the base class
     * sets them.
     */
    public User_login() {
        this.unitKey = "user_login";
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserLoginActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field.
        // Each boolean is written as a single byte, 1 or 0.
        dest.writeString(unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte)1 : 0);
        dest.writeByte(this.animat ? (byte)1 : 0);
        dest.writeString(this.construct);
        dest.writeString(constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_login(Parcel in) {
        unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte is read back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Parcelable needs this CREATOR. It rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<User_login> CREATOR = new Creator<User_login>() {
        @Override
        public User_login createFromParcel(Parcel in) {
            return new User_login(in);
        }

        @Override
        public User_login[] newArray(int size) {
            return new User_login[size];
        }
    };
}
