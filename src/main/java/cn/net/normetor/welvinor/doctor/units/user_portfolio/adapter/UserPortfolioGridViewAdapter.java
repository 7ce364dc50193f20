/*
 * Fills a grid with one cell per ExerciseProgressBean, each showing a donut progress ring and a
 * label in the app's theme colors and font sizes. getView reuses recycled cells through a
 * ViewHolder kept in the view's tag, so the findViewById lookups run only when a cell is first
 * inflated.
 */
package cn.net.normetor.welvinor.doctor.units.user_portfolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.normetor.welvinor.doctor.widgets.DonutProgress;

public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {
    /**
     * Cell layout to inflate; it must contain the donut_process and tv_label views.
     */
    private int layoutResourceId;

    public UserPortfolioGridViewAdapter(Context context, int resource) {
        super(context, resource);
        layoutResourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){

            // The cast requires the adapter's context to be an Activity, or it throws
            // ClassCastException.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.donutProcess = (DonutProgress) convertView.findViewById(R.id.donut_process);
            viewHolder.tvLabel = (TextView) convertView.findViewById(R.id.tv_label);

            convertView.setTag(viewHolder);
        }else{

            // A recycled cell already carries its holder from the branch above.
            viewHolder = (ViewHolder) convertView.getTag();

        }
        ExerciseProgressBean progressBean = getItem(position);

        // Styling runs on every bind, so a recycled cell always gets the current theme values.
        viewHolder.donutProcess.setFinishedStrokeColor(Style.themeA1);
        viewHolder.donutProcess.setTextSize(SkbApp.style.fontsize(30,false));
        viewHolder.donutProcess.setSuffixTextSize(SkbApp.style.fontsize(14,false));
        viewHolder.donutProcess.setTextColor(Style.themeA1);
        // The bean's progress value is passed through unchanged.
        viewHolder.donutProcess.setProgress(progressBean.progress);

        viewHolder.tvLabel.setTextSize(SkbApp.style.fontsize(28,false));
        viewHolder.tvLabel.setTextColor(Style.gray2);
        viewHolder.tvLabel.setText(progressBean.label);

        return convertView;
    }

    /**
     * Caches a cell's two child views so they are looked up only once.
     */
    private class ViewHolder{
       DonutProgress donutProcess;
       TextView tvLabel;

    }
}
