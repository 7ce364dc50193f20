/*
 * Describes the order-details unit: the no-argument constructor presets its BaseUnit fields,
 * getMainPage hands back UserOrderDetailsActivity as its page, and the Parcelable members let the
 * unit travel inside a Parcel. writeToParcel and the Parcel constructor must handle the same eight
 * fields in the same order, or every later field is read back wrong.
 */
package cn.net.normetor.welvinor.doctor.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_order_details.page.UserOrderDetailsActivity;

public class User_order_details extends BaseUnit implements Parcelable{

    /**
     * Defaults for a fresh unit; constructParam and unitDataUpdatdPack are not set here, so they
     * keep whatever BaseUnit gives them.
     */
    public User_order_details() {
        containerKey=null;
        rootstack=false;
        animat=true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_order_details";
    }

    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }


    /**
     * CREATOR is the static field Android looks up to rebuild the unit; createFromParcel delegates
     * to the Parcel constructor below.
     */
    public static final Parcelable.Creator<User_order_details> CREATOR = new Parcelable.Creator<User_order_details>() {
        public User_order_details createFromParcel(Parcel source) {
            return new User_order_details(source);
        }

        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(this.containerKey);
        // Booleans go as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_order_details(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
