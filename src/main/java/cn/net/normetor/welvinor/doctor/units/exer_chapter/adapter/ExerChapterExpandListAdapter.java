package cn.net.normetor.welvinor.doctor.units.exer_chapter.adapter;

import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.KonwledgeModel;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.DonutProgress;

/**
 * 章节知识点树：一级为章（model.point），二级为知识点（child）；每项显示完成进度，末级显示做题按钮图标
 */
public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private KonwledgeModel model;
    private final String doexerciseIcon;

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel model, String btnDoexerciseJson) {
        this.activity = activity;
        this.model = model;
        doexerciseIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(JsonUtil.toJSONObject(btnDoexerciseJson), "icon"));
    }

    public void setNewData(KonwledgeModel model) {
        this.model = model;
    }

    @Override
    public int getGroupCount() {
        return model.point == null ? 0 : model.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PointBean group = getGroup(groupPosition);
        return group.child == null ? 0 : group.child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return model.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        PointBean group = getGroup(groupPosition);
        return group.child == null ? null : group.child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PointBean point = getGroup(groupPosition);
        View view = bindPoint(convertView, point, R.layout.item_exer_chapter_lv0);
        ImageView ivDot = (ImageView) view.findViewById(R.id.iv_dot);
        if (getChildrenCount(groupPosition) > 0) {
            int icon = isExpanded ? R.drawable.round_sub : R.drawable.round_add;
            ivDot.setImageDrawable(DrawableUtil.tintDrawable(
                    ResourcesCompat.getDrawable(activity.getResources(), icon, null), Style.themeA1));
        } else {
            ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, 8));
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindPoint(convertView, getChild(groupPosition, childPosition), R.layout.item_exer_chapter_lv1);
    }

    /** 名称、已做/总题数、巩固/错题数、完成度；末级知识点显示做题图标 */
    private View bindPoint(View view, PointBean point, int layout) {
        if (view == null || (Integer) view.getTag() != layout) {
            view = View.inflate(activity, layout, null);
            view.setTag(layout);
        }
        TextView tvName = (TextView) view.findViewById(R.id.tv_point_name);
        TextView tvDone = (TextView) view.findViewById(R.id.tv_done);
        DonutProgress donutProgress = (DonutProgress) view.findViewById(R.id.donut_process);
        ImageView ivDoexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
        tvName.setText(point.name);
        tvName.setTextColor(Style.gray1);
        tvName.setTextSize(SkbApp.style.fontsize(30, false));
        int done = point.comprehensive != null ? point.comprehensive.allDone : point.done;
        int consolidate = point.comprehensive != null ? point.comprehensive.allConsolidate : point.consolidate;
        int wrong = point.comprehensive != null ? point.comprehensive.allWrong : point.wrong;
        tvDone.setText(done + "/" + point.questiontotal + "  " + consolidate + "/" + wrong);
        tvDone.setTextColor(Style.gray2);
        tvDone.setTextSize(SkbApp.style.fontsize(24, false));
        donutProgress.setFinishedStrokeColor(Style.themeA1);
        donutProgress.setProgress(point.questiontotal == 0 ? 0 : (int) (done * 100d / point.questiontotal + 0.5));
        boolean leaf = point.child == null || point.child.isEmpty();
        ivDoexercise.setVisibility(leaf ? View.VISIBLE : View.INVISIBLE);
        if (leaf) {
            CommonUtil.bindImgWithColor(doexerciseIcon, Style.themeA1, ivDoexercise);
        }
        return view;
    }
}
