/*
 * Shows a list of exams in a RecyclerView, one row per ExamBean, with labels, icons and click
 * commands taken from a JSON style string parsed once in the constructor. Each bind compares one
 * fixed current time in seconds with the exam's start and submit times, then routes the row to
 * setNoStart, setExaming or setEnd, which fill in the time range, button and status line. Course,
 * teacher and question-count lookups read the JSON objects given to setJsonObject. Clicks run Pdu
 * commands built from the styled templates with this exam's numbers written in.
 */
package cn.net.normetor.welvinor.doctor.units.exam_item.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.exam_item.model.ExamBean;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;
import cn.net.normetor.welvinor.doctor.utils.TimeUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExamItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only the most recently bound row and is overwritten on every onBindViewHolder call.
     */
    private ListViewHolder holder;
    private List<ExamBean> list;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private SharedPreferencesHelper sp;
    private String recommendText1;
    private String recommendText2;
    private String finishText1;
    private String finishText2;
    private String finishText3;
    private String finishBtn;
    private String doexamBtn;
    private String continueText1;
    private String continueBtn;
    private String nostartText1;
    private String nostartText2;
    private String nostartBtn;
    private String notBtn;
    private String rmCmdType;
    private String rmCmdParam;
    private String btnCmdType;
    private String btnCmdParam;
    private JSONObject teacherObj;
    private JSONObject coursObj;
    /**
     * Current time in seconds, set once in the constructor and compared with the bean start and
     * submit times.
     */
    private Long time = 0l;
    private JSONObject coverQuestionObj;
    private final String MDTimeFormat = "MM-dd HH:mm";

    private String doexamText1;//共XX题
    private String doexamText2;

    private String icon1;
    private String icon2;
    GradientDrawable gdTheme;
    GradientDrawable gdGray;

    public ExamItemAdapter(Context context, List<ExamBean> list, String style) {
        this.list = list;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        bindJsonData(style);
        sp = new SharedPreferencesHelper(context, "common");
        // The stored serverTime in milliseconds, or the device clock if none is stored, is divided
        // by 1000, and the uptime in seconds is added. For example, 1,700,000,000,000 ms and 3,600
        // s of uptime give 1,700,003,600. The value does not advance while this adapter lives.
        time = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis()) / 1000;
        time += SystemClock.elapsedRealtime()/1000;
        // Two rounded outline backgrounds are built once and shared by all rows: the theme-colored
        // stroke marks an active button, and the gray one marks an exam that ended without an
        // attempt.
        gdTheme = new GradientDrawable();
        gdTheme.setColor(Style.white1);
        gdTheme.setCornerRadius(60);
        gdTheme.setStroke(2, Style.themeA1);
        gdGray = new GradientDrawable();
        gdGray.setColor(Style.white1);
        gdGray.setCornerRadius(60);
        gdGray.setStroke(2, Style.gray2);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_exam_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        final ExamBean bean = list.get(position);
        this.holder.tvExamName.setText(bean.getName());
        // With start 100 and submit 200, a time of 50 selects not started, 150 selects in
        // progress, and 250 selects ended. A submit time of 0 means no end, so any time at or
        // after the start falls to the last branch and is still shown as in progress.
        if (time < bean.getStart_time()) {//未经历考试
            Glide.with(SkbApp.getmContext()).load(icon1).into(this.holder.vDot);
            setNoStart(this.holder, bean);
        } else if (time >= bean.getStart_time() && time < bean.getSubmit_time()) {//考试中
            Glide.with(SkbApp.getmContext()).load(icon2).into(this.holder.vDot);
            setExaming(this.holder, bean);
        } else if (time >= bean.getSubmit_time()) {//考试结束
            if (bean.getSubmit_time() != 0) {
                Glide.with(SkbApp.getmContext()).load(icon1).into(this.holder.vDot);
                setEnd(this.holder, bean);
            } else {
                Glide.with(SkbApp.getmContext()).load(icon2).into(this.holder.vDot);
                setExaming(this.holder, bean);
            }
        }

        // A T_id of "0" means the exam has no recommendation. Otherwise the course is looked up by
        // C_no and the teacher by T_id. If the course is missing, the block is hidden so a
        // recycled row cannot keep an old recommendation.
        if (bean.getT_id().equals("0")) {//无推荐课程
            this.holder.llRecommend.setVisibility(View.GONE);
        } else {//有推荐课程
            // Fails with a NullPointerException if setJsonObject has not yet supplied coursObj.
            JSONObject course = coursObj.getJSONObject(bean.getC_no());
            if (course != null) {
                String name = course.getString("name");
                this.holder.tvRecommend.setText(recommendText1 + name);
                JSONObject teac = teacherObj.getJSONObject(bean.getT_id());
                String imgUrl = teac.getString("portrait");
                Glide.with(SkbApp.getmContext()).load(imgUrl).into(this.holder.ivHead);
                this.holder.tvRecommendBtn.setText(recommendText2);
                this.holder.llRecommend.setVisibility(View.VISIBLE);
            } else {
                this.holder.llRecommend.setVisibility(View.GONE);
            }
        }

        // The first row hides v1 and every other row shows it; both branches are needed because
        // rows are recycled.
        if (position == 0) {
            this.holder.v1.setVisibility(View.INVISIBLE);
        } else {
            this.holder.v1.setVisibility(View.VISIBLE);
        }


        // Listeners are replaced on every bind and capture this position's bean, so a recycled row
        // never fires a command for the exam it showed before.
        this.holder.tvRecommendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, rmCmdType, genParamCno(rmCmdParam, bean.getC_no()));
            }
        });
        this.holder.tvStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(context, btnCmdType, genParamQvNo(btnCmdParam, bean.getQv_no(), bean.getSeid()));
            }
        });
    }

    /**
     * The question total comes from coverQuestionObj keyed by Qv_no and replaces every "-" in
     * doexamText1. For example, a total of "20" fills each dash with 20. Exercise time is divided
     * by 60, so 5400 shows as 90 before doexamText2.
     */
    private void setNoStart(ListViewHolder holder, ExamBean bean) {
        String startTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String submitTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        holder.tvExamTime.setText(startTime + " ~ " + submitTime);
        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        holder.tvStartExam.setText(nostartBtn);
        holder.tvExamStatus.setTextColor(Style.gray2);
        String QuestionTotal = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no()).getString("questiontotal");
        String text1 = doexamText1.replace("-", QuestionTotal);
        holder.tvExamStatus.setText(text1 + " | " + bean.getExercise_time() / 60 + doexamText2);
    }

    /**
     * The status decides what an open exam shows: null means not yet attempted, "0" means left
     * partway, and "1" means already submitted, which hands off to setEnd.
     */
    private void setExaming(ListViewHolder holder, ExamBean bean) {
        setTime(holder, bean);
        holder.tvStartExam.setTextColor(Style.themeA1);
        holder.tvStartExam.setBackground(gdTheme);
        if (bean.getStatus() == null) {//未开始
            holder.tvStartExam.setText(doexamBtn);
            holder.tvExamStatus.setTextColor(Style.gray2);
            String QuestionTotal = JsonUtil.getJSONObject(coverQuestionObj, bean.getQv_no()).getString("questiontotal");
            String text1 = doexamText1.replace("-", QuestionTotal);
            holder.tvExamStatus.setText(text1 + " | " + bean.getExercise_time() / 60 + doexamText2);
        } else if (bean.getStatus().equals("0")) {//中途退出
            holder.tvStartExam.setText(continueBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            holder.tvExamStatus.setText(continueText1);
        } else if (bean.getStatus().equals("1")) {//已交卷
            setEnd(holder, bean);
        }
    }

    /**
     * Reached either after the submit time or from setExaming for a submitted paper. In the second
     * case the time range is still shown through setTime. Score and ranking both null means the
     * exam was never taken, which gets the gray button. A ranking of "0" is shown as no ranking.
     */
    private void setEnd(ListViewHolder holder, ExamBean bean) {
        if (time >= bean.getSubmit_time()) {
            holder.tvExamTime.setText(finishText1);
        } else {
            setTime(holder, bean);
        }
        if (bean.getScore() == null && bean.getRanking() == null) {//未参与过
            holder.tvStartExam.setTextColor(Style.gray2);
            holder.tvStartExam.setBackground(gdGray);
            holder.tvStartExam.setText(finishText1);
            holder.tvExamStatus.setTextColor(Style.gray2);
            holder.tvExamStatus.setText(notBtn);
        } else {
            holder.tvStartExam.setTextColor(Style.themeA1);
            holder.tvStartExam.setBackground(gdTheme);
            holder.tvStartExam.setText(finishBtn);
            holder.tvExamStatus.setTextColor(Style.themeA1);
            if (bean.getRanking().equals("0")) {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：暂无排名");
            } else {
                holder.tvExamStatus.setText(finishText2 + "：" + bean.getScore() + "\t\t" + finishText3 + "：" + bean.getRanking());
            }
        }
    }

    /**
     * A time of 0 means unset. Only a start gives just the start time, no start gives empty text,
     * and both give "start ~ submit" in MM-dd HH:mm form.
     */
    private void setTime(ListViewHolder holder, ExamBean bean) {
        String startTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getStart_time()), MDTimeFormat);
        String submitTime = TimeUtils.getStrTimeFormat(String.valueOf(bean.getSubmit_time()), MDTimeFormat);
        if (bean.getStart_time() == 0 && bean.getSubmit_time() != 0) {
            holder.tvExamTime.setText("");
        } else if (bean.getStart_time() != 0 && bean.getSubmit_time() == 0) {
            holder.tvExamTime.setText(startTime);
        } else if (bean.getStart_time() == 0 && bean.getSubmit_time() == 0) {
            holder.tvExamTime.setText("");
        } else {
            holder.tvExamTime.setText(startTime + " ~ " + submitTime);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Fields are package-private so the generated ExamItemAdapter$ListViewHolder_ViewBinding can
     * assign them when ButterKnife.bind runs.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvRecommend;
        TextView tvRecommendBtn;
        LinearLayout llRecommend;
        TextView tvExamName;
        TextView tvExamStatus;
        TextView tvExamTime;
        TextView tvStartExam;

        View v1;
        ImageView vDot;
        View v2;

        public ListViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Reads every label, command and icon from the style JSON by dotted path, once per adapter.
     * Icon names are then resolved through SkbApp.style.iconStr before Glide loads them.
     */
    private void bindJsonData(String jsonString) {
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonString);
        recommendText1 = JsonUtil.getJsonData(jsonObject, "recommend.text1");
        recommendText2 = JsonUtil.getJsonData(jsonObject, "recommend.text2");

        finishText1 = JsonUtil.getJsonData(jsonObject, "finished.text1");
        finishText2 = JsonUtil.getJsonData(jsonObject, "finished.text2");
        finishText3 = JsonUtil.getJsonData(jsonObject, "finished.text3");
        finishBtn = JsonUtil.getJsonData(jsonObject, "finished.btn.label");

        doexamText1 = JsonUtil.getJsonData(jsonObject, "doexam.text1");
        doexamText2 = JsonUtil.getJsonData(jsonObject, "doexam.text2");
        doexamBtn = JsonUtil.getJsonData(jsonObject, "doexam.btn.label");

        continueText1 = JsonUtil.getJsonData(jsonObject, "continue.text1");
        continueBtn = JsonUtil.getJsonData(jsonObject, "continue.btn.label");

        nostartText1 = JsonUtil.getJsonData(jsonObject, "not_started.text1");
        nostartText2 = JsonUtil.getJsonData(jsonObject, "not_started.text2");
        nostartBtn = JsonUtil.getJsonData(jsonObject, "not_started.btn.label");

        notBtn = JsonUtil.getJsonData(jsonObject, "not_participation.btn.label");

        rmCmdType = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.cmdType");
        rmCmdParam = JsonUtil.getJsonData(jsonObject, "recommend.cmd_click.param");

        btnCmdType = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.cmdType");
        btnCmdParam = JsonUtil.getJsonData(jsonObject, "btn_click.cmd_click.param");

        icon1 = JsonUtil.getJsonData(jsonObject, "not_started.icon");
        icon1 = SkbApp.style.iconStr(icon1);
        icon2 = JsonUtil.getJsonData(jsonObject, "continue.icon");
        icon2 = SkbApp.style.iconStr(icon2);
    }

    /**
     * Writes the course number into options.constructParam.no of the recommend command template
     * and returns the resulting JSON string.
     */
    private String genParamCno(String param1, String cno) {
        return Pdu.dp.updateNode(param1, "options.constructParam.no", cno);
    }

    private String genParamQvNo(String param1, String qvNo, String seidNo) {
        String json1 = Pdu.dp.updateNode(param1, "options.constructParam.qv_no", qvNo);
        // Applied to json1, not param1, so the result carries both qv_no and se_id.
        String json2 = Pdu.dp.updateNode(json1, "options.constructParam.se_id", seidNo);
        return json2;
    }

    /**
     * Must run before any row with a recommendation or a not-started or open state is bound, since
     * those paths dereference these objects.
     */
    public void setJsonObject(JSONObject teacherObj, JSONObject coursObj, JSONObject coverQuestionObj) {
        this.teacherObj = teacherObj;
        this.coursObj = coursObj;
        this.coverQuestionObj = coverQuestionObj;
    }
}
