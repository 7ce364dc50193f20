/*
 * Describes the user address unit: the constructor fixes its key and construction settings,
 * getMainPage picks the page to open, and the Parcelable code saves and restores the same fields.
 * writeToParcel writes after the superclass and the Parcel constructor reads in the same order, so
 * the two must change together.
 */
package cn.net.normetor.welvinor.doctor.units.user_address;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_address.page.AddressEditActivity;
import cn.net.normetor.welvinor.doctor.units.user_address.page.AddressListActivity;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 用户地址
 */
public class User_address extends BaseUnit {
    public User_address() {
        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "user_address";
    }

    @Override
    protected Class<?> getMainPage() {
        // type 1 opens the edit page; any other value opens the list, including a missing key,
        // which getIntValue reads as 0. For example {"type":1} gives AddressEditActivity and {}
        // gives AddressListActivity.
        JSONObject param = JsonUtil.toJSONObject(this.constructParam);
        if (param.getIntValue("type") == 1)
            return AddressEditActivity.class;
        else
            return AddressListActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans are stored as bytes 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has read
     * its own; a mismatch would shift every later value.
     */
    protected User_address(Parcel in) {
        super(in);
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
     * Parcelable needs this static CREATOR to rebuild instances, using the Parcel constructor.
     */
    public static final Parcelable.Creator<User_address> CREATOR = new Parcelable.Creator<User_address>() {
        @Override
        public User_address createFromParcel(Parcel source) {
            return new User_address(source);
        }

        @Override
        public User_address[] newArray(int size) {
            return new User_address[size];
        }
    };
}
