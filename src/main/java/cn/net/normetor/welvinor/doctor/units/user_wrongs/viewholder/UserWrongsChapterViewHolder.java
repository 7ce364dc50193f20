package cn.net.normetor.welvinor.doctor.units.user_wrongs.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.widgets.NumberProgressBar;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 错题本的章节知识点：已巩固（左）与待巩固（右）的题数和巩固进度，点两边各自去练习
 */
public class UserWrongsChapterViewHolder extends BaseViewHolder<PointBean> {

    private final ImageView ivDot;
    private final View bottomLine, topLine;
    private final TextView title;
    private final TextView tvLeftConsolidate, tvLeftConsolidateCount, tvLeftConsolidateUnit;
    private final TextView tvRightConsolidate, tvRightConsolidateCount, tvRightConsolidateUnit;
    private final LinearLayout llWrongLeftConsolidate, llWrongRightConsolidate, llContainer;
    private final NumberProgressBar npbConsolidate;
    private ErvOnItemClickListener ervOnItemClickListener;

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View v, int position);

        void rightItemERVOnClick(View v, int position);
    }

    public UserWrongsChapterViewHolder(ViewGroup parent, Context context, String chapterKey) {
        super(parent, R.layout.item_wrong_lv1);
        ivDot = $(R.id.iv_dot);
        bottomLine = $(R.id.bottom_line);
        topLine = $(R.id.top_line);
        title = $(R.id.title);
        tvLeftConsolidate = $(R.id.tv_left_consolidate);
        tvLeftConsolidateCount = $(R.id.tv_left_consolidate_count);
        tvLeftConsolidateUnit = $(R.id.tv_left_consolidate_unit);
        tvRightConsolidate = $(R.id.tv_right_consolidate);
        tvRightConsolidateCount = $(R.id.tv_right_consolidate_count);
        tvRightConsolidateUnit = $(R.id.tv_right_consolidate_unit);
        llWrongLeftConsolidate = $(R.id.ll_wrong_left_consolidate);
        llWrongRightConsolidate = $(R.id.ll_wrong_right_consolidate);
        llContainer = $(R.id.ll_container);
        npbConsolidate = $(R.id.npb_consolidate);

        int sp20 = SkbApp.style.fontsize(20, false);
        int sp40 = SkbApp.style.fontsize(40, false);
        bottomLine.setBackgroundColor(Style.themeA1);
        topLine.setBackgroundColor(Style.themeA1);
        llContainer.setBackgroundColor(Style.gray6);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        for (TextView tv : new TextView[]{tvLeftConsolidate, tvLeftConsolidateUnit, tvRightConsolidate, tvRightConsolidateUnit}) {
            tv.setTextColor(Style.gray2);
            tv.setTextSize(sp20);
        }
        tvLeftConsolidateCount.setTextColor(Style.green1);
        tvLeftConsolidateCount.setTextSize(sp40);
        tvRightConsolidateCount.setTextColor(Style.red1);
        tvRightConsolidateCount.setTextSize(sp40);
        npbConsolidate.setUnreachedBarColor(Style.red1);
        npbConsolidate.setReachedBarColor(Style.green1);
        ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F)));

        llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) ervOnItemClickListener.leftItemERVOnClick(v, getDataPosition());
            }
        });
        llWrongRightConsolidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervOnItemClickListener != null) ervOnItemClickListener.rightItemERVOnClick(v, getDataPosition());
            }
        });
    }

    public void setErvOnItemClickListener(ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    @Override
    public void setData(PointBean data) {
        int consolidate = data.comprehensive.allConsolidate;
        int wrong = data.comprehensive.allWrong;
        title.setText(data.name);
        tvLeftConsolidateCount.setText(consolidate + "");
        tvRightConsolidateCount.setText((wrong - consolidate) + "");
        int process = (int) (consolidate * 100.0f / wrong);
        npbConsolidate.setProgress(process);
        llWrongLeftConsolidate.setVisibility(process == 0 ? View.GONE : View.VISIBLE);
        llWrongRightConsolidate.setVisibility(process == 100 ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(data.isEnd ? View.INVISIBLE : View.VISIBLE);
    }
}
