package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExamParseGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExamParseGroupcoverFragmentExer target;

  public ExamParseGroupcoverFragmentExer_ViewBinding(ExamParseGroupcoverFragmentExer target, View source) {
    this.target = target;

    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvAnswerCode = Utils.findRequiredViewAsType(source, R.id.tv_answer_code, "field 'tvAnswerCode'", TextView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.grid_question_number = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'grid_question_number'", GridView.class);
  }

  @Override
  public void unbind() {
    ExamParseGroupcoverFragmentExer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.flContainer = null;
    target.flLoading = null;
    target.tvAnswerCode = null;
    target.llCode = null;
    target.grid_question_number = null;
  }
}
