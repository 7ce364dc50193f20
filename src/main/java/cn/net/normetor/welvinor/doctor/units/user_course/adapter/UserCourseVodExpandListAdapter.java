/*
 * Fills an expandable list of course video groups and their child items. Each row shows a title, a
 * subtitle with time and progress, a progress ring and a tappable exercise button. Settings read
 * once from the area JSON in the constructor (a click command type and parameter, an icon and two
 * progress labels) are shared by every row. The group bean's type decides whether a group row is
 * drawn as a playable section or as an expandable chapter header. Tapping an exercise button
 * writes that item's id into the shared command parameter and runs the command on the activity.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_course.model.UserCourseVodBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {

    private List<UserCourseVodBean> userCourseVodBeanList;
    private Activity activity;
    private String cmdType;
    private String param;
    private String iconUrl;
    private String text1;
    private String text2;

    /**
     * Reads the click command from the nested cmd_click object and passes the icon through the app
     * style's iconStr before use. text1 and text2 are the labels for zero and non-zero progress.
     */
    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> userCourseVodBeanList, Activity activity, String areaData) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        this.activity = activity;
        JSONObject obj = JsonUtil.toJSONObject(areaData);
        cmdType = JsonUtil.getJsonData(obj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(obj, "cmd_click.param");
        iconUrl = JsonUtil.getJsonData(obj, "icon");
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(obj, "text1");
        text2 = JsonUtil.getJsonData(obj, "text2");
    }

    /**
     * Returns a copy of param with the node at options.constructParam.id set to the given id,
     * built by Pdu.dp.updateNode.
     */
    private String genParam(String param, int id) {
        return Pdu.dp.updateNode(param, "options.constructParam.id", id);
    }

    @Override
    public int getGroupCount() {
        return userCourseVodBeanList == null ? 0 : userCourseVodBeanList.size();
    }

    /**
     * A group whose child list is null counts as having zero children.
     */
    @Override
    public int getChildrenCount(int i) {
        List<UserCourseVodBean.ChildBean> childBeans = userCourseVodBeanList.get(i).child;
        return childBeans == null ? 0 : childBeans.size();
    }

    @Override
    public UserCourseVodBean getGroup(int i) {
        return userCourseVodBeanList.get(i);
    }

    /**
     * Returns null instead of throwing when the group has no child list, but an index past the end
     * of a present list still throws.
     */
    @Override
    public UserCourseVodBean.ChildBean getChild(int i, int i1) {
        List<UserCourseVodBean.ChildBean> childBeans = userCourseVodBeanList.get(i).child;
        return childBeans == null ? null : childBeans.get(i1);
    }

    /**
     * Group and child ids are the positions themselves, so an id refers to whatever item sits at
     * that position.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; the holder stored as the view's
        // tag avoids repeating the findViewById lookups when a view is reused.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UserCourseVodBean vodBean = userCourseVodBeanList.get(i);

        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.tv_title.setText(vodBean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Type 1 shows the group itself as a section with a progress ring and an exercise button.
        // Any other type is a chapter header that shows an expand marker and number_text instead.
        if (vodBean.type == 1) {
            //item是小节
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // Zero progress shows text1 alone; otherwise text2 is followed by the percentage, so a
            // process of 40 gives text2 + "40%". The subtitle is then the time, two spaces and
            // that label.
            String process = vodBean.process == 0 ? text1 : text2 + vodBean.process + "%";
            holder.tv_subtitle.setText(vodBean.time + "  " + process);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
            // A new listener is bound on every call so that it captures this row's bean. The
            // generated string is stored back into the shared param field, so each later click,
            // from any row, starts from the last result.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    param = genParam(param, vodBean.id);
                    Pdu.cmd.run(activity, cmdType, param);
                }
            });
        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.tv_subtitle.setText(vodBean.number_text);
            holder.fl_exercise.setVisibility(View.INVISIBLE);
            // b is the expanded state. An expanded chapter shows the round_sub icon with
            // bottom_line visible and underline gone; a collapsed chapter shows round_add with
            // underline visible.
            if (b) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


    @Override
    public View getChildView(int i, int i1, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Reads the child list without the null check that getChild uses.
        final UserCourseVodBean.ChildBean childBean = userCourseVodBeanList.get(i).child.get(i1);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setTextColor(Style.gray1);
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.iv_dot.setImageDrawable(drawable);
        // Uses the same label rule as group sections: 0 shows text1, and any other value shows
        // text2 plus the percentage, so 75 gives text2 + "75%".
        String process = childBean.process == 0 ? text1 : text2 + childBean.process + "%";
        holder.tv_subtitle.setText(childBean.time + "  " + process);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, holder.iv_doexercise);
        // The last child of a group hides both separators and every other child shows them. Both
        // are set on each bind because views are reused.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        // As with the section button, a click writes this child's id into the shared param field
        // before running the command.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                param = genParam(param, childBean.id);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Stores the given list reference itself and redraws; the area settings read in the
     * constructor stay unchanged.
     */
    public void setNewData(List<UserCourseVodBean> userCourseVodBeanList) {
        this.userCourseVodBeanList = userCourseVodBeanList;
        notifyDataSetChanged();
    }

    /**
     * Caches a group row's child views; the holder is stored as the row's tag and reused when the
     * row is recycled.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Does the same for child rows; ll_container is looked up by the fl_container id.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        View bottom_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }
}
