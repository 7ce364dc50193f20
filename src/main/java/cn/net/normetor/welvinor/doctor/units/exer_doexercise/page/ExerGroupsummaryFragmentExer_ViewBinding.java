/*
 * Connects ExerGroupsummaryFragmentExer's view fields to views in its inflated layout by id, and
 * wires the two parse buttons to the fragment's onClick. Each lookup fails with a message naming
 * the field if the view is missing or of the wrong type. unbind reverses all of this: it nulls
 * every field and detaches both click listeners, and it may be called only once per binding.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.MyGridView;

public class ExerGroupsummaryFragmentExer_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ExerGroupsummaryFragmentExer target;

  /**
   * The click views are kept here so unbind can remove their listeners after the fragment's own
   * fields have been cleared.
   */
  private View llParseLeftView;

  private View llParseRightView;

  public ExerGroupsummaryFragmentExer_ViewBinding(final ExerGroupsummaryFragmentExer target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llGroupCover = Utils.findRequiredViewAsType(source, R.id.ll_group_cover, "field 'llGroupCover'", LinearLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.gridQuestionNumber = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'gridQuestionNumber'", MyGridView.class);
    target.llGroupSummary = Utils.findRequiredViewAsType(source, R.id.ll_group_summary, "field 'llGroupSummary'", LinearLayout.class);
    target.tvAllGroup = Utils.findRequiredViewAsType(source, R.id.tv_all_group, "field 'tvAllGroup'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tv_answer_correct, "field 'tvAnswerCorrect'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvCorrectUnit = Utils.findRequiredViewAsType(source, R.id.tv_correct_unit, "field 'tvCorrectUnit'", TextView.class);
    target.tvParse1 = Utils.findRequiredViewAsType(source, R.id.tv_parse1, "field 'tvParse1'", TextView.class);
    target.tvParse2 = Utils.findRequiredViewAsType(source, R.id.tv_parse2, "field 'tvParse2'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    // A single lookup serves both the llParseLeft field and the onClick wiring, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.ll_parse_left, "field 'llParseLeft' and method 'onClick'");
    target.llParseLeft = Utils.castView(view, R.id.ll_parse_left, "field 'llParseLeft'", LinearLayout.class);
    llParseLeftView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not open
    // two parse screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the right button; both buttons call the same onClick, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.ll_parse_right, "field 'llParseRight' and method 'onClick'");
    target.llParseRight = Utils.castView(view, R.id.ll_parse_right, "field 'llParseRight'", LinearLayout.class);
    llParseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivSelection1 = Utils.findRequiredViewAsType(source, R.id.iv_selection1, "field 'ivSelection1'", ImageView.class);
    target.ivSelection2 = Utils.findRequiredViewAsType(source, R.id.iv_selection2, "field 'ivSelection2'", ImageView.class);
  }

  /**
   * Throws if called again after the bindings have been cleared; otherwise it drops every
   * reference into the layout so the fragment no longer holds its views.
   */
  @Override
  public void unbind() {
    ExerGroupsummaryFragmentExer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.flLoading = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvNexttext = null;
    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llGroupCover = null;
    target.tvSheetTitle = null;
    target.gridQuestionNumber = null;
    target.llGroupSummary = null;
    target.tvAllGroup = null;
    target.tvAnswerCorrect = null;
    target.tvAnswerSum = null;
    target.tvCorrect = null;
    target.tvCorrectUnit = null;
    target.tvParse1 = null;
    target.tvParse2 = null;
    target.underline = null;
    target.llParseLeft = null;
    target.llParseRight = null;
    target.flContainer = null;
    target.ivSelection1 = null;
    target.ivSelection2 = null;

    // The listeners are detached before the stored views are released, so the views no longer call
    // back into the fragment.
    llParseLeftView.setOnClickListener(null);
    llParseLeftView = null;
    llParseRightView.setOnClickListener(null);
    llParseRightView = null;
  }
}
