/*
 * Describes a screen unit whose main page is UserWebviewActivity and lets it be passed between
 * Android components as a Parcelable. The constructor sets fixed defaults. writeToParcel and the
 * Parcel constructor carry the same eight fields in the same order.
 */
package cn.net.normetor.welvinor.doctor.units.user_webview;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_webview.page.UserWebviewActivity;

public class User_webview extends BaseUnit implements Parcelable {
    /**
     * Defaults are no container, not a stack root, animated, built locally and asynchronously, and
     * keyed "user_webview"; constructParam and unitDataUpdatdPack are not set here.
     */
    public User_webview(){
        containerKey=null;
        this.rootstack=false;
        this.animat=true;
        this.construct="Local";
        this.constructMode="Async";
        unitKey="user_webview";

    }
   

    @Override
    public void open(String unitParam, Activity context) {
        super.open(unitParam, context);
    }

    @Override
    public Class<?> getMainPage() {
        return UserWebviewActivity.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in User_webview(Parcel) field for field, or
        // each later value is read into the wrong field.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        // Booleans travel as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
       
    }

    protected User_webview(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
      
    }

    public static final Creator<User_webview> CREATOR = new Creator<User_webview>() {
        @Override
        public User_webview createFromParcel(Parcel source) {
            return new User_webview(source);
        }

        @Override
        public User_webview[] newArray(int size) {
            return new User_webview[size];
        }
    };
}
