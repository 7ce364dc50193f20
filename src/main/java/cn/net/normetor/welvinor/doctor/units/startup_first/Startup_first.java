/*
 * Defines the navigable unit keyed "startup_first" whose main page is StartupFirstActivity, with
 * defaults for a root-of-stack, animated unit built by the server asynchronously. StartupActivity
 * opens it by this key when its data has never been updated. It is flattened to and rebuilt from
 * an Android Parcel with the same field order as the Startup unit, so writeToParcel and the Parcel
 * constructor must stay in step.
 */
package cn.net.normetor.welvinor.doctor.units.startup_first;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.startup_first.page.StartupFirstActivity;

public class Startup_first extends BaseUnit implements Parcelable {

    /**
     * Differs from the Startup unit's defaults only in its key and in "Server" rather than "Local"
     * construction.
     */
    public Startup_first() {
        this.containerKey = null;
        this.rootstack = true;
        this.animat = true;
        this.construct = "Server";
        this.constructMode = "Async";
        this.unitKey = "startup_first";
    }

    @Override
    public void open(String evtJson, Activity from) {
        super.open(evtJson, from);
    }

    @Override
    public Class<?> getMainPage() {
        return StartupFirstActivity.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel reads are positional, so this order must match the Parcel constructor; each
        // boolean is written as one byte, 1 or 0.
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
     * Android looks up this static CREATOR by name to rebuild Startup_first instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<Startup_first> CREATOR = new Parcelable.Creator<Startup_first>() {
        @Override
        public Startup_first createFromParcel(Parcel source) {
            return new Startup_first(source);
        }

        @Override
        public Startup_first[] newArray(int size) {
            return new Startup_first[size];
        }
    };

    protected Startup_first(Parcel in) {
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
