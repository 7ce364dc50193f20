/*
 * Defines the "user_news" unit as a BaseUnit with fixed settings: the "main" container, root stack
 * and animation on, and MainPage as its entry activity. It is Parcelable, so writeToParcel and the
 * Parcel constructor must handle the same eight fields in the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_news;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;

public class User_news extends BaseUnit implements Parcelable {

    /**
     * 在构造方法中初始化unitKey
     */
    public User_news(){
        super();
        containerKey = "main";
        rootstack = true;
        animat = true;
        // These construct settings are stored as given and written to the parcel with the other
        // fields.
        construct = "Server"; constructMode = "Async";
        unitKey="user_news";
    }


    @Override
    public void open(String cmdSource, Activity activity) {
        // Adds nothing to BaseUnit's open.
        super.open(cmdSource, activity);
    }




    /**
     * 返回入口Activity
     * @return 入口Activity
     */
    @Override
    public Class<?> getMainPage() {
        return MainPage.class;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (unitKey, containerKey, two flags, construct, constructParam,
        // constructMode, unitDataUpdatdPack) must match the reads in User_news(Parcel) exactly, or
        // fields will come back shifted.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans go out as bytes 1 or 0 and come back as true for any nonzero byte.
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Does not run the no-argument constructor, so each value comes only from the parcel.
     */
    protected User_news(Parcel in) {
        unitKey=in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack=in.readString();
    }

    public static final Creator<User_news> CREATOR = new Creator<User_news>() {
        @Override public User_news createFromParcel(Parcel in) {
            return new User_news(in);
        }

        @Override public User_news[] newArray(int size) {
            return new User_news[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
