package cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.CorrectionBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 纠错页的一个勾选项
 */
public class CorrectionViewHolder extends BaseViewHolder<CorrectionBean> {

    private CheckBox cbCorrection;
    private CheckedChangedListener checkedChangedListener;

    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public CorrectionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_correction);
        cbCorrection = $(R.id.cb_correction);
        cbCorrection.setTextColor(Style.gray1);
        cbCorrection.setTextSize(SkbApp.style.fontsize(30, false));
    }

    public void setCheckedChangedListener(CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    @Override
    public void setData(final CorrectionBean data) {
        super.setData(data);
        cbCorrection.setOnCheckedChangeListener(null);
        cbCorrection.setText(data.text);
        cbCorrection.setChecked(data.checked);
        cbCorrection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.checked = isChecked;
                if (checkedChangedListener != null) {
                    checkedChangedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }
}
