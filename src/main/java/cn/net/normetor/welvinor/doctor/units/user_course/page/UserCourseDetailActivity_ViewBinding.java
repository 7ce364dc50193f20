/*
 * Connects UserCourseDetailActivity's view fields to views found by id in a layout, and sends
 * clicks on the left header, right header and notice containers to the activity's onClick. The
 * constructor looks up each id once, casts the view to the field's type and assigns it. The three
 * clickable views are also kept in their own fields so that unbind can take their listeners off
 * again. unbind then nulls every field it set and drops the target, so one binding can be cleared
 * only once.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.page;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserCourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is also how a second
     * unbind is detected.
     */
    private cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity target;

    /**
     * Left header container, kept only so that unbind can remove the click listener placed on it.
     */
    private View view2131296761;

    /**
     * Right header container, held for the same reason.
     */
    private View view2131296762;

    /**
     * Notice container, held for the same reason.
     */
    private View view2131296777;

    /**
     * Binds against the activity's whole window decor view, so it must run after the content view
     * is set, or the required lookups find nothing and throw.
     */
    public UserCourseDetailActivity_ViewBinding(cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; a required id missing from it, or a view of the
     * wrong class, makes the lookup throw, and the fields assigned before that point stay set.
     */
    public UserCourseDetailActivity_ViewBinding(final cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
        // A clickable view is first fetched untyped so that the same reference can be cast into
        // the field and also given the listener.
        view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
        target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
        view2131296761 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been dispatched. It then passes the view to the activity's single onClick, which has to
        // tell the three sources apart by the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
        target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
        target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        view2131296762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
        target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
        target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
        target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
        target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // underline is bound as a plain View, so no cast or class check happens here.
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.activityUserCourseDetail = Utils.findRequiredViewAsType(source, R.id.activity_user_course_detail, "field 'activityUserCourseDetail'", LinearLayout.class);
        target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity target = this.target;
        // target is read and cleared first, so a second call sees null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.ivHeadLeft = null;
        target.llHeadLeft = null;
        target.ivHeadRight = null;
        target.tvHeadRight = null;
        target.llHeadRight = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.tvValidity = null;
        target.llHeaderContainer = null;
        target.ivNoticeIcon = null;
        target.tvNoticeTitle = null;
        target.ivNoticeArrow = null;
        target.llNotice = null;
        target.underline = null;
        target.tvNoticeContent = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.activityUserCourseDetail = null;
        target.flHeaderContainer = null;
        target.tagFlowLayout = null;

        // The listeners are removed as well, because each anonymous listener holds the activity;
        // the saved view references are then dropped.
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
        view2131296762.setOnClickListener(null);
        view2131296762 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
    }
}
