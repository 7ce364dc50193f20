/*
 * Lists exam scores by group in a RecyclerView, one row per ExamGroupBean. Each row shows the
 * group label and one line joining the earned score and the full score, each after its caption
 * string.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamGroupBean;

import java.util.List;

public class ExamScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the most recently bound holder; only onBindViewHolder uses it.
     */
    private ListViewHolder holder;
    private List<ExamGroupBean> list;
    private LayoutInflater mLayoutInflater;

    public ExamScoreAdapter(Context mContext, List<ExamGroupBean> list) {
        this.mContext = mContext;
        this.list = list;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_score, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        this.holder.tv.setText(list.get(position).label);
        // The parts are joined in this order: defen, myScore, a slash, zongfen, then score. For
        // example, myScore 80 and score 100 give the defen caption, 80, "/", the zongfen caption
        // and 100.
        this.holder.tv2.setText(list.get(position).defen + list.get(position).myScore + "/" + list.get(position).zongfen + list.get(position).score);
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv2)
        TextView tv2;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
