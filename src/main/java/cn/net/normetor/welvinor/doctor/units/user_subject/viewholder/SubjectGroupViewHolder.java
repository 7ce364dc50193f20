/*
 * Shows one SubjectgroupBean as a row in an EasyRecyclerView list. The constructor inflates
 * item_subject_group and applies the font size and fixed background colors once per holder.
 * setData then runs on every bind, writing the group name and coloring it by its selection flag.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectGroupModel;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {
    private TextView tv_subject_group;
    private LinearLayout ll_container;
    private View underline;

    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);
        tv_subject_group = $(R.id.tv_subject_group);
        ll_container = $(R.id.fl_container);
        underline = $(R.id.underline);

        // Font size comes from the shared SkbApp.style for size 28, with false passed as its
        // second argument. It is set once here because it does not depend on the bound item.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean subjectgroupBean) {
        tv_subject_group.setText(subjectgroupBean.name);
        // Both branches set a color because holders are reused. Without the else, a recycled row
        // that showed a selected group would keep the theme color for an unselected one.
        if (subjectgroupBean.isSelected) {
            tv_subject_group.setTextColor(Style.themeA1);
        } else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
