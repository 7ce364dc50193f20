package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.QuestionVolumeBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import java.util.List;

/**
 * 收藏、笔记按题库（组）与试卷（子项）列出的数目，点右侧图标进入练习或笔记列表；noteType: mynote / updnote / favorited / wrong
 */
public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private List<QuestionSetBean> nwFdata;
    private final String noteType;
    private final String iconUrl;
    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View v, int groupPosition);

        void rightIconItemChildOnClick(View v, int groupPosition, int childPosition);
    }

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata, String noteType) {
        this.activity = activity;
        this.nwFdata = nwFdata;
        this.noteType = noteType;
        iconUrl = SkbApp.style.icon("favorited".equals(noteType) ? "doexercise" : "showlist");
    }

    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        this.nwFdata = nwFdata;
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;
    }

    private int count(int noted, int updnoted, int favorited, int wrong) {
        switch (noteType) {
            case "mynote":
                return noted;
            case "updnote":
                return updnoted;
            case "favorited":
                return favorited;
            default:
                return wrong;
        }
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<QuestionVolumeBean> list = nwFdata.get(groupPosition).questionVolumeBeanList;
        return list == null ? 0 : list.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QuestionSetBean set = getGroup(groupPosition);
        View view = bind(convertView, set.name, count(set.noted, set.updnoted, set.favorited, set.wrong), Style.white1);
        ImageView ivDot = (ImageView) view.findViewById(R.id.iv_dot);
        View bottomLine = view.findViewById(R.id.bottom_line);
        if (getChildrenCount(groupPosition) == 0) {
            ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            int icon = isExpanded ? R.drawable.round_sub : R.drawable.round_add;
            ivDot.setImageDrawable(DrawableUtil.tintDrawable(
                    ResourcesCompat.getDrawable(activity.getResources(), icon, null), Style.themeA1));
            bottomLine.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        }
        view.findViewById(R.id.top_line).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QuestionVolumeBean volume = getChild(groupPosition, childPosition);
        View view = bind(convertView, volume.name, count(volume.noted, volume.updnoted, volume.favorited, volume.wrong), Style.gray6);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(
                DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        view.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.ll_note_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightIconItemOnClicklistener != null) {
                    rightIconItemOnClicklistener.rightIconItemChildOnClick(v, groupPosition, childPosition);
                }
            }
        });
        return view;
    }

    /** 一行：标题、数目、右侧图标 */
    private View bind(View view, String name, int count, int background) {
        if (view == null) {
            view = View.inflate(activity, R.layout.item_qv_lv1, null);
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        title.setText(name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvCount.setText("" + count);
        tvCount.setTextColor(Style.themeA1);
        tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        ((LinearLayout) view.findViewById(R.id.ll_container)).setBackgroundColor(background);
        view.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        view.findViewById(R.id.bottom_line).setBackgroundColor(Style.themeA1);
        view.findViewById(R.id.top_line).setBackgroundColor(Style.themeA1);
        CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, (ImageView) view.findViewById(R.id.iv_icon));
        return view;
    }
}
