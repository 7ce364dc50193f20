package cn.net.normetor.welvinor.doctor.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.AddressBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_address.page.AddressEditActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 地址列表的一行：收货人、电话、地址、默认标记、选中标记，编辑按钮打开编辑页
 */
public class AddressViewHolder extends BaseViewHolder<AddressBean> {

    private final TextView tvConsignee;
    private final TextView tvPhone;
    private final TextView tvAddress;
    private final TextView tvDefault;
    private final ImageView ivSelect;
    private final View llEdit;
    private final String editData;

    public AddressViewHolder(ViewGroup parent, String ervIconData, String editData) {
        super(parent, R.layout.item_address);
        this.editData = editData;
        tvConsignee = $(R.id.tv_consignee);
        tvPhone = $(R.id.tv_phone);
        tvAddress = $(R.id.tv_address);
        tvDefault = $(R.id.tv_default);
        ivSelect = $(R.id.iv_select);
        llEdit = $(R.id.ll_edit);
        tvConsignee.setTextColor(Style.gray1);
        tvPhone.setTextColor(Style.gray1);
        tvAddress.setTextColor(Style.gray2);
        tvDefault.setTextColor(Style.themeA1);
        JSONObject icon = JsonUtil.toJSONObject(ervIconData);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon.getString("select")), Style.themeA1, ivSelect);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon.getString("edit")), Style.gray2, (ImageView) $(R.id.iv_edit));
    }

    @Override
    public void setData(final AddressBean data) {
        tvConsignee.setText(data.consignee);
        tvPhone.setText(data.phone);
        tvAddress.setText(data.text.replace(",", "") + data.address);
        tvDefault.setVisibility(data.defaultX == 1 ? View.VISIBLE : View.GONE);
        ivSelect.setVisibility(data.select ? View.VISIBLE : View.INVISIBLE);
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUnitActivity activity = (BaseUnitActivity) getContext();
                Intent intent = new Intent(activity, AddressEditActivity.class);
                intent.putExtra("unit", activity.unit);
                intent.putExtra("type", 2);
                intent.putExtra("editData", editData);
                intent.putExtra("curData", JSON.toJSONString(data));
                activity.startActivityForResult(intent, 0x0F);
            }
        });
    }
}
