/*
 * Binds one question group of an exam summary list: a header line with the group title and
 * question count, and a grid of question numbers filled by ExamGroupGridViewAdapter. The owner
 * must call setAnswerCode before binding, because setData reads action and, in parse mode, the
 * per-group score list. Taps on the grid or on the wrong-parse text go to listeners set from
 * outside, along with this holder's adapter position as the group index.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;
import cn.net.normetor.welvinor.doctor.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean>{
    private Context context;
    private MyGridView grid_question_number;
    private final LinearLayout ll_header_group;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;
    /**
     * Scores as text, one per group, indexed by adapter position; they are read only when action
     * is "parse".
     */
    private List<String> answerCode;
    /**
     * The mode string, either "submit", "parse" or another value, which is also passed to each
     * grid adapter.
     */
    private String action;

    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);
        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28,false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28,false));
        tv_wrong_parse.setTextColor(Style.themeA1);

        // The tap is ignored when no listener is set; otherwise the group index is the holder's
        // current adapter position.
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });

        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(gridItemOnClickListener!= null){

                    // The grid cell's own position and id go along with the group index, so the
                    // receiver can tell which question in which group was tapped.
                    gridItemOnClickListener.gridItemOnClick(parent,view,position, id, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean bean) {
        // action must be non-null here, or equals throws. For example, in parse mode a groupTitle
        // "A" with 5 questions and an answerCode entry "8" gives "A5题共得分8分", while submit and any
        // other mode both show "A5题".
        if (action .equals("submit")) {
            tv_group_title.setText(bean.groupTitle + bean.questionListInfo.size() + "题");
        } else if (action .equals("parse")) {
            tv_group_title.setText(bean.groupTitle  + bean.questionListInfo.size() + "题共得分" + answerCode.get(getAdapterPosition()) + "分");
        }else {
            tv_group_title.setText(bean.groupTitle  + bean.questionListInfo.size() + "题");
        }

        // A new grid adapter is built on every bind, so a recycled holder shows only this group's
        // questions.
        ExamGroupGridViewAdapter adapter = new ExamGroupGridViewAdapter(context, R.layout.item_grid_group,  bean.questionListInfo, action);
        grid_question_number.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    /**
     * Both values stay until the next call and apply to every later setData on this holder.
     */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    /*
     * 小组条目点击
     * */
    public interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    /*
     * 解析点击
     * */
    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int groupPosition);
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }
}
