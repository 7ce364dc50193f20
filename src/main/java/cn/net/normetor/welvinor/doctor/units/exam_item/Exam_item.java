/*
 * Describes the exam_item unit, whose main page is ExamItemActivity, and lets it be passed between
 * Android components as a Parcelable. The no-argument constructor sets the unit's default
 * settings, while the parcel constructor and writeToParcel carry the same eight fields in one
 * fixed order.
 */
package cn.net.normetor.welvinor.doctor.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.exam_item.page.ExamItemActivity;

public class Exam_item extends BaseUnit implements Parcelable {

    /**
     * The defaults are no container key, not a root of the stack, animated, and built "Local" in
     * "Async" mode; constructParam and unitDataUpdatdPack stay unset.
     */
    public Exam_item() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Async";

        unitKey = "exam_item";
    }

    /**
     * 功能：获取组件的主页面
     * @return Class
     */
    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }

    protected Exam_item(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, matching writeToParcel.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Exam_item> CREATOR = new Creator<Exam_item>() {
        @Override
        public Exam_item createFromParcel(Parcel in) {
            return new Exam_item(in);
        }

        @Override
        public Exam_item[] newArray(int size) {
            return new Exam_item[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must stay identical to the read order in the parcel constructor, or
        // fields are read back into the wrong members.
        parcel.writeString(this.unitKey);
        parcel.writeString(this.containerKey);
        parcel.writeByte((byte) (this.rootstack ? 1 : 0));
        parcel.writeByte((byte) (this.animat ? 1 : 0));
        parcel.writeString(this.construct);
        parcel.writeString(this.constructParam);
        parcel.writeString(this.constructMode);
        parcel.writeString(this.unitDataUpdatdPack);
    }
}
