/*
 * Binds the ranking row's views to the fields of ExamRankingAdapter.ListViewHolder by resource id,
 * in ButterKnife's binding form, and clears those fields again on unbind. The holder's constructor
 * reaches this class through ButterKnife.bind.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExamRankingAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private ExamRankingAdapter.ListViewHolder target;

    @UiThread
    public ExamRankingAdapter$ListViewHolder_ViewBinding(ExamRankingAdapter.ListViewHolder target, View source) {
        this.target = target;

        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first call sets target to null. All six view fields
        // are then reset to null.
        ExamRankingAdapter.ListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvScore = null;
        target.tvName = null;
        target.tvRanking = null;
        target.ivHead = null;
        target.ivBg = null;
        target.line = null;
    }
}
