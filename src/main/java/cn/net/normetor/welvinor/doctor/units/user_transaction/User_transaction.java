/*
 * Describes the user_transaction unit. The no-argument constructor fills the BaseUnit settings: no
 * container, not a root stack, animated, construct "Server" and mode "Sync". getMainPage names
 * UserTransactionActivity as the page to open. The unit is Parcelable, and writeToParcel and the
 * Parcel constructor must write and read the same eight fields in the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_transaction;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;

public class User_transaction extends BaseUnit implements Parcelable {

    public User_transaction() {
        unitKey = "user_transaction";

        containerKey = null;
        rootstack = false;
        animat = true;

        construct = "Server";
        constructMode = "Sync";
    }

    @Override
    public Class<?> getMainPage() {
        return UserTransactionActivity.class;
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor. Swapping or
        // adding a field on one side only shifts every later read.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Takes every field from the parcel, so the defaults set in the no-argument constructor do not
     * apply here. A null constructParam, for example, is written as null and read back as null.
     */
    protected User_transaction(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    /**
     * Android requires a public static field with exactly the name CREATOR to rebuild Parcelable
     * objects. It delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<User_transaction> CREATOR = new Parcelable.Creator<User_transaction>() {
        @Override
        public User_transaction createFromParcel(Parcel source) {
            return new User_transaction(source);
        }

        @Override
        public User_transaction[] newArray(int size) {
            return new User_transaction[size];
        }
    };
}
