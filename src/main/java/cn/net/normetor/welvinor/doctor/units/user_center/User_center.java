/*
 * Describes the user center unit: the no-argument constructor fills the BaseUnit fields with fixed
 * values and getMainPage names MainPage as its page class. Parcelable support writes and reads
 * eight fields so the unit can be passed between components, with CREATOR rebuilding it through
 * the Parcel constructor.
 */
package cn.net.normetor.welvinor.doctor.units.user_center;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;

/**
 * @ClassName: User_center
 */
public class User_center extends BaseUnit implements Parcelable {

    public User_center() {
        this.unitKey = "user_center";
        this.containerKey = "main";
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Only CREATOR calls this; it skips the no-argument constructor, so even the fixed keys are
     * taken from the parcel.
     */
    protected User_center(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0x00;
        this.animat = in.readByte() != 0x00;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_center> CREATOR = new Parcelable.Creator<User_center>() {
        @Override
        public User_center createFromParcel(Parcel source) {
            return new User_center(source);
        }

        @Override
        public User_center[] newArray(int size) {
            return new User_center[size];
        }
    };
}
