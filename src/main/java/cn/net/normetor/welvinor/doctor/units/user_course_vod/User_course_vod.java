/*
 * Describes the "user_course_vod" unit and names UserCourseVodActivity as its page. The
 * constructor sets defaults for a non-root, animated unit built in "Server" mode with "Sync"
 * start, and the Parcelable members carry its eight fields across a Parcel so the activity can
 * read them back.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_vod;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_course_vod.page.UserCourseVodActivity;

public class User_course_vod extends BaseUnit implements Parcelable {

    /**
     * constructParam and unitDataUpdatdPack are not set here, so they keep whatever value the base
     * class gives them until a caller fills them.
     */
    public User_course_vod() {
        this.containerKey = null; // 容器名称
        this.rootstack = false; // 是否作为根叠栈
        this.animat = true; // 建立动画
        this.construct = "Server"; // 单元构建模式
        this.constructMode = "Sync"; // 单元构建是否等待数据构建完成之后在启动页面
        this.unitKey = "user_course_vod";
    }

    @Override
    public Class<?> getMainPage() {
        return UserCourseVodActivity.class;
    }

    /*****************************配置对象的序列化操作******************************** */
    public static final Creator<User_course_vod> CREATOR = new Creator<User_course_vod>() {
        @Override
        public User_course_vod createFromParcel(Parcel in) {
            return new User_course_vod(in);
        }

        @Override
        public User_course_vod[] newArray(int size) {
            return new User_course_vod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly
        // (unitKey, containerKey, two flag bytes, then four strings); swapping any two steps would
        // put values into the wrong fields.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans go out as one byte each: rootstack true is written as 0x01 and read back as
        // true, because any nonzero byte counts as true.
        dest.writeByte(this.rootstack ? (byte) 0x01 : (byte) 0x00);
        dest.writeByte(this.animat ? (byte) 0x01 : (byte) 0x00);

        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads the fields in the same sequence writeToParcel wrote them.
     */
    protected User_course_vod(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0x00;
        this.animat = in.readByte() != 0x00;

        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
