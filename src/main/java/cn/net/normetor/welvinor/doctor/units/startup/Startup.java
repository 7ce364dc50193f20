/*
 * Defines the navigable unit keyed "startup" whose main page is StartupActivity, with defaults for
 * a root-of-stack, animated, locally and asynchronously constructed unit. It can be flattened into
 * an Android Parcel and rebuilt from one, so writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package cn.net.normetor.welvinor.doctor.units.startup;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.startup.page.StartupActivity;

public class Startup extends BaseUnit implements Parcelable {

    /**
     * Defaults for a fresh unit: no container key, and constructParam and unitDataUpdatdPack are
     * left as BaseUnit sets them.
     */
    public Startup(){
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Local";
        this.constructMode = "Async";
        this.unitKey = "startup";
    }

    @Override
    public Class<?> getMainPage(){
        return StartupActivity.class;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this write order must match the Parcel constructor field
        // for field; each boolean is stored as one byte, 1 or 0.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Startup instances, for example from
     * Intent extras.
     */
    public static final Parcelable.Creator<Startup> CREATOR = new Parcelable.Creator<Startup>() {
        @Override
        public Startup createFromParcel(Parcel source) {
            return new Startup(source);
        }

        @Override
        public Startup[] newArray(int size) {
            return new Startup[size];
        }
    };

    protected Startup(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true, mirroring the 1/0 written above.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
