/*
 * Registers the exam-item unit with the unit framework. The default constructor fills in the
 * BaseUnit settings, and getMainPage names the activity shown when the unit is opened. The
 * Parcelable members let those settings be written to a Parcel and rebuilt from it. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both must change
 * together.
 */
package cn.net.normetor.welvinor.doctor.units.exam_item;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.exam_item.page.ExamItemActivity;

public class Exam_item extends BaseUnit implements Parcelable {

    ////////////////////////////////////////////////////////////常规组件设置//////////////////////////////////////////////////////////////////////
    public Exam_item() {
        super();
        this.unitKey = "exam_item";  //定义组件唯一KEY-其他单元推送过来的剧本包 以该KEY为定向识别值
        this.containerKey = null;  //所属容器，空=当前主容器
        this.rootstack = false;  //是否是根堆栈
        this.animat = true;  //动画过渡
        this.construct = "Local";   //构造方式，构造出剧本包
        this.constructMode = "Async";   //Block/Async 构造方式，Async 在后台线程构造
    }

    /**
     * 定义当前组件的入口（当定向打开对应的组件后展示的主页面）
     */
    @Override
    protected Class<?> getMainPage() {
        return ExamItemActivity.class;
    }


    /**
     * Rebuilds a unit from a Parcel instead of applying the defaults above, and also restores
     * constructParam and unitDataUpdatdPack, which the default constructor leaves unset. Each
     * boolean arrives as one byte, and any nonzero value reads as true.
     */
    protected Exam_item(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Parcel has no boolean writer here, so each flag is written as a byte of 1 or 0 to match
        // the reads in the Parcel constructor.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to turn a Parcel back into an Exam_item, or to
     * allocate a typed array of them.
     */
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
}
