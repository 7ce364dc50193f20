/*
 * Declares the find-password unit. The no-arg constructor sets its BaseUnit settings, and
 * getMainPage names the activity that hosts it. Parcelable support lets the unit travel inside
 * Intents and Bundles. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_findpassword;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_findpassword.page.UserFindpasswordActivity;

/**
 * 执业医师 找回密码
 */
public class User_findpassword extends BaseUnit implements Parcelable {

    //无参构造函数（Unit基本属性）
    public User_findpassword() {
        containerKey = null;//不指定单位容器
        rootstack = false;//不在Activity堆栈底部保存一份映像
        animat = true;//打开过程中显示缺省Activity转场动画

        construct = "Server";//使用服务器模式的单位装配数据
        constructMode = "Sync";//同步请求
        unitKey = "user_findpassword";//单位的标识符
    }

    //子页面的显示通过，此处的open方法携带拉起子页面的参数
    @Override
    public void open(String info, Activity activity) {
        super.open(info, activity);
    }

    /**
     * 显示容器页面，子页面就在这个页面内显示
     */
    @Override
    public Class<?> getMainPage() {
        return UserFindpasswordActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is unitKey, containerKey, rootstack, animat, construct, constructParam,
        // constructMode, unitDataUpdatdPack. Booleans are stored as one byte, 1 or 0. Adding a
        // field requires the same change in the Parcel constructor.
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte(rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(animat ? (byte) 1 : (byte) 0);
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    /**
     * Android finds this creator by the public static field name CREATOR; newArray only allocates
     * the array.
     */
    public static final Parcelable.Creator<User_findpassword> CREATOR = new Parcelable.Creator<User_findpassword>() {
        @Override
        public User_findpassword createFromParcel(Parcel source) {
            return new User_findpassword(source);
        }

        @Override
        public User_findpassword[] newArray(int size) {
            return new User_findpassword[size];
        }
    };

    /**
     * Restoring does not run the no-arg constructor, so every value comes from the parcel, read in
     * exactly the order writeToParcel wrote it.
     */
    protected User_findpassword(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        // Any nonzero byte reads back as true.
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }
}
