package cn.net.normetor.welvinor.doctor.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exam_item.adapter.ExamItemAdapter;
import cn.net.normetor.welvinor.doctor.units.exam_item.model.ExamBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 考试列表：当前科目的专项考试，按开考时间排列，带我的考试状态、成绩与排名
 */
public class ExamItemActivity extends BaseActivity {

    private TextView tvTopbarTitle;
    private ImageView ivTopbarLeft;
    private RecyclerView rvExam;
    private TextView tvNoitem;
    private String btnLeftCmdType;
    private String btnLeftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        tvTopbarTitle = (TextView) view.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = (ImageView) view.findViewById(R.id.iv_topbar_left);
        rvExam = (RecyclerView) view.findViewById(R.id.rv_exam);
        tvNoitem = (TextView) view.findViewById(R.id.tv_noitem);
        rvExam.setLayoutManager(new LinearLayoutManager(this));
        view.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        view.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String apiResult) {
        JSONObject unitObj = JsonUtil.toJSONObject(pb_unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param");
        tvNoitem.setText(JsonUtil.getJsonData(unitObj, "data.area_list.noitem.text"));

        List<ExamBean> list = new ArrayList<>();
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONObject exams = Pdu.dp.getJsonObject("p.special_exam");
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exam.special_exam");
        for (String seId : exams == null ? new JSONObject().keySet() : exams.keySet()) {
            JSONObject exam = exams.getJSONObject(seId);
            if (!exam.getJSONArray("subject_key").contains(subject)) {
                continue;
            }
            ExamBean bean = exam.toJavaObject(ExamBean.class);
            bean.setSeid(seId);
            JSONObject mine = process == null ? null : process.getJSONObject(exam.getString("id"));
            bean.setStatus(mine == null ? null : mine.getString("status"));
            bean.setScore(mine == null ? null : mine.getString("score"));
            bean.setRanking(mine == null ? null : mine.getString("ranking"));
            list.add(bean);
        }
        Collections.sort(list, new Comparator<ExamBean>() {
            @Override
            public int compare(ExamBean a, ExamBean b) {
                return Long.compare(a.getStart_time(), b.getStart_time());
            }
        });
        tvNoitem.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        ExamItemAdapter adapter = new ExamItemAdapter(this, list, JsonUtil.getJsonData(unitObj, "data.area_list"));
        adapter.setJsonObject(Pdu.dp.getJsonObject("p.teacher"), Pdu.dp.getJsonObject("p.course"), Pdu.dp.getJsonObject("p.question_volume"));
        rvExam.setAdapter(adapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 考试页关闭后回到列表：重新读取考试状态
        constructUnitData();
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
