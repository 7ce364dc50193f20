/*
 * Builds the rows of a two-level expandable list of course videos. Groups are
 * UserCourseVodDetailBean entries, and children come from each group's child list. The constructor
 * reads an icon URL and two label texts from a JSON string, and both row methods share them. A
 * group of type 1 is drawn as a playable row with a progress ring and a play button. Any other
 * group is a section header with an expand or collapse icon, and every child is drawn as a
 * playable row. Clicks on a play button go to the registered PlayBtnListener with the row's
 * positions, and setNewData swaps the data and redraws.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.adapter;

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
import cn.net.normetor.welvinor.doctor.model.UserCourseVodDetailBean;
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

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * Used as the context for inflating both row layouts.
     */
    private Activity activity;
    /**
     * May be null, which getGroupCount reports as zero groups.
     */
    private List<UserCourseVodDetailBean> list;
    private PlayBtnListener playBtnListener;
    /**
     * Play-button icon URL, resolved once in the constructor and loaded again for every playable
     * row.
     */
    private String iconUrl;
    /**
     * text1 is shown when progress is zero; text2 is the label placed before a non-zero
     * percentage.
     */
    private String text1;
    private String text2;

    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity, String entity) {
        this.list = list;
        this.activity = activity;
        // The entity string is read as JSON with the keys "icon", "text1" and "text2". The icon
        // value is then passed through the app style's iconStr before it is stored.
        JSONObject entity1 = JsonUtil.toJSONObject(entity);
        iconUrl = JsonUtil.getJsonData(entity1, "icon");
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(entity1, "text1");
        text2 = JsonUtil.getJsonData(entity1, "text2");
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return (child == null) ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {

        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return (child == null) ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions and child ids are the child positions within their
        // group.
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
        ViewHolder h;
        // A layout is inflated only when there is no recycled view. Its subviews are cached in a
        // ViewHolder kept as the view's tag, and later binds reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
            h = new ViewHolder();
            h.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            h.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            h.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            h.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            h.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            h.bottom_line = convertView.findViewById(R.id.bottom_line);
            h.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            h.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            h.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            h.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = h;
        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);
        // Because rows are recycled, each branch below sets every visibility, color and image it
        // relies on. Otherwise a header row could keep the play button of the playable row it was
        // reused from.
        h.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.tv_title.setText(vodBean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        h.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        holder.underline.setBackgroundColor(Style.gray4);

        // Type 1 marks a group that is itself playable: the small dot is shown, and the
        // header-style expand icon container is hidden.
        if (vodBean.type == 1) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);

            String progress;
            // Progress 0 shows text1 alone. Otherwise the text is ":" + text2 + percentage + "%";
            // for example, process 45 gives ":" + text2 + "45%". The subtitle is the video time,
            // two spaces, then this text.
            if (vodBean.process == 0) {
                progress = text1;
            } else {
                progress = ":" + text2 + vodBean.process + "%";
            }
            holder.tv_subtitle.setText(vodBean.time + "  " + progress);
            h.fl_exercise.setVisibility(View.VISIBLE);
            // A round drawable in the theme color, with its size argument given as 3 dp converted
            // to pixels for the device.
            Drawable temp = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(temp);
            holder.underline.setVisibility(View.VISIBLE);
            holder.donut_process.setProgress(vodBean.process);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // The icon loads asynchronously. When it arrives, it is tinted gray2 if this entry's
            // play button is used and themeA1 otherwise, then set on the holder captured at bind
            // time.
            Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                    holder.iv_doexercise.setImageDrawable(drawable);
                }
            });
            // A used play button is disabled and its title turns the theme color; an unused one
            // stays clickable with a gray1 title.
            holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
            if (vodBean.btnPlayIsUsed) {
                holder.tv_title.setTextColor(Style.themeA1);
            } else {
                holder.tv_title.setTextColor(Style.gray1);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. If none is set, the click does nothing.
            holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playBtnListener != null) {
                        playBtnListener.groupClick(groupPosition);
                    }
                }
            });
        } else {
            // Non-type-1 groups act as section headers: the subtitle shows number_text, and the
            // play frame is hidden but still takes up its space.
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);

            holder.tv_title.setTextColor(Style.gray1);
            holder.tv_subtitle.setText(vodBean.number_text);
            h.fl_exercise.setVisibility(View.INVISIBLE);
            // An expanded header shows the tinted round_sub icon and its bottom line, and hides
            // the underline. A collapsed one shows round_add and the underline instead.
            if (isExpanded) {
                Drawable temp = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                temp = DrawableUtil.tintDrawable(temp, Style.themeA1);
                holder.iv_dot.setImageDrawable(temp);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable temp = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                temp = DrawableUtil.tintDrawable(temp, Style.themeA1);
                holder.iv_dot.setImageDrawable(temp);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use the same inflate-once-and-tag pattern with their own layout and
        // ChildViewHolder.
        ChildViewHolder h = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
            h = new ChildViewHolder();
            h.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            h.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            h.bottom_line = convertView.findViewById(R.id.bottom_line);
            h.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            h.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            h.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            h.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            h.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            h.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(h);
        } else {
            h = (ChildViewHolder) convertView.getTag();
        }
        final ChildViewHolder holder = h;
        // Every child is bound as a playable entry, with the same progress text, ring, icon tint
        // and enabled rules as a type 1 group.
        final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.ll_container.setBackgroundColor(Style.gray6);
        //圆点加载
        Drawable temp = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(temp);

        String progress;
        if (childBean.process == 0) {
            progress = text1;
        } else {
            progress = ":" + text2 + childBean.process + "%";
        }
        holder.tv_subtitle.setText(childBean.time + "  " + progress);
        holder.tv_subtitle.setTextColor(Style.gray2);
        h.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

        holder.underline.setBackgroundColor(Style.gray4);
        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        Glide.with(SkbApp.getmContext()).load(iconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                drawable = DrawableUtil.tintDrawable(drawable, childBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                holder.iv_doexercise.setImageDrawable(drawable);
            }
        });
        // The last child in a group hides both separator lines; every other child shows them.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);
        if (childBean.btnPlayIsUsed) {
            holder.tv_title.setTextColor(Style.themeA1);
        } else {
            holder.tv_title.setTextColor(Style.gray1);
        }
        // The click reports both positions, captured when the row was bound.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener != null) {
                    playBtnListener.childClick(groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * The list reference is replaced rather than copied, and notifyDataSetChanged makes the list
     * view query the counts and rows again. Passing null leaves zero groups.
     */
    public void setNewData(List<UserCourseVodDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children report as selectable, so the list view still delivers child-click events
        // for child rows.
        return true;
    }

    /**
     * Caches the group row's subviews so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        View bottom_line;
        View underline;
        LinearLayout ll_dot;
        ImageView iv_dot;
        ImageView iv_dot2;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
    }

    /**
     * Caches a child row's subviews in the same way; its container is bound from the fl_container
     * id as a LinearLayout.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        View bottom_line;
        View underline;
        LinearLayout ll_container;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and null stops click
     * forwarding.
     */
    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * groupClick fires only for type 1 groups, and childClick fires for any child whose play frame
     * is enabled.
     */
    public interface PlayBtnListener {
        void groupClick(int groupPosition);

        void childClick(int groupPosition, int childPosition);
    }

    /**
     * Returns constructParam with the value at "options.constructParam.id" set to id, as produced
     * by Pdu.dp.updateNode.
     */
    private String genParam(String constructParam, String id) {
        return Pdu.dp.updateNode(constructParam, "options.constructParam.id", id);
    }
}
