/*
 * Configures a BaseUnit that opens PortalActivity, built with fixed defaults and able to travel
 * through a Parcel with all eight of its settings.
 */
package cn.net.normetor.welvinor.doctor.units.portal;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.portal.page.PortalActivity;

/**
 * 门户单元扮演了整个应用的入口集成处
 *
 *    包括有：登录界面，注册界面
 *    包括有：登录动作，注册动作，游客试用动作
 */
public class Portal  extends BaseUnit implements Parcelable {

    /**
     * Defaults: no container, rootstack and animat on, and asynchronous construction from the
     * server under the key portal; constructParam and unitDataUpdatdPack keep whatever BaseUnit
     * gives them.
     */
    public Portal(){
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "portal";
    }

    @Override
    public void open(String unitDataUpdatdPack, Activity context) {
        super.open(unitDataUpdatdPack, context);
    }

    @Override
    public Class<?> getMainPage() {
        return PortalActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order and booleans as one byte each, 1 for true and 0 for
        // false; the Parcel constructor reads them back in exactly this order, so adding or moving
        // a field means changing both.
        out.writeString(this.unitKey);
        out.writeString(this.containerKey);
        out.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        out.writeByte(this.animat ? (byte) 1 : (byte) 0);
        out.writeString(this.construct);
        out.writeString(this.constructParam);
        out.writeString(this.constructMode);
        out.writeString(this.unitDataUpdatdPack);
    }

    public static final Creator<Portal> CREATOR = new Creator<Portal>() {
        @Override
        public Portal createFromParcel(Parcel in) {
            return new Portal(in);
        }

        @Override
        public Portal[] newArray(int size) {
            return new Portal[size];
        }
    };

    protected Portal(Parcel in) {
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
