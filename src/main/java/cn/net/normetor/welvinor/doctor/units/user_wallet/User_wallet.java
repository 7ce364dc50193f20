/*
 * Describes the wallet unit: fixed settings for how it is opened and built, and UserWalletActivity
 * as its main page. It implements Parcelable so the unit can travel in Intent extras and Bundles,
 * rebuilt through CREATOR from the same field order it was written in.
 */
package cn.net.normetor.welvinor.doctor.units.user_wallet;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_wallet.page.UserWalletActivity;

public class User_wallet extends BaseUnit implements Parcelable {

    /**
     * Defaults for a new unit: no container key, not a stack root, animated, construct "Server" in
     * mode "Async" under the key user_wallet; constructParam and unitDataUpdatdPack stay unset
     * here.
     */
    public User_wallet(){
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
        unitKey = "user_wallet";
    }

    @Override
    public void open(String p,Activity a) {
        super.open(p, a);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWalletActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight fields, each boolean as one byte; the Parcel constructor reads them back in
     * this exact order, so any field added or moved must change both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected User_wallet(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_wallet> CREATOR = new Parcelable.Creator<User_wallet>() {
        @Override
        public User_wallet createFromParcel(Parcel source) {
            return new User_wallet(source);
        }

        @Override
        public User_wallet[] newArray(int size) {
            return new User_wallet[size];
        }
    };
}
