/*
 * Binds shopping-guide case beans to a recycler view. Every UserQuestionSetSGHolder it creates
 * receives the same icon and currency strings given at construction. Both fields have no setter,
 * so changing them means building a new adapter.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.model.ShoppingGuideCaseBean;
import cn.net.normetor.welvinor.doctor.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {

    private String area_case_icon;
    private String area_case_currency;

    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQuestionSetSGHolder(parent, area_case_icon, area_case_currency);
    }
}
