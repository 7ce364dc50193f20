/*
 * Describes a unit with preset settings and lets it travel inside an Android Parcel. The public
 * constructor fills in the presets, writeToParcel flattens eight fields in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two lists must change together.
 * CREATOR is what the framework calls to rebuild an instance from a Parcel.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;

public class Shop_productlist extends BaseUnit implements Parcelable {

    /**
     * Presets for each new instance; constructParam and unitDataUpdatdPack are not assigned here.
     */
    public Shop_productlist(){
        containerKey="main";
        rootstack=false;
        animat=true;
        construct="Local";
        constructMode="Sync";
        unitKey="shop_productlist";
    }

    @Override
    protected Class<?> getMainPage() {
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
        // Each boolean travels as one byte, 1 for true and 0 for false, and the reading
        // constructor turns it back with != 0.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads must follow the exact write order; swapping two reads would, for example, put
     * containerKey into unitKey.
     */
    protected Shop_productlist(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Parcelable.Creator<Shop_productlist> CREATOR = new Parcelable.Creator<Shop_productlist>() {
        @Override
        public Shop_productlist createFromParcel(Parcel source) {
            return new Shop_productlist(source);
        }

        @Override
        public Shop_productlist[] newArray(int size) {
            return new Shop_productlist[size];
        }
    };
}
