/*
 * Describes the exam unit to the unit framework. Fixed defaults give it a key, mark it as not a
 * root stack and animated, and point it at ExamCoverActivity as its entry page. The unit travels
 * between components as a Parcelable, with its eight fields written and read in one shared order.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamCoverActivity;

public class Exam_doexam extends BaseUnit implements Parcelable{
    /**
     * Sets the fixed key and launch options used when the unit is created directly rather than
     * restored from a Parcel.
     */
    public Exam_doexam()
    {
        unitKey = "exam_doexam";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
    }

    @Override
    protected Class<?> getMainPage()
    {
        return ExamCoverActivity.class;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each boolean arrives as one
     * byte, with any non-zero byte read as true. Adding or moving a field means changing both
     * methods together.
     */
    protected Exam_doexam(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    /**
     * Each boolean is packed as byte 1 or 0, so rootstack false and animat true write 0 and then
     * 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the unit from a Parcel through the protected constructor and create
     * typed arrays when unparceling in bulk.
     */
    public static final Creator<Exam_doexam> CREATOR = new Creator<Exam_doexam>() {
        @Override
        public Exam_doexam createFromParcel(Parcel in) {
            return new Exam_doexam(in);
        }

        @Override
        public Exam_doexam[] newArray(int size) {
            return new Exam_doexam[size];
        }
    };
}
