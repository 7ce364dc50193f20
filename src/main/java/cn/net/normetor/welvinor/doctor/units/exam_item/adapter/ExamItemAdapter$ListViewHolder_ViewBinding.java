/*
 * Binds the views of one exam list row to the fields of ExamItemAdapter.ListViewHolder, and
 * releases them again. The constructor looks up each view by its id in the inflated row and stores
 * it on the holder. unbind nulls the same fields and drops the holder reference, so it works only
 * once per binding.
 */
package cn.net.normetor.welvinor.doctor.units.exam_item.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExamItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ExamItemAdapter.ListViewHolder target;

  /**
   * findRequiredView throws if an id is absent from the row layout, and the quoted field name goes
   * into that error. The AsType variants also check the view's class before the cast.
   */
  public ExamItemAdapter$ListViewHolder_ViewBinding(ExamItemAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.vDot = Utils.findRequiredViewAsType(source, R.id.v_dot, "field 'vDot'", ImageView.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendBtn = Utils.findRequiredViewAsType(source, R.id.tv_recommend_btn, "field 'tvRecommendBtn'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvStartExam = Utils.findRequiredViewAsType(source, R.id.tv_start_exam, "field 'tvStartExam'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamItemAdapter.ListViewHolder target = this.target;
    // A second call finds target already cleared and fails here, instead of silently nulling an
    // unrelated holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v1 = null;
    target.vDot = null;
    target.v2 = null;
    target.tvExamTime = null;
    target.ivHead = null;
    target.tvRecommend = null;
    target.tvRecommendBtn = null;
    target.llRecommend = null;
    target.tvExamName = null;
    target.tvExamStatus = null;
    target.tvStartExam = null;
  }
}
