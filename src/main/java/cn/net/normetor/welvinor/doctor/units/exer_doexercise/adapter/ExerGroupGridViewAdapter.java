/*
 * Renders each question of an exercise group as a square grid cell that shows its 1-based number
 * and is coloured by answer status. Sizes are computed once in the constructor from the app style,
 * screen density and screen width, and each getView reuses them. Cells are recycled through a
 * ViewHolder kept in the view's tag.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter;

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

public class ExerGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {
  private Context mContext;
  private int layoutResourceId;
  /**
   * getView reads items from this field, which setGridData replaces.
   */
  private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
  private final int sp30;
  private final int dp30;
  private final int gridW;

  public ExerGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData) {
    super(mContext, layoutResourceId, mGridData);
    this.mContext = mContext;
    this.layoutResourceId = layoutResourceId;
    this.mGridData = mGridData;
    sp30 = SkbApp.style.fontsize(30, false);
    // Corner radius for the cell background: 25 dp in pixels, for example 75 px at density 3.
    dp30 = DensityUtil.dp2px(mContext, 25);
    // One eighth of the screen width, truncated: a 1080 px wide screen gives 135 px cells, so
    // eight fit across a full-width grid.
    gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
  }

  public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
    this.mGridData = mGridData;
    notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      // Casts the context to Activity, so the adapter must be built with an Activity; any other
      // Context throws ClassCastException here.
      LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
      convertView = inflater.inflate(layoutResourceId, parent, false);
      holder = new ViewHolder();
      holder.textView = (TextView) convertView.findViewById(R.id.tv_question_num);
      holder.itemGridGroup = (FrameLayout) convertView.findViewById(R.id.item_grid_group);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Set on every bind, whether the view is new or recycled, which keeps each cell a gridW by
    // gridW square.
    holder.itemGridGroup.setLayoutParams(new AbsListView.LayoutParams(gridW, gridW));
    ExerGroupBean.QuestionBean item = mGridData.get(position);
    // The index is zero-based; the + 1 is done on ints before the string concatenation, so index 4
    // shows "5".
    holder.textView.setText(item.groupQuestionIndex+1 + "");
    // setTextSize reads this number in sp units.
    holder.textView.setTextSize(sp30);
    // Code 0 gives a grey outline on white, 1 green and 2 red; any other code leaves whatever
    // background and text colour the recycled view last had.
    switch (item.answerStatusCode) {
      case 0:
        Drawable drawable0 = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
        holder.textView.setBackground(drawable0);
        holder.textView.setTextColor(Style.gray2);
        break;
      case 1:
        Drawable drawable1 = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
        holder.textView.setBackground(drawable1);
        holder.textView.setTextColor(Style.green1);
        break;
      case 2:
        Drawable drawable2 = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
        holder.textView.setBackground(drawable2);
        holder.textView.setTextColor(Style.red1);
        break;
    }

    return convertView;
  }

  private class ViewHolder {
    TextView textView;
    FrameLayout itemGridGroup;
  }
}
