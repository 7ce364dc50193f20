/*
 * Describes the user_identity unit and lets it be passed between Android components inside a
 * Parcel. The no-arg constructor fixes the unit's key and defaults, and getMainPage names
 * UserIdentityShoppingGuideActivity as the page the unit opens. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order. Those two orders must stay matched,
 * or fields are read back into the wrong slots.
 */
package cn.net.normetor.welvinor.doctor.units.user_identity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.user_identity.page.UserIdentityShoppingGuideActivity;

/**
 * Unit: user_identity<br>
 */
public class User_identity extends BaseUnit implements Parcelable {
  public User_identity() {
    super();
    // constructParam and unitDataUpdatdPack are not set here.
    this.containerKey = null;
    this.rootstack = false;
    this.animat = true;
    this.construct = "Local";
    this.constructMode = "Async";
    this.unitKey = "user_identity";
  }

  @Override
  public Class<?> getMainPage() {
    return UserIdentityShoppingGuideActivity.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.unitKey);
    dest.writeString(this.containerKey);
    // Each boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
    dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
    dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
    dest.writeString(this.construct);
    dest.writeString(this.constructParam);
    dest.writeString(this.constructMode);
    dest.writeString(this.unitDataUpdatdPack);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them, so any new field must be added at
   * the same position in both methods.
   */
  protected User_identity(Parcel in) {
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
   * Android finds this static CREATOR field to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<User_identity> CREATOR = new Creator<User_identity>() {
    @Override
    public User_identity createFromParcel(Parcel source) {
      return new User_identity(source);
    }

    @Override
    public User_identity[] newArray(int size) {
      return new User_identity[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
