/*
 * Describes a unit keyed user_note whose main page is UserNoteActivity, and lets it travel between
 * components as a Parcelable. The no-argument constructor fills the fixed settings. writeToParcel
 * and the Parcel constructor copy the same eight fields in the same order, and the two must be
 * kept in step.
 */
package cn.net.normetor.welvinor.doctor.units.user_note;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_note.page.UserNoteActivity;

public class User_note extends BaseUnit implements Parcelable {

    public User_note() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local"; //内部单位
        constructMode = "Sync";
        unitKey = "user_note";
    }

    @Override
    public Class<?> getMainPage() {
        return UserNoteActivity.class;
    }

    @Override
    public void open(String containerKey, Activity context) {
        super.open(containerKey, context);
    }


    /**
     * Each boolean is written as one byte, 1 for true and 0 for false. On reading, any non-zero
     * byte counts as true.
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

    /**
     * Fields are read strictly in the order writeToParcel wrote them, so adding a field means
     * adding it at the same place in both methods.
     */
    protected User_note(Parcel in) {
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
     * Android requires this to rebuild instances from a Parcel. newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<User_note> CREATOR = new Creator<User_note>() {
        @Override
        public User_note createFromParcel(Parcel source) {
            return new User_note(source);
        }

        @Override
        public User_note[] newArray(int size) {
            return new User_note[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
