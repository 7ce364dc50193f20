/*
 * Describes the user portfolio unit for the BaseUnit framework. The no-argument constructor fixes
 * its settings, getMainPage names the activity that shows it, and the Parcelable members write the
 * unit to a Parcel and rebuild it from one.
 */
package cn.net.normetor.welvinor.doctor.units.user_portfolio;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.page.UserPortfolioActivity;

public class User_portfolio extends BaseUnit implements Parcelable {

    /**
     * Defaults for a new unit: it has no container, is not a root of the stack, animates, and is
     * built locally in async mode.
     */
    public User_portfolio(){
        unitKey = "user_portfolio";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";
    }

    @Override
    public Class<?> getMainPage() {
        return UserPortfolioActivity.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, or every
        // later field would be read from the wrong slot.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Each boolean goes in as one byte, 1 for true and 0 for false.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Skips the defaults from the public constructor, so every field, null strings included, comes
     * straight from the parcel.
     */
    protected User_portfolio(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<User_portfolio> CREATOR = new Parcelable.Creator<User_portfolio>() {
        @Override
        public User_portfolio createFromParcel(Parcel source) {
            return new User_portfolio(source);
        }

        @Override
        public User_portfolio[] newArray(int size) {
            return new User_portfolio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
