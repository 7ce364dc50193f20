/*
 * Describes the product page unit. The no-argument constructor fixes its key and flags, and
 * getMainPage names ShopProductActivity as the page to open. The Parcelable methods write all
 * eight settings into a Parcel and read them back, so the unit can be rebuilt on the other side.
 */
package cn.net.normetor.welvinor.doctor.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnit;
import cn.net.normetor.welvinor.doctor.units.shop_product.page.ShopProductActivity;

public class Shop_product extends BaseUnit implements Parcelable {

	public Shop_product(){
		unitKey = "shop_product";
		containerKey = null;
		rootstack = false;
		animat = true;
		construct = "Local";
		constructMode = "Async";
	}
	
	@Override
	protected Class<?> getMainPage() {
		return ShopProductActivity.class;
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: two strings, two bytes, then four strings.
	 * Changing one side without the other shifts every later value.
	 */
	protected Shop_product(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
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
     * Android finds this public static field by its name to rebuild instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<Shop_product> CREATOR = new Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel in) {
            return new Shop_product(in);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };

}
