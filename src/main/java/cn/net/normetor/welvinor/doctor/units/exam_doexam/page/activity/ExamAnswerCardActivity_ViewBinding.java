/*
 * Connects ExamAnswerCardActivity to its layout. The constructors look up each required view under
 * the source view, cast it to its field's type and assign it on the activity. They also attach
 * debounced click listeners that forward btn_next and fl_left taps to target.onViewClicked. unbind
 * reverses this by clearing the target, nulling every bound field and removing both listeners, and
 * it may run only once.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExamAnswerCardActivity_ViewBinding implements Unbinder {
  private ExamAnswerCardActivity target;

  /**
   * view2131296389 and view2131296503 keep the two clickable views so that unbind can detach their
   * listeners after the activity's fields are cleared.
   */
  private View view2131296389;

  private View view2131296503;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups throw.
   */
  public ExamAnswerCardActivity_ViewBinding(ExamAnswerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamAnswerCardActivity_ViewBinding(final ExamAnswerCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and fails with the quoted field name
    // when the view is missing or of another class.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMyScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_score_label, "field 'tvMyScoreLabel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.ivScoreBottom = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom, "field 'ivScoreBottom'", ImageView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    // btn_next serves both as a field and as a click target, so a single lookup is cast for the
    // field and also kept in view2131296389 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296389 = view;
    // The debouncing listener ignores further taps until the main thread has re-enabled it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    // fl_left has no field on the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onViewClicked'");
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamAnswerCardActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching views that were
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvMyScoreLabel = null;
    target.tvRanking = null;
    target.tvTotalScore = null;
    target.tvTime = null;
    target.tvExamStatus = null;
    target.tvMyScore = null;
    target.ivScoreBottom = null;
    target.ervGroup = null;
    target.btnNext = null;
    target.rlScore = null;

    // The listeners are removed through the kept views, because the activity's btnNext field was
    // already nulled above and fl_left never had a field.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
