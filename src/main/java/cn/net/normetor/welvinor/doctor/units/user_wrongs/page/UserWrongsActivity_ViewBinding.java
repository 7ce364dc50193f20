package cn.net.normetor.welvinor.doctor.units.user_wrongs.page;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class UserWrongsActivity_ViewBinding implements Unbinder {
  private UserWrongsActivity target;

  private View view_ll_header_container;

  private View view_ll_topbar_Left;

  public UserWrongsActivity_ViewBinding(UserWrongsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserWrongsActivity_ViewBinding(final UserWrongsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view_ll_topbar_Left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_Middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapterLabel, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapterSublabel, "field 'chapterSublabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    view_ll_header_container = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.spaceBlock_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.spaceBlock, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.spaceBlock_underline, "field 'spaceBlockUnderline'");
    target.activityUserWrongs = Utils.findRequiredViewAsType(source, R.id.activity_user_wrongs, "field 'activityUserWrongs'", LinearLayout.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserWrongsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopbarLeft = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvTopbarRight = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.barLayout = null;
    target.topbarUnderline = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llHeaderContainer = null;
    target.expandListView = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.activityUserWrongs = null;
    target.elvContainer = null;

    view_ll_header_container.setOnClickListener(null);
    view_ll_header_container = null;
    view_ll_topbar_Left.setOnClickListener(null);
    view_ll_topbar_Left = null;
  }
}
