/*
 * Shows wrong-answer statistics as a two-level expandable list: each group is a QuestionSetBean,
 * and its children are the QuestionVolumeBean entries in its questionVolumeBeanList. getGroupView
 * and getChildView reuse rows through the holder kept in the view tag and restyle every row from
 * Style. They fill in a consolidated count, a remaining count and a progress bar, and use the
 * progress to show or hide the two count panels. Taps on those panels go to one
 * UserWrongsItemOnClicklistener.
 */
package cn.net.normetor.welvinor.doctor.units.user_wrongs.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.QuestionVolumeBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.widgets.NumberProgressBar;

import java.util.List;

public class UserWrongsExpandListAdapter extends BaseExpandableListAdapter {


    private BaseUnitActivity activity;
    /**
     * Every count and bind reads this list directly. getChildrenCount and getChildView also need
     * each group's questionVolumeBeanList to be non-null.
     */
    private List<QuestionSetBean> nwFdata;
    private final int screenWidth;
    private UserWrongsItemOnClicklistener userWrongsItemOnClicklistener;
    private final int sp20;
    private final int sp30;
    private final int sp40;

    /**
     * Only replaces the reference. The list does not redraw until the caller notifies the adapter
     * that its data changed.
     */
    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    /**
     * The activity must be a BaseUnitActivity, or the cast throws ClassCastException. The three
     * font sizes are computed once from SkbApp.style and reused on every bind.
     */
    public UserWrongsExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata) {
        this.activity = (BaseUnitActivity) activity;
        this.nwFdata = nwFdata;
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    /**
     * Calls size() on the group's questionVolumeBeanList with no null check, so each group needs a
     * list, even an empty one.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    /**
     * Ids are plain positions, so an item's id changes when items before it are added or removed.
     */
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder is stored in the
        // view's tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_wrong_lv0, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every style is set on each bind, not only at inflation, so a recycled row never keeps
        // the look of the row it showed before.
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        holder.llContainer.setBackgroundColor(Style.white1);

        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);

        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);

        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);

        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);

        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);

        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);

        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);

        QuestionSetBean questionSetBean = nwFdata.get(groupPosition);
        // The left panel shows the consolidated count and the right panel shows the wrong answers
        // not yet consolidated: consolidate 3 with wrong 8 gives 3 and 5.
        holder.tvLeftConsolidateCount.setText(questionSetBean.consolidate + "");
        int rightConsolidate = questionSetBean.wrong - questionSetBean.consolidate;
        holder.tvRightConsolidateCount.setText(rightConsolidate + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);
        holder.title.setText(questionSetBean.name);

        // New listeners are attached on every bind, so the captured groupPosition always matches
        // the group this recycled row now shows.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.leftItemGroupOnClick(v,groupPosition);
            }
        });

        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.rightItemGroupOnClick(v,groupPosition);
            }
        });

        // Float division, then truncation toward zero: 3 of 8 gives 37, and 199 of 200 gives 99,
        // so 100 appears only when consolidate equals wrong. With wrong 0 and consolidate 0 the
        // division gives NaN, which casts to 0.
        int process = (int) (questionSetBean.consolidate * 100.0f / questionSetBean.wrong);
        holder.npbConsolidate.setProgress(process);
        // At 0 nothing is consolidated, so the left panel is removed. At 100 nothing remains, so
        // the right panel is removed. Any other value shows both panels.
        if (process == 0) {
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (process == 100) {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }

        // A group with a null or empty child list gets a plain 3dp round dot and no line. Other
        // groups get round_sub when expanded or round_add when collapsed, both tinted themeA1. The
        // line below the dot shows only while the group is expanded, linking it to the child rows.
        if (questionSetBean.questionVolumeBeanList == null || questionSetBean.questionVolumeBeanList.size() == 0) {
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.ivDot.setImageDrawable(drawable);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            if (isExpanded) {
                Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                holder.ivDot.setImageDrawable(drawable);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                holder.ivDot.setImageDrawable(drawable);
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_wrong_lv1, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Child rows draw both a top and a bottom line in the theme colour, and use the gray6
        // background to stand apart from group rows.
        holder.bottomLine.setBackgroundColor(Style.themeA1);
        holder.topLine.setBackgroundColor(Style.themeA1);
        holder.llContainer.setBackgroundColor(Style.gray6);

        holder.title.setTextColor(Style.gray1);
        holder.title.setTextSize(sp30);

        holder.tvLeftConsolidate.setTextColor(Style.gray2);
        holder.tvLeftConsolidate.setTextSize(sp20);

        holder.tvLeftConsolidateUnit.setTextColor(Style.gray2);
        holder.tvLeftConsolidateUnit.setTextSize(sp20);

        holder.tvLeftConsolidateCount.setTextColor(Style.green1);
        holder.tvLeftConsolidateCount.setTextSize(sp40);

        holder.tvRightConsolidate.setTextColor(Style.gray2);
        holder.tvRightConsolidate.setTextSize(sp20);

        holder.tvRightConsolidateUnit.setTextColor(Style.gray2);
        holder.tvRightConsolidateUnit.setTextSize(sp20);

        holder.tvRightConsolidateCount.setTextColor(Style.red1);
        holder.tvRightConsolidateCount.setTextSize(sp40);

        // Children always get the plain dot because they cannot expand.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.ivDot.setImageDrawable(drawable);

        // Counts, progress and panel visibility follow the same rules as getGroupView, but read
        // this QuestionVolumeBean.
        QuestionVolumeBean questionVolumeBean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
        holder.tvLeftConsolidateCount.setText(questionVolumeBean.consolidate + "");
        int rightConsolidate = questionVolumeBean.wrong - questionVolumeBean.consolidate;
        holder.tvRightConsolidateCount.setText(rightConsolidate + "");
        holder.npbConsolidate.setUnreachedBarColor(Style.red1);
        holder.npbConsolidate.setReachedBarColor(Style.green1);
        holder.title.setText(questionVolumeBean.name);

        // Child taps report both positions, captured again on each bind so recycled rows stay
        // correct.
        holder.llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.leftItemChildOnClick(v, groupPosition, childPosition);
            }
        });

        holder.llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userWrongsItemOnClicklistener.rightItemChildOnClick(v, groupPosition, childPosition);
            }
        });

        int process = (int) (questionVolumeBean.consolidate * 100.0f / questionVolumeBean.wrong);
        holder.npbConsolidate.setProgress(process);
        if (process == 0) {
            holder.llWrongLeftConsolidate.setVisibility(View.GONE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        } else if (process == 100) {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.GONE);
        } else {
            holder.llWrongLeftConsolidate.setVisibility(View.VISIBLE);
            holder.llWrongRightConsolidate.setVisibility(View.VISIBLE);
        }


        // The last child hides its bottom line so the connecting line stops at that row.
        if (isLastChild) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Returning true makes child rows selectable, so the ExpandableListView can pass their clicks
     * to a child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for group rows. ButterKnife.bind fills the annotated fields from the inflated view by
     * id.
     */
    static class ViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for child rows. It has the same fields as ViewHolder plus topLine.
     */
    static class ChildViewHolder {
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_left_consolidate)
        TextView tvLeftConsolidate;
        @BindView(R.id.tv_left_consolidate_count)
        TextView tvLeftConsolidateCount;
        @BindView(R.id.tv_left_consolidate_unit)
        TextView tvLeftConsolidateUnit;
        @BindView(R.id.ll_wrong_left_consolidate)
        LinearLayout llWrongLeftConsolidate;
        @BindView(R.id.tv_right_consolidate)
        TextView tvRightConsolidate;
        @BindView(R.id.tv_right_consolidate_count)
        TextView tvRightConsolidateCount;
        @BindView(R.id.tv_right_consolidate_unit)
        TextView tvRightConsolidateUnit;
        @BindView(R.id.ll_wrong_right_consolidate)
        LinearLayout llWrongRightConsolidate;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        @BindView(R.id.npb_consolidate)
        NumberProgressBar npbConsolidate;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives taps on the left and right count panels of group and child rows, together with the
     * positions of the tapped row.
     */
    public interface UserWrongsItemOnClicklistener{
        void leftItemGroupOnClick(View v, int groupPosition);

        void rightItemGroupOnClick(View v, int groupPosition);

        void leftItemChildOnClick(View v, int groupPosition, int childPosition);

        void rightItemChildOnClick(View v, int groupPosition, int childPosition);
    }

    /**
     * Must be called before any panel is tapped, because the click handlers call this listener
     * without a null check.
     */
    public void setUserWrongsItemOnClicklistener(UserWrongsItemOnClicklistener userWrongsItemOnClicklistener) {
        this.userWrongsItemOnClicklistener = userWrongsItemOnClicklistener;
    }


}
