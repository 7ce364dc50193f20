/*
 * Supplies an expandable list of exam sections (groups) and their sub-items (children) built from
 * QVArrangeExamBean data, styled with Style colours and SkbApp.style font sizes. The exam_config
 * JSON is read once in the constructor for the score labels, the exercise icon and one click
 * command shared by all rows. A group with type 1 or no children acts as a leaf with its own
 * exercise button; other groups show a marker that follows their expanded state. Tapping an
 * exercise button writes the row's no into the shared param and runs the command through
 * Pdu.cmd.run. setNewData swaps the list and redraws.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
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
import cn.net.normetor.welvinor.doctor.model.QVArrangeExamBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private List<QVArrangeExamBean> qvArrangeList;
    /**
     * The exercise icon is resolved once through SkbApp.style.iconStr and reused by every row.
     */
    private String doexercise_url;
    /**
     * Not final: each exercise click replaces it with the updated string, so later clicks start
     * from the last written value.
     */
    private String param;
    private final String cmdType;
    /**
     * Score labels: status "1" shows label1 + score + label2, and status "0" shows label3.
     */
    private final String label1;
    private final String label2;
    private final String label3;

    /**
     * The dotted keys are paths handed to JsonUtil.getJsonData. area_right.btn_exam is read as
     * text and parsed again to reach its icon and cmd_click fields.
     */
    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String exam_config) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject jsonObject = JsonUtil.toJSONObject(exam_config);
        label1 = JsonUtil.getJsonData(jsonObject, "area_left.text1");
        label2 = JsonUtil.getJsonData(jsonObject, "area_left.text2");
        label3 = JsonUtil.getJsonData(jsonObject, "area_left.text3");
        JSONObject btnObjec = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "area_right.btn_exam"));
        doexercise_url = JsonUtil.getJsonData(btnObjec, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnObjec, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnObjec, "cmd_click.param");
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups. getChildrenCount and getGroup index the list directly
        // and rely on it being set whenever a group exists.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports no children, which also makes it a leaf in
        // getGroupView.
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null at the first missing level instead of throwing.
        if (qvArrangeList == null) {
            return null;
        }
        QVArrangeExamBean qvArrangeExamBean = qvArrangeList.get(groupPosition);
        if (qvArrangeExamBean == null) {
            return null;
        }
        if (qvArrangeExamBean.child == null) {
            return null;
        }
        return qvArrangeExamBean.child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returning false tells the list they do not survive
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Asks Pdu.dp.updateNode to set the options.constructParam.qv_no node of the param JSON string
     * to no, and returns the resulting string.
     */
    private String genParam(String param, String no) {
        param = Pdu.dp.updateNode(param, "options.constructParam.qv_no", no);
        return param;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Holder pattern: a recycled row brings its holder from the tag, so every view state set
        // below must be written in both branches to clear what the previous row left.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_exam0, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = (View) convertView.findViewById(R.id.bottom_line);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        QVArrangeExamBean qvArrangeExamBean = qvArrangeList.get(groupPosition);

        viewHolder.title.setText(qvArrangeExamBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        viewHolder.desc.setTextColor(Style.gray1);

        viewHolder.underline.setBackgroundColor(Style.gray4);
        // For example, label1 "Score: ", score 85 and label2 " pts" give "Score: 85 pts" for
        // status "1".
        if (qvArrangeExamBean.status == null) {
            viewHolder.desc.setVisibility(View.GONE);
        } else if (qvArrangeExamBean.status.equals("0")) {
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.desc.setText(label3);
        } else if (qvArrangeExamBean.status.equals("1")) {
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.desc.setText(this.label1 + qvArrangeExamBean.score + this.label2);
        }

        // Leaf row: ll_dot is hidden, and iv_dot2 shows a round theme-coloured drawable built from
        // 3dp converted to pixels. The exercise button and underline are shown.
        if (qvArrangeExamBean.type == 1 || qvArrangeExamBean.child == null || qvArrangeExamBean.child.size() == 0) {
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            viewHolder.fl_exercise.setVisibility(View.VISIBLE);

            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(drawable);
            viewHolder.underline.setVisibility(View.VISIBLE);
            ViewHolder finalViewHolder = viewHolder;
            // The icon loads asynchronously as a bitmap and is tinted with the theme colour when
            // ready; finalViewHolder is the holder the callback writes into.
            Glide.with(SkbApp.getmContext()).load(doexercise_url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            finalViewHolder.iv_doexercise.setImageDrawable(drawable);
                        }
                    });


        } else {
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            viewHolder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded: tinted round_sub drawable, bottom_line shown, underline hidden. Collapsed:
            // tinted round_add drawable, bottom_line hidden, underline shown.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(drawable);
                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(drawable);
                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);
            }
        }

        // Set on every bind so the listener captures the bean now shown in this recycled row.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the updated string back into the shared field before running the command,
                // so the next click from any row starts from it.
                param = genParam(param, qvArrangeExamBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            viewHolder = new ChildViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = (View) convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ChildViewHolder) convertView.getTag();
        // Background and divider colours come from Style on each bind rather than from the layout.
        viewHolder.ll_container.setBackgroundColor(Style.gray6);
        viewHolder.underline.setBackgroundColor(Style.gray4);
        QVArrangeExamBean qvArrangeExamBean = qvArrangeList.get(groupPosition);
        // child is not null-checked here; the list asks for child views only after
        // getChildrenCount reported at least one, which requires a non-null child list.
        QVArrangeExamBean.ChildBean childBean = qvArrangeExamBean.child.get(childPosition);

        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        viewHolder.title.setText(childBean.name);
        viewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        viewHolder.desc.setTextColor(Style.gray1);
        if (childBean.status == null) {
            viewHolder.desc.setVisibility(View.GONE);
        } else if (childBean.status.equals("0")) {
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.desc.setText(label3);
        } else if (childBean.status.equals("1")) {
            viewHolder.desc.setVisibility(View.VISIBLE);
            viewHolder.desc.setText(this.label1 + childBean.score + this.label2);
        }

        // Child rows bind the exercise icon through CommonUtil.bindImgWithColor with the theme
        // colour, instead of the inline Glide load used for groups.
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, viewHolder.iv_doexercise);

        // Like the group button, this writes childBean.no into the shared param and runs the
        // configured command.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    /**
     * Views of a group row, found once and kept in the row's tag.
     */
    static class ViewHolder {
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        View underline;
    }

    /**
     * Views of a child row, kept in the row's tag the same way.
     */
    static class ChildViewHolder {
        TextView title;
        TextView desc;
        LinearLayout ll_container;
        ImageView iv_dot;
        View underline;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
    }

    /**
     * Keeps the given list reference as is and refreshes the visible rows; passing null empties
     * the list.
     */
    public void setNewData(List<QVArrangeExamBean> qvArrangeExamBeans) {
        this.qvArrangeList = qvArrangeExamBeans;
        this.notifyDataSetChanged();

    }


}
