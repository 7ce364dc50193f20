/*
 * Describes the shopping cart unit and how it is launched. The no-argument constructor fills in
 * the unit's default settings. open starts ShopCartActivity and passes this object in the intent
 * extras under the key "unit". The Parcel constructor and writeToParcel carry the object across
 * that launch, reading and writing the same eight values in the same order, so any change to one
 * must be made to the other.
 */
package cn.net.normetor.welvinor.doctor.units.shop_cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.shop_cart.page.ShopCartActivity;

public class Shop_cart extends BaseUnit implements Parcelable {
    @Override
    protected Class<?> getMainPage() {
        return ShopCartActivity.class;
    }

    @Override
    protected void open(String jsonParam, Activity context) {
        Intent intent = new Intent(context, getMainPage());
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", this);
        intent.putExtras(bundle);
        // Started for a result with request code 1; the new screen enters with slide_in_bottom
        // while the calling screen uses activity_stay.
        context.startActivityForResult(intent, 1);
        context.overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * Defaults for a new cart unit: not a root of the stack, animated, built locally and
     * synchronously; constructParam and unitDataUpdatdPack are not set here.
     */
    public Shop_cart() {
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Local";
        constructMode = "Sync";
        unitKey = "shop_cart";
    }

    /**
     * Reads values in exactly the sequence writeToParcel emits them; each boolean arrives as one
     * byte where any nonzero value means true.
     */
    protected Shop_cart(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    public static final Creator<Shop_cart> CREATOR = new Creator<Shop_cart>() {
        @Override
        public Shop_cart createFromParcel(Parcel in) {
            return new Shop_cart(in);
        }

        @Override
        public Shop_cart[] newArray(int size) {
            return new Shop_cart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Flags are written as byte 1 or 0, which the Parcel constructor turns back into booleans.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }
}
