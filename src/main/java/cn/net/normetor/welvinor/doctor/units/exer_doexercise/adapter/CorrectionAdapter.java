/*
 * Feeds CorrectionBean items into CorrectionViewHolder rows of an easyrecyclerview list and gives
 * each new holder the checked-change listener stored on the adapter. The listener is copied when a
 * holder is created, so setCheckedChangedListener must be called before rows are built; holders
 * created earlier keep the old value, which may be null.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.CorrectionBean;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {

    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        CorrectionViewHolder correctionViewHolder = new CorrectionViewHolder(parent);
        correctionViewHolder.setCheckedChangedListener(checkedChangedListener);
        return correctionViewHolder;
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }
    public interface CheckedChangedListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
