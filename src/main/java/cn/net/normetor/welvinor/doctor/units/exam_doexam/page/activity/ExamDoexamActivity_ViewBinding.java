/*
 * Connects an ExamDoexamActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and sends clicks on the back, menu and
 * time frames and the next button to the activity's single onViewClicked method. unbind reverses
 * this by nulling the activity's fields and removing the four listeners, and it may run only once
 * per binding. The binding keeps the activity and the four clickable views so that unbind can
 * reach them later.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.normetor.welvinor.doctor.R;

public class ExamDoexamActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null here marks the binding as already released.
     */
    private ExamDoexamActivity target;

    /**
     * Held only so unbind can detach the click listeners; these four fields keep the fl_back,
     * fl_menu, fl_time and btn_next views in that order.
     */
    private View view2131296493;
    private View view2131296510;
    private View view2131296520;
    private View view2131296389;

    public ExamDoexamActivity_ViewBinding(ExamDoexamActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set when this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ExamDoexamActivity_ViewBinding(final ExamDoexamActivity target, View source) {
        this.target = target;

        View view;
        target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is absent from source; this view is both stored as a field and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        view2131296493 = view;
        // DebouncingOnClickListener drops a quick repeat click; all four listeners call the same
        // onViewClicked, which has to tell the views apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_menu, "field 'flMenu' and method 'onViewClicked'");
        target.flMenu = Utils.castView(view, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
        view2131296510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
        target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
        view2131296520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
        // btn_next has no field on the activity, so this binding object is the only place that
        // keeps it, for unbind.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        view2131296389 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExamDoexamActivity target = this.target;
        // A second unbind call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flLoading = null;
        target.ivBack = null;
        target.flBack = null;
        target.ivMenu = null;
        target.flMenu = null;
        target.ivTime = null;
        target.flTime = null;
        target.tv_time = null;
        target.topbarUnderline = null;
        target.activityExerDoexercise = null;

        // Each anonymous listener refers to the activity, so removing it lets the views stop
        // holding the activity.
        view2131296493.setOnClickListener(null);
        view2131296493 = null;
        view2131296510.setOnClickListener(null);
        view2131296510 = null;
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296389.setOnClickListener(null);
        view2131296389 = null;
    }
}
