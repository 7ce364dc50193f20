/*
 * Feeds ExerGroupBean items into an EasyRecyclerView list in which each row is an
 * ExamAnswerViewHolder. The adapter holds the answer codes, the action string and two click
 * listeners, and hands them to every holder as it is created. The holder, not the adapter, then
 * reacts to grid taps and wrong-answer parse taps.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.normetor.welvinor.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean>{
    private Context context;
    private List<String> answerCode;
    private String action;
    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    /**
     * answerCode and action are kept as given and passed to every holder this adapter creates.
     */
    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    /**
     * Listeners are copied into the holder at creation time. A listener set after some holders
     * already exist reaches only the holders created later.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        ExamAnswerViewHolder holder = new ExamAnswerViewHolder(parent, context);
        holder.setAnswerCode(answerCode, action);
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view,
                             int position, long id, int questionNum);
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int position);
    }
}
