package cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.ExamRankingAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.adapter.ExamScoreAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamGroupBean;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.model.ExamRankingBean;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.util.ExamBlockUtil;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;
import cn.net.normetor.welvinor.doctor.utils.TimeUtils;
import cn.net.normetor.welvinor.doctor.widgets.TableView;
import cn.net.normetor.welvinor.doctor.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 考试封面：一张试卷（type normal）或一场专项考试（type special，有考试安排）的说明、
 * 参与人数、我的成绩与排名；开始、继续考试，查看解析
 ******************************************************************************/

public class ExamCoverActivity extends BaseActivity {

    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;
    RecyclerView rvScore;
    RecyclerView rvRanking;
    TextView tvRankingTitle;

    private final String MDTimeFormat = "MM-dd HH:mm";
    private String pb_unitData;
    private JSONObject unitObj;
    private String type;
    private String qv_key;
    private String se_id;
    private String use_exam_id;
    private JSONObject volume;
    private JSONObject specialExam;
    private JSONObject process;
    /* 右下按钮：开始 0 / 继续 1，null 不可点 */
    private String continues;
    private String nextSeId;

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initData(Bundle bundle) {
        JSONObject param = JsonUtil.toJSONObject(unit.constructParam);
        qv_key = JsonUtil.getJsonData(param, "qv_no");
        se_id = JsonUtil.getJsonData(param, "se_id");
        type = TextUtils.isEmpty(se_id) ? "normal" : "special";
        if (type.equals("normal")) {
            se_id = null;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        rvScore = (RecyclerView) view.findViewById(R.id.rv_score);
        rvRanking = (RecyclerView) view.findViewById(R.id.rv_ranking);
        tvRankingTitle = (TextView) view.findViewById(R.id.tv_ranking_title);
        rvScore.setLayoutManager(new LinearLayoutManager(this));
        rvRanking.setLayoutManager(new LinearLayoutManager(this));
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvContent.setTextColor(Style.gray2);
        tvExamTime.setTextColor(Style.gray1);
        tvCanyuNum.setTextColor(Style.gray2);
        tvSchedule.setTextColor(Style.themeA1);
        tvLastTime.setTextColor(Style.gray2);
        tvUseTime.setTextColor(Style.gray2);
        tvNextExam.setTextColor(Style.themeA1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvRightBottom.setTextColor(Style.white1);
        tableView.setStyle(Style.gray1, Style.gray4, SkbApp.style.fontsize(26, false));
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!ExamBlockUtil.getInstance().isCheck(se_id)) {
                        ExamBlockUtil.getInstance().add(se_id);
                    }
                } else {
                    ExamBlockUtil.getInstance().delete(se_id);
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String apiResult) {
        this.pb_unitData = pb_unitData;
        unitObj = JsonUtil.toJSONObject(pb_unitData);
        if (type.equals("special")) {
            specialExam = Pdu.dp.getJsonObject("p.special_exam." + se_id);
            if (specialExam == null) {
                failInfo(cover("not_found"));
                return;
            }
            qv_key = specialExam.getString("qv_no");
            use_exam_id = specialExam.getString("id");
            process = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + use_exam_id);
        } else {
            process = Pdu.dp.getJsonObject("p.user.process.exam.volume." + qv_key);
        }
        volume = Pdu.dp.getJsonObject("p.question_volume." + qv_key);
        if (volume == null) {
            failInfo(cover("not_found"));
            return;
        }
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(cover("topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(cover("topbar.btn_right.icon")), Style.gray2, ivTopbarRight);
        bindInfo();
        bindProgress();
        bindButtons();
    }

    private String cover(String path) {
        return JsonUtil.getJsonData(unitObj, "data.pages.cover." + path);
    }

    /* 服务器时间（秒） */
    private long now() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "common");
        long serverTime = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis());
        return (serverTime + SystemClock.elapsedRealtime()) / 1000;
    }

    private String minutes(long seconds) {
        return seconds / 60 + cover("area_info.minute");
    }

    private void bindInfo() {
        String minute = cover("area_info.minute");
        long examTime;
        if (type.equals("special")) {
            tvTopbarTitle.setText(specialExam.getString("name"));
            tvContent.setText(specialExam.getString("summary"));
            examTime = specialExam.getLongValue("exercise_time");
            long start = specialExam.getLongValue("start_time");
            long submit = specialExam.getLongValue("submit_time");
            String time = TimeUtils.getStrTimeFormat(String.valueOf(start), MDTimeFormat);
            if (submit != 0) {
                time += " ~ " + TimeUtils.getStrTimeFormat(String.valueOf(submit), MDTimeFormat);
            }
            tvExamTime.setText(cover("area_info.time") + time);
            llBlock.setVisibility(View.VISIBLE);
            tvBlockLabel.setText(cover("area_block.label"));
            tvBlockDesc.setText(cover("area_block.desc"));
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(cover("area_block.icon")), Style.themeA1, ivBlock);
            switchBtn.setChecked(ExamBlockUtil.getInstance().isCheck(se_id));
            tvCanyuNum.setVisibility(View.VISIBLE);
            tvCanyuNum.setText(cover("area_introduction.canyu").replace("-", specialExam.getString("participants")));
            bindNextExam();
        } else {
            tvTopbarTitle.setText(volume.getString("name"));
            tvContent.setText(volume.getString("summary"));
            examTime = volume.getLongValue("exam_time");
            tvExamTime.setText(cover("area_info.duration") + minutes(examTime));
            llBlock.setVisibility(View.GONE);
            tvCanyuNum.setVisibility(View.GONE);
            tvNextExam.setVisibility(View.GONE);
        }
        JSONArray labels = JsonUtil.toJSONArray(cover("area_info.table"));
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{labels.getString(0), labels.getString(1), labels.getString(2), labels.getString(3)});
        rows.add(new String[]{volume.getString("questiontotal"), volume.getString("exam_score"), volume.getString("pass_score"),
                examTime == 0 ? cover("area_info.no_limit") : examTime / 60 + minute});
        tableView.setData(rows);
        tvExplainTitle.setText(cover("area_explain.title"));
        tvExplainContent.setText(cover("area_explain.text"));
    }

    /* 下一场：同一考试安排中开始时间在本场之后最近的一场 */
    private void bindNextExam() {
        JSONObject all = Pdu.dp.getJsonObject("p.special_exam");
        long start = specialExam.getLongValue("start_time");
        nextSeId = null;
        long best = Long.MAX_VALUE;
        for (String key : all.keySet()) {
            long s = all.getJSONObject(key).getLongValue("start_time");
            if (s > start && s < best) {
                best = s;
                nextSeId = key;
            }
        }
        if (nextSeId == null) {
            tvNextExam.setVisibility(View.GONE);
        } else {
            tvNextExam.setVisibility(View.VISIBLE);
            tvNextExam.setText(cover("area_introduction.next_exam") + all.getJSONObject(nextSeId).getString("name")
                    + "  " + TimeUtils.getStrTimeFormat(String.valueOf(best), MDTimeFormat));
        }
    }

    private String status() {
        return process == null ? null : process.getString("status");
    }

    private void bindProgress() {
        String status = status();
        if (status == null) {
            tvSchedule.setText(cover("area_introduction.schedule.none"));
            tvUseTime.setVisibility(View.GONE);
        } else {
            if (status.equals("1")) {
                tvSchedule.setText(cover("area_introduction.schedule.finished").replace("-", process.getString("score")));
            } else {
                tvSchedule.setText(cover("area_introduction.schedule.continue"));
            }
            tvUseTime.setVisibility(View.VISIBLE);
            tvUseTime.setText(cover("area_introduction.use_time") + TimeUtils.getStrDiff(String.valueOf(process.getLongValue("used_time") * 1000)));
        }
        // 各组得分
        List<ExamGroupBean> groups = new ArrayList<>();
        JSONArray groupScore = process == null ? null : process.getJSONArray("group_score");
        JSONArray volumeGroups = volume.getJSONArray("groups");
        if ("1".equals(status) && groupScore != null && volumeGroups != null) {
            for (int i = 0; i < volumeGroups.size() && i < groupScore.size(); i++) {
                ExamGroupBean bean = new ExamGroupBean();
                bean.label = volumeGroups.getJSONObject(i).getString("title");
                bean.defen = cover("area_introduction.group.defen");
                bean.myScore = groupScore.getString(i);
                bean.zongfen = volumeGroups.getJSONObject(i).getString("score");
                bean.score = cover("area_introduction.group.score");
                groups.add(bean);
            }
        }
        rvScore.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        rvScore.setAdapter(new ExamScoreAdapter(this, groups));
        // 考试时间进度
        if (type.equals("special")) {
            long now = now();
            long start = specialExam.getLongValue("start_time");
            long submit = specialExam.getLongValue("submit_time");
            if (now < start) {
                tvLastTime.setText(cover("area_introduction.last_time.not_started") + left(start - now));
            } else if (submit == 0 || now < submit) {
                tvLastTime.setText(submit == 0 ? "" : cover("area_introduction.last_time.examing") + left(submit - now));
            } else {
                tvLastTime.setText(cover("area_introduction.last_time.finished"));
            }
            bindRanking();
        } else {
            tvLastTime.setVisibility(View.GONE);
            tvRankingTitle.setVisibility(View.GONE);
            rvRanking.setVisibility(View.GONE);
        }
    }

    /* 剩余时间：天 + 时分秒 */
    private String left(long seconds) {
        String ms = String.valueOf(seconds * 1000);
        return TimeUtils.getStrDiffNoTv(ms) + TimeUtils.getStrDiff(String.valueOf(seconds * 1000 % (24 * 3600 * 1000L)));
    }

    private void bindRanking() {
        ExamRankingBean rankingBean = JsonUtil.toJSONObject(specialExam.getJSONObject("ranking"), ExamRankingBean.class);
        int ranking = process == null ? 0 : process.getIntValue("ranking");
        String title = cover("area_introduction.ranking.title");
        if (ranking != 0) {
            title += "    " + cover("area_introduction.ranking.mine").replace("-", String.valueOf(ranking));
        }
        tvRankingTitle.setText(title);
        List<ExamRankingBean.ListBean> list = rankingBean == null || rankingBean.getList() == null
                ? new ArrayList<ExamRankingBean.ListBean>() : rankingBean.getList();
        rvRanking.setAdapter(new ExamRankingAdapter(this, list, cover("area_introduction.ranking.unit"), ranking, unitObj));
    }

    private void bindButtons() {
        String status = status();
        boolean finished = "1".equals(status);
        tvLeftBottom.setText(cover("btns.parse"));
        tvLeftBottom.setEnabled(finished);
        tvLeftBottom.setTextColor(finished ? Style.themeA1 : Style.gray3);
        String label;
        continues = null;
        if (type.equals("special")) {
            long now = now();
            long submit = specialExam.getLongValue("submit_time");
            if (now < specialExam.getLongValue("start_time")) {
                label = cover("btns.not_started");
            } else if (finished) {
                label = cover("btns.finished");
            } else if (submit != 0 && now >= submit) {
                label = cover("btns.ended");
            } else if ("0".equals(status)) {
                label = cover("btns.continue");
                continues = "1";
            } else {
                label = cover("btns.start");
                continues = "0";
            }
        } else if ("0".equals(status)) {
            label = cover("btns.continue");
            continues = "1";
        } else {
            label = finished ? cover("btns.again") : cover("btns.start");
            continues = "0";
        }
        tvRightBottom.setText(label);
        tvRightBottom.setEnabled(continues != null);
        tvRightBottom.setBackgroundColor(continues != null ? Style.themeA1 : Style.gray3);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                share();
                break;
            case R.id.tv_right_bottom:
                if (continues != null) {
                    startExam();
                }
                break;
            case R.id.tv_left_bottom:
                if ("1".equals(status())) {
                    lookExam();
                }
                break;
            case R.id.tv_next_exam:
                if (nextSeId != null) {
                    JSONObject next = Pdu.dp.getJsonObject("p.special_exam." + nextSeId);
                    String param = Pdu.dp.updateNode(cover("next_exam.cmd_click.param"), "options.constructParam.qv_no", next.getString("qv_no"));
                    param = Pdu.dp.updateNode(param, "options.constructParam.se_id", nextSeId);
                    Pdu.cmd.run(this, cover("next_exam.cmd_click.cmdType"), param);
                }
                break;
        }
    }

    /* 考试页只读本地单元数据（封面可由调用方以 Server 方式构造） */
    private void putUnit(Intent intent) {
        unit.construct = LOCAL;
        intent.putExtra("unit", unit);
    }

    private String examGroup() {
        JSONArray groups = volume.getJSONArray("groups");
        return groups == null ? "[]" : groups.toJSONString();
    }

    private void startExam() {
        Intent intent = new Intent(this, ExamDoexamActivity.class);
        putUnit(intent);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("action", "doexam");
        intent.putExtra("continues", continues);
        intent.putExtra("use_exam_id", use_exam_id);
        intent.putExtra("examGroup", examGroup());
        if (type.equals("special")) {
            intent.putExtra("examSubmitTime", String.valueOf(specialExam.getLongValue("submit_time") * 1000));
            long exerciseTime = specialExam.getLongValue("exercise_time");
            intent.putExtra("exercise_time", exerciseTime == 0 ? null : String.valueOf(exerciseTime));
        } else {
            long examTime = volume.getLongValue("exam_time");
            intent.putExtra("exam_time", examTime == 0 ? null : String.valueOf(examTime));
        }
        startActivityForResult(intent, 1);
    }

    private void lookExam() {
        Intent intent = new Intent(this, ExamParseActivity.class);
        putUnit(intent);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("action", "answer");
        intent.putExtra("use_time", process.getLongValue("used_time"));
        intent.putExtra("examGroup", examGroup());
        startActivityForResult(intent, 1);
    }

    private void share() {
        JSONObject shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_exam");
        if (shareConfig == null) {
            return;
        }
        JSONObject options = new JSONObject();
        options.put("title", shareConfig.getString("title").replace("[title]", tvTopbarTitle.getText().toString()));
        options.put("description", shareConfig.getString("content"));
        options.put("thumbUrl", shareConfig.getString("img"));
        options.put("shareUrl", CommonUtil.spellShareUrl(this, shareConfig.getString("url"), type.equals("special") ? se_id : qv_key));
        JSONObject params = new JSONObject();
        params.put("widget", "share_page");
        params.put("options", options);
        Pdu.cmd.run(this, "openWidget", params.toJSONString());
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }
}
