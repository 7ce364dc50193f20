/*
 * Binds the score row's two TextViews to ExamScoreAdapter.ListViewHolder by id, in ButterKnife's
 * binding form, and sets them back to null on unbind.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExamScoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private ExamScoreAdapter.ListViewHolder target;

    @UiThread
    public ExamScoreAdapter$ListViewHolder_ViewBinding(ExamScoreAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Throws if either id is absent from the row layout or is not a TextView.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because the first call clears target.
        ExamScoreAdapter.ListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv = null;
        target.tv2 = null;
    }
}
