/*
 * Renders a two-level expandable list of question sets, where each row shows a name, done and
 * consolidation counts, a progress ring and an exercise button. The constructor reads the labels,
 * the button icon and the button's click command from a ui_data JSON string once. getGroupView and
 * getChildView then bind rows from qvArrangeList, reusing convertView through tagged holders. A
 * tap on a row's button writes that row's no into the shared param template and runs the
 * configured command through Pdu.cmd.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import cn.net.normetor.welvinor.doctor.model.QVArrangeBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private List<QVArrangeBean> qvArrangeList;
    private final String label1;
    private final String label2;
    /**
     * The exercise button icon is resolved once in the constructor and loaded again for every row
     * that shows a button.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Not final: each button click stores the genParam result back here, so one template is shared
     * by every group and child row.
     */
    private String param;

    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> initArrangeList, String ui_data) {
        super();
        this.activity = activity;

        qvArrangeList = initArrangeList;

        // Values are looked up by dotted paths such as area_left.label1. The btn_doexercise entry
        // is read as a string and parsed again before its icon and cmd_click fields are read.
        JSONObject json_ui_data = JsonUtil.toJSONObject(ui_data);

        label1 = JsonUtil.getJsonData(json_ui_data, "area_left.label1");

        label2 = JsonUtil.getJsonData(json_ui_data, "area_left.label2");

        JSONObject btn_doexercise = JsonUtil.toJSONObject(JsonUtil.getJsonData(json_ui_data, "area_right.btn_doexercise"));

        doexercise_url = JsonUtil.getJsonData(btn_doexercise, "icon");
        // The raw icon value is passed through the app style's iconStr before any row loads it.
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        cmdType = JsonUtil.getJsonData(btn_doexercise, "cmd_click.cmdType");

        param = JsonUtil.getJsonData(btn_doexercise, "cmd_click.param");

    }

    /**
     * Returns param with the options.constructParam.qvid node updated to qvid through
     * Pdu.dp.updateNode. The caller decides whether to keep the result.
     */
    private String genParam(String param, String qvid) {
        return Pdu.dp.updateNode(param, "options.constructParam.qvid", qvid);
    }

    @Override
    public int getGroupCount() {
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    /**
     * A null child list counts as zero children, so the list view never asks getChildView for that
     * group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return qvArrangeList.get(groupPosition).child == null ? 0 : qvArrangeList.get(groupPosition).child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    /**
     * Returns null when the list, the group or the group's child list is null. An out-of-range
     * position still throws from List.get.
     */
    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        if (qvArrangeList == null) return null;

        QVArrangeBean arrangeBean = qvArrangeList.get(groupPosition);

        if (arrangeBean == null) return null;

        if (arrangeBean.child == null) return null;

        return arrangeBean.child.get(childPosition);
    }

    /**
     * Positions double as ids, so child ids restart at 0 in each group.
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

    /**
     * Group rows come from item_point_lv0. On first creation each subview is looked up once and
     * the holder is stored as the view's tag, and recycled views fetch it back. Text, colours,
     * icons and visibility are set on every bind, because a recycled view may carry another
     * group's state.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.tv_done = convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);

        holder.title.setText(qvArrangeBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        // Shows label1, a full-width colon, then done over total: 3 done of 10 gives label1
        // followed by ：3/10.
        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);

        // A group is drawn as a leaf, with a solid dot, a progress ring and its own button, when
        // its type is 1 or it has no children. Any other group gets an add or sub toggle and a
        // hidden button.
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);

            Drawable bgdr = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(bgdr);
            holder.underline.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.VISIBLE);
            // Rounds the percent done half up: 7 of 18 gives 38.89, plus 0.5 is 39.39, cast to 39.
            // With questiontotal 0 the double division gives NaN when done is 0, which casts to 0.
            // Otherwise it gives Infinity, which casts to Integer.MAX_VALUE.
            int progress = (int) (qvArrangeBean.done * 100d / qvArrangeBean.questiontotal + 0.5);
            holder.donut_process.setProgress(progress);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            // The icon loads asynchronously as a bitmap, and the callback tints it with themeA1
            // and sets it on this captured holder; the anonymous class needs the final copy.
            final ViewHolder finalHolder = holder;
            Glide.with(SkbApp.getmContext())
                    .load(doexercise_url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable dr = DrawableUtil.bitmap2drawable(resource);
                            dr = DrawableUtil.tintDrawable(dr, Style.themeA1);
                            finalHolder.iv_doexercise.setImageDrawable(dr);
                        }
                    });

        } else {
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.INVISIBLE);

            // An expanded group shows the sub icon and the bottom line that joins it to its child
            // rows, and hides the underline. A collapsed group shows the add icon and the
            // underline instead.
            if (isExpanded) {
                Drawable subDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                subDrawable = DrawableUtil.tintDrawable(subDrawable, Style.themeA1);
                holder.iv_dot.setImageDrawable(subDrawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable addDr = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                addDr = DrawableUtil.tintDrawable(addDr, Style.themeA1);
                holder.iv_dot.setImageDrawable(addDr);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set again on every bind so it captures this row's bean. Each click
        // rewrites the shared param with this group's no and runs cmdType with it.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    /**
     * Child rows come from item_point_lv1 and always show a progress ring and an exercise button;
     * unlike groups, there is no leaf test.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.ll_container = convertView.findViewById(R.id.fl_container);
            holder.iv_dot = convertView.findViewById(R.id.iv_dot);
            holder.tv_done = convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // No null check is needed here, because this is only called for groups whose
        // getChildrenCount was above zero.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);

        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.ll_container.setBackgroundColor(Style.gray6);

        Drawable dr = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(dr);

        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));

        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);

        // Uses the same rounding as the group ring: 1 of 3 gives 33.33, plus 0.5 is 33.83, cast to
        // 33.
        int progress = (int) (childBean.done * 100d / childBean.questiontotal + 0.5);
        holder.donut_process.setProgress(progress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);

        final ChildViewHolder finalHolder = holder;
        Glide.with(SkbApp.getmContext())
                .load(doexercise_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable dr = DrawableUtil.bitmap2drawable(resource);
                        dr = DrawableUtil.tintDrawable(dr, Style.themeA1);
                        finalHolder.iv_doexercise.setImageDrawable(dr);
                    }
                });

        // The last child hides its vertical line and underline, so the connector ends at the
        // group's final row.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }

        // As with groups, the updated template is stored back in param before the command runs, so
        // the next click in any row starts from it.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the list by reference, not as a copy; notifyDataSetChanged makes the list view rebind
     * every visible row.
     */
    public void setNewData(List<QVArrangeBean> qvArrangeList) {
        this.qvArrangeList = qvArrangeList;
        notifyDataSetChanged();
    }

    /**
     * Holds the subviews of a group row, kept as the row view's tag so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView title;

        TextView tv_done;
        TextView tv_consolidate;

        ImageView iv_doexercise;
        DonutProgress donut_process;

        ImageView iv_dot;//竖线中间的点,round_add 或 round_sub
        ImageView iv_dot2;//无子节点时,实心点
        LinearLayout ll_dot;//容纳dot的容器
        View bottom_line;//展开的情况下出现的竖线

        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * Holds the subviews of a child row. ll_container is bound to the view with id fl_container.
     */
    static class ChildViewHolder {

        TextView title;

        LinearLayout ll_container;
        ImageView iv_dot;
        View bottom_line;

        TextView tv_done;
        TextView tv_consolidate;

        ImageView iv_doexercise;
        DonutProgress donut_process;

        FrameLayout fl_exercise;
        View underline;
    }
}
