/*
 * Fills a GridView with round numbered cells, one per question of an exercise group, shown outside
 * the question pager. Each cell shows the question's overall number and is colored by its answer
 * status. The action code chooses between a submit palette and a result palette. Rows are recycled
 * through a ViewHolder kept in the row's tag, and each cell is a square one eighth of the screen
 * wide.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题vp外的 试题组成详情的 gridview
 */
public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    private int gridW;
    private String action;

    /**
     * Text size comes from the app style for 30, and the corner radius comes from 25 dp. Both are
     * computed once in the constructor.
     */
    private final int sp30;
    private final int dp30;

    public ExamGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData, String actionCode) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.action = actionCode;

        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);

        // Cell edge length: for example, a screen 1080 px wide gives 135 px squares.
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    /**
     * 对数据重新赋值
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        // getView reads this new list, and the grid is asked to redraw right away.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context must be an Activity, because the inflater is taken from it.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = (FrameLayout) row.findViewById(R.id.item_grid_group);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Layout params are set on every bind, so new and recycled cells get the same square size.
        holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));

        ExerGroupBean.QuestionBean dataItem = mGridData.get(position);
        // The overall number is the group's start offset plus the index inside the group, counted
        // from one. For example, startIndex 10 and groupQuestionIndex 2 show 13.
        holder.textView.setText("" + (dataItem.startIndex + dataItem.groupQuestionIndex + 1));
        holder.textView.setTextSize(sp30);

        // Status 0 draws a gray outlined cell. Statuses 1 and 2 both turn blue when action is
        // submit; otherwise 1 is green and 2 is red. Any other code leaves the cell's earlier
        // colors in place, and on a recycled row those are the colors of its previous question.
        // action must be non-null for codes 1 and 2.
        switch (dataItem.answerStatusCode) {
            case 0:
                Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);//圆角
                holder.textView.setBackground(drawable0);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                if (action.equals("submit")){
                    Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);//圆角
                    holder.textView.setBackground(drawable1);
                    holder.textView.setTextColor(Style.blue1);
                }else {
                    Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);//圆角
                    holder.textView.setBackground(drawable1);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2:
                if (action.equals("submit")) {
                    Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);//圆角
                    holder.textView.setBackground(drawable2);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);//圆角
                    holder.textView.setBackground(drawable2);
                    holder.textView.setTextColor(Style.red1);
                }
                break;
        }

        return row;
    }

    private class ViewHolder {
        TextView textView;
        FrameLayout itemGridGroup;
    }
}
