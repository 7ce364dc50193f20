/*
 * Wires the question-set detail screen's views into the fields of a UserQuestionSetDetailActivity
 * and routes five of them to the activity's single onClick handler. The constructor looks up each
 * view by its resource id in a source view, casts it, stores it on the activity, and installs a
 * click listener where one is needed. The click views are kept in fields on this object so that
 * unbind can detach their listeners. Construction must happen after the activity's layout is
 * inflated, and unbind may be called only once.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.widgets.ObservableScrollView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Implements Butter Knife's Unbinder, so the activity can keep the instance and call unbind to
 * release every view it was given here.
 */
public class UserQuestionSetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value is how unbind detects
   * that it has already run.
   */
  private UserQuestionSetDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, because unbind clears
   * those fields before it detaches the listeners, and the top-right view has no activity field at
   * all.
   */
  private View headLeftClickView;

  private View headRightClickView;

  private View labelRightClickView;

  private View noticeClickView;

  private View topRightClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's window hierarchy.
   */
  public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view lets the same binding run against any root that contains these ids; each
   * lookup fails with an exception naming the field if an id is absent or has the wrong type.
   */
  public UserQuestionSetDetailActivity_ViewBinding(final UserQuestionSetDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view so that one lookup serves both the typed field and the click
    // listener.
    View view;
    // If tv_title is missing, Butter Knife raises an exception whose message includes the
    // description string "field 'tvTitle'".
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvLabelLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_label_left1, "field 'tvLabelLeft1'", TextView.class);
    target.tvLabelLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_label_left2, "field 'tvLabelLeft2'", TextView.class);
    target.tvLabelMiddle1 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1, "field 'tvLabelMiddle1'", TextView.class);
    target.tvLabelMiddle2 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle2, "field 'tvLabelMiddle2'", TextView.class);
    target.tvLabelRight1 = Utils.findRequiredViewAsType(source, R.id.tv_label_right1, "field 'tvLabelRight1'", TextView.class);
    target.tvLabelRight2 = Utils.findRequiredViewAsType(source, R.id.tv_label_right2, "field 'tvLabelRight2'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.activityQuestionSetDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_set_detail, "field 'activityQuestionSetDetail'", RelativeLayout.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    // Looks the view up untyped first, then casts it, because the same instance must also be kept
    // in headLeftClickView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    headLeftClickView = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // main thread, so a rapid double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the five listeners passes the clicked view to the same handler, so the activity
        // must tell the sources apart by the view it receives, typically by its id.
        target.onClick(p0);
      }
    });
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    headRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_label_right, "field 'llLabelRight' and method 'onClick'");
    target.llLabelRight = Utils.castView(view, R.id.ll_label_right, "field 'llLabelRight'", LinearLayout.class);
    labelRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    // Bound as a plain View with no type check, so any widget type under this id is accepted.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.tvLabelLeft1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_left1_sub, "field 'tvLabelLeft1Sub'", TextView.class);
    target.tvLabelMiddle1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1_sub, "field 'tvLabelMiddle1Sub'", TextView.class);
    target.tvLabelRight1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_right1_sub, "field 'tvLabelRight1Sub'", TextView.class);
    target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
    // Like underline, taken as a plain View; only its presence is required.
    target.title_bar_underline = Utils.findRequiredView(source, R.id.title_bar_underline, "field 'title_bar_underline'");
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // Bound only for its click, not stored on the activity, so topRightClickView is the sole
    // reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_top_right, "method 'onClick'");
    topRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the fields below are still
    // nulled through the local.
    UserQuestionSetDetailActivity target = this.target;
    // A second unbind call fails here instead of running into the listener fields, which the first
    // call left null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbind; code that touches
    // these fields afterwards will get a NullPointerException.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvValidity = null;
    target.tvLabelLeft1 = null;
    target.tvLabelLeft2 = null;
    target.tvLabelMiddle1 = null;
    target.tvLabelMiddle2 = null;
    target.tvLabelRight1 = null;
    target.tvLabelRight2 = null;
    target.llHeaderContainer = null;
    target.ivTopRight = null;
    target.activityQuestionSetDetail = null;
    target.ivHeadLeft = null;
    target.llHeadLeft = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.llHeadRight = null;
    target.llLabelRight = null;
    target.ivNoticeIcon = null;
    target.tvNoticeTitle = null;
    target.ivNoticeArrow = null;
    target.llNotice = null;
    target.tvNoticeContent = null;
    target.underline = null;
    target.flHeaderContainer = null;
    target.scrollview = null;
    target.tvLabelLeft1Sub = null;
    target.tvLabelMiddle1Sub = null;
    target.tvLabelRight1Sub = null;
    target.rlHeadTop = null;
    target.title_bar_underline = null;
    target.tv_head_title = null;
    target.stlLabel = null;
    target.vpContent = null;

    // The anonymous listeners capture the final target, so a view that outlives the activity would
    // keep it reachable until the listener is removed.
    headLeftClickView.setOnClickListener(null);
    headLeftClickView = null;
    headRightClickView.setOnClickListener(null);
    headRightClickView = null;
    labelRightClickView.setOnClickListener(null);
    labelRightClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    topRightClickView.setOnClickListener(null);
    topRightClickView = null;
  }
}
