/*
 * Shows an exam leaderboard in a RecyclerView, one row per ExamRankingBean.ListBean. Each row gets
 * a score with a unit suffix, a name and a circular avatar. Ranks one to three also get a
 * background image, and rows from the fourth on get a divider. A row whose rank equals the current
 * user's rank shows that number and a fixed label instead of a nickname. The icons for ranks one
 * to three are read once from the page JSON and passed through the app style.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.GlideCircleTransform;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamRankingBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExamRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Points to the most recently bound holder; only onBindViewHolder uses it.
     */
    private ListViewHolder holder;
    private List<ExamRankingBean.ListBean> list;
    private LayoutInflater mLayoutInflater;
    private String fen;
    private int ranking;
    /**
     * Background image sources for ranks 1, 2 and 3, resolved once in the constructor.
     */
    private String icon1,icon2,icon3;

    /**
     * fen is appended after each score, and ranking is the rank to highlight, compared against
     * each row's own rank.
     */
    public ExamRankingAdapter(Context mContext, List<ExamRankingBean.ListBean> list, String fen,int ranking,
                              JSONObject pagesData) {
        this.mContext = mContext;
        this.list = list;
        this.fen = fen;
        this.ranking = ranking;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Each icon is read from data.pages.cover.area_introduction.ranking.iconN in pagesData and
        // then converted by the style helper.
        icon1 = JsonUtil.getJsonData(pagesData, "data.pages.cover.area_introduction." +
                "ranking" + ".icon1");
        icon1 = SkbApp.style.iconStr(icon1);
        icon2 = JsonUtil.getJsonData(pagesData, "data.pages.cover.area_introduction." +
                "ranking" + ".icon2");
        icon2 = SkbApp.style.iconStr(icon2);
        icon3 = JsonUtil.getJsonData(pagesData, "data.pages.cover.area_introduction." +
                "ranking" + ".icon3");
        icon3 = SkbApp.style.iconStr(icon3);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_ranking, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        this.holder.tvName.setTextColor(Style.gray1);
        // For example, a score of 92 shows as 92 followed directly by fen.
        this.holder.tvScore.setText(list.get(position).getScore() + fen);
        this.holder.tvScore.setTextColor(Style.gray2);
        // The match is by rank value, not by position, so every row that has the user's rank gets
        // the highlight.
        if (ranking == list.get(position).getRanking()){
            this.holder.tvRanking.setTextColor(Style.themeA1);
            this.holder.tvRanking.setText(String.valueOf(ranking));
            this.holder.tvRanking.setVisibility(View.VISIBLE);
            this.holder.tvName.setText("我的排名");
        }else {
            this.holder.tvRanking.setVisibility(View.INVISIBLE);
            this.holder.tvName.setText(list.get(position).getNickname());
        }
        // Every branch sets visibility, so a recycled row never keeps an earlier image showing.
        // Ranks beyond 3 use GONE, so the row leaves no space for the background.
        if (list.get(position).getRanking() == 1){
            Glide.with(mContext).load(icon1).into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);
        }else if (list.get(position).getRanking() == 2){
            Glide.with(mContext).load(icon2).into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);
        }else if (list.get(position).getRanking() == 3){
            Glide.with(mContext).load(icon3).into(this.holder.ivBg);
            this.holder.ivBg.setVisibility(View.VISIBLE);
        }else {
            this.holder.ivBg.setVisibility(View.GONE);
        }
        // The avatar is loaded through the application context rather than the adapter's context,
        // and is cropped to a circle.
        Glide.with(SkbApp.getmContext()).load(list.get(position).getPortrait()).transform(new GlideCircleTransform(this.holder.ivHead.getContext())).into(this.holder.ivHead);
        // Positions 0 to 2 hide the divider, and from position 3, the fourth row, it is shown.
        if (position > 2){
            this.holder.line.setVisibility(View.VISIBLE);
        }else {
            this.holder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_ranking)
        TextView tvRanking;
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.line)
        View line;

        public ListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
