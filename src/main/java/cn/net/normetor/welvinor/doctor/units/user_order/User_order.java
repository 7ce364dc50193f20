/*
 * Describes the "user_order" unit, whose page is UserOrderActivity. It can be written to a Parcel
 * and rebuilt from one, so it can be passed between Android components. The parcel constructor
 * reads the same eight values, in the same order, that writeToParcel writes.
 */
package cn.net.normetor.welvinor.doctor.units.user_order;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_order.page.UserOrderActivity;

public class User_order extends BaseUnit implements Parcelable {

    /**我的订单
     * 数据单体类
     */
    public User_order() {
        // Fixed settings for this unit: no container key, rootstack false, animat true, built from
        // "Server" in "Async" mode. constructParam and unitDataUpdatdPack keep whatever BaseUnit
        // gives them.
        unitKey = "user_order";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as one byte, 1 for true and 0 for false, and the parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; reordering either side
     * would put values into the wrong fields.
     */
    protected User_order(Parcel in) {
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
     * Parcelable requires this creator so Android can rebuild single instances and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<User_order> CREATOR = new Parcelable.Creator<User_order>() {
        @Override
        public User_order createFromParcel(Parcel source) {
            return new User_order(source);
        }

        @Override
        public User_order[] newArray(int size) {
            return new User_order[size];
        }
    };
}
