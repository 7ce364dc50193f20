/*
 * Binds one exercise group to a list row. The header shows the group's title, plus a wrong-answer
 * analysis button when any of its questions has status code 2. The grid below lists the group's
 * questions. The constructor looks up the views and wires both click paths once, while setData
 * runs on every bind. Each click goes to an optional listener set by the owner, together with the
 * row's adapter position, so the owner can tell which group was tapped.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {

    private Context context;
    private MyGridView grid_question_number;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;
    /**
     * Both listeners are optional; while one is unset, taps on the matching view do nothing.
     */
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;
    private final LinearLayout ll_header_group;

    public interface GridItemOnClickListener {
        /**
         * position is the tapped question's index inside the grid; group is this row's adapter
         * position in the outer list.
         */
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int group);
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public interface WrongParseOnClickListener {
        /**
         * Receives the adapter position of the row whose analysis button was tapped.
         */
        void wrongParseOnClick(int position);
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public ExerSummaryViewHolder(ViewGroup parent,Context context) {
        // Inflates item_summary_group into the parent; the $ lookups below only work because that
        // layout holds these ids.
        super(parent,R.layout.item_summary_group);
        this.context=context;
        grid_question_number=$(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title=$(R.id.tv_group_title);
        tv_wrong_parse=$(R.id.tv_wrong_parse);


        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(wrongParseOnClickListener!=null){
                    // The position is read when the tap happens, so it names whatever row this
                    // holder is bound to at that moment.
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });
        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(gridItemOnClickListener!=null){
                    gridItemOnClickListener.gridItemOnClick(parent,view,position,id,getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        tv_group_title.setText(data.groupTitle);
        // Stops at the first question with status 2, since one is enough to show the button; for
        // statuses [1,2,1] the loop exits at index 1.
        boolean isWrongParse0 = false;
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            // 是否做错
            if (data.questionListInfo.get(i).answerStatusCode == 2) {
                isWrongParse0 = true;
                break;
            }
        }

        if (isWrongParse0) {//显示错题解析按钮
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else {
            // INVISIBLE rather than GONE keeps the button's space reserved in the header.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }


        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // group's questions.
        ExerGroupGridViewAdapter groupGridViewAdapter = new ExerGroupGridViewAdapter(context, R.layout.item_grid_group, data.questionListInfo);
        grid_question_number.setAdapter(groupGridViewAdapter);
        groupGridViewAdapter.notifyDataSetChanged();

    }

}
