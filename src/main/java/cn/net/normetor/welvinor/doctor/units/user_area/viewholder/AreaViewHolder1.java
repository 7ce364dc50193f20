/*
 * Binds one AreaListBean row of the area-selection list to a single text view, showing the bean's
 * label and switching text and background colours on its selected flag.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @ClassName: AreaViewHolder1
 * @Description: 用户选择区域——1市
 */
public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {
    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1 = $(R.id.tv_area_1);
        // The font size is set once here because it does not depend on the bound bean, so a
        // recycled holder keeps it.
        tv_area_1.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(AreaListBean bean) {
        Log.i("ViewHolder", "position" + getDataPosition());


        tv_area_1.setText(bean.label);

        // Both branches set both colours, so a recycled holder never keeps a previous row's
        // highlight; selected rows get theme text on gray, all others gray text on white.
        if (bean.isSelected == true) {
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        } else {
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }


}
