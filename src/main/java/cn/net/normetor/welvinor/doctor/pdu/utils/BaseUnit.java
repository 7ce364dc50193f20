/*
 * A parcelable description of a unit (a page plus its data-loading settings) that can open itself.
 * open parses an optional JSON string, metmas, that overrides the construct settings, animation
 * flag and unit-data pack. It then either passes the unit to ContainerController when containerKey
 * is set, or starts the subclass's main page for result with the unit in the "unit" extra. The
 * receiving BaseUnitActivity reads these fields to decide how to load its data.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public abstract class BaseUnit implements Parcelable {

    public String unitKey;          //单元唯一键，必须
    public String containerKey;     //容器键，容器的类型单元，方便容器使用

    public boolean rootstack;       //堆栈标记，默认false，为true时打开新单元后清空其他单元
    public boolean animat = true;   //动画标记，默认true，表示展示动画

    public String construct = "Server";            //构造方式，“Local” 加载本地单元数据 ，“Server”联合本地单元数据和远程数据，默认“Server”
    public String constructParam;       //构造参数，自定义的参数，construct ==Server 有效
    public String constructMode = "Sync";      //构造模式， “Sync” 同步，界面将加载菊花,“Async” 异步，继续响应操作

    /**
     * JSON array text of {"k","v"} entries taken from metmas "unitData".
     * BaseUnitActivity.updateLocalData writes each entry into Pdu.dp under the unit's prefix.
     */
    public String unitDataUpdatdPack;



    protected void open(String metmas, Activity activity) {

        // When the parse gives null, every field keeps its current value.
        JSONObject metmasObject = JsonUtil.toJSONObject(metmas);
        if (metmasObject != null) {
            String construct = metmasObject.getString("construct");
            // Empty overrides are skipped, so they cannot blank the defaults "Server" and "Sync".
            if (!TextUtils.isEmpty(construct)) {
                this.construct = construct;
            }
            String constructMode = metmasObject.getString("constructMode");
            if (!TextUtils.isEmpty(constructMode)) {
                this.constructMode = constructMode;
            }
            JSONObject constructParam = metmasObject.getJSONObject("constructParam");
            if (constructParam != null) {
                this.constructParam = constructParam.toJSONString();
            }
            JSONArray unitData = metmasObject.getJSONArray("unitData");
            // An empty array leaves any earlier pack in place.
            if (unitData != null && unitData.size() > 0) {

                unitDataUpdatdPack = unitData.toJSONString();

            }

            // A boxed Boolean is used so that a missing "animat" key (null) keeps the current
            // value instead of becoming false.
            Boolean animatObject = metmasObject.getBoolean("animat");
            if (animatObject != null) {
                this.animat = animatObject;
            }
        }


        if (!TextUtils.isEmpty(containerKey)) {
            LogUtil.d("容器单元");
            // On the container path, rootstack and animat are not applied here.
            ContainerController.open(activity, containerKey, this, getMainPage());
        } else {
            Intent intent = new Intent(activity, getMainPage());
            Bundle bundle = new Bundle();
            bundle.putParcelable("unit", this);
            intent.putExtras(bundle);
            // Request code 1 matches the check in both base activities' onActivityResult.
            activity.startActivityForResult(intent, 1);

            // Runs after the launch call. The new page has not run onCreate yet, so it is not in
            // the registry and survives; the calling page is finished too if it is registered.
            if (rootstack) {
                AtyManager.getInstance().finishAllActivity();
            }
            if (!animat) {
                // Called right after starting the page, so that launch plays with no transition
                // animation.
                activity.overridePendingTransition(0, 0);
            }
        }

    }


    protected BaseUnit() {
    }


    /**
     * Must read fields in exactly the order writeToParcel writes them: two strings, two flag
     * bytes, then four strings.
     */
    protected BaseUnit(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();

        // Booleans travel as bytes: 1 for true, 0 for false.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;

        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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


    /**
     * The activity class that open launches; it has to read the unit back from the "unit" extra.
     */
    protected abstract Class<?> getMainPage();

}
