/*
 * Describes the home unit. The constructor fixes its container, stack and construction settings,
 * getMainPage points it at MainPage, and the Parcelable methods carry those settings across a
 * Parcel. writeToParcel and the Parcel constructor must handle the same eight fields in the same
 * order. The two booleans go as single bytes, so any added field has to be written and read at the
 * matching spot in both.
 */
package cn.net.normetor.welvinor.doctor.units.home;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;

/**
 * 首页模块
 */
public class Home extends BaseUnit implements Parcelable {
    public Home() {
        containerKey = "main";
        rootstack = true;
        animat = true;
        //模块构造方式
        construct = "Local";
        //模块构造模式
        constructMode = "Async";
        //模块标识
        unitKey = "home";
    }

    //这里指向本unit的Main Page页面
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
        // Booleans are written as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        // constructParam and unitDataUpdatdPack are not set by the public constructor, so they
        // travel with whatever value they hold at write time.
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    protected Home(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Home> CREATOR = new Creator<Home>() {
        @Override
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        @Override
        public Home[] newArray(int size) {
            return new Home[size];
        }
    };
}
