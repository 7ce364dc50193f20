package cn.net.normetor.welvinor.doctor.units;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamAnswerCardActivity;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamDoexamActivity;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamParseActivity;
import cn.net.normetor.welvinor.doctor.units.exam_item.page.ExamItemActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseShoppingGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exams: the exam list, the cover, taking an exam, handing in, leaving and continuing, review. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
        // another doctor handed in the first contest before
        JSONObject other = app.server.store.newAccount("13800000002", "123456", "李医生");
        other.put("exam", com.alibaba.fastjson.JSON.parseObject("{volume:{},special_exam:{e3001:{status:'1',score:6,group_score:['6'],"
                + "used_time:1500,user_start_time:1767300000,answer:{q106:{a:'C',r:1,s:2},q107:{a:'B',r:1,s:2},q108:{a:'A',r:1,s:2}}}}}"));
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** from the launcher to the home tab, then its exam list */
    private void examList() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("考试"));
        app.tap("考试").until(() -> app.shows("模拟考试")); // the menu's second page
        app.tap("模拟考试").until(() -> app.top() instanceof ExamItemActivity && app.shows("临床执业医师第一次模考大赛"));
    }

    /** the first contest's cover, then its exam page on the first question */
    private void startContest(String button) {
        examList();
        openContest(button);
    }

    private void openContest(String button) {
        app.tap(button).until(() -> app.top() instanceof ExamCoverActivity && app.shows("排行榜"));
        app.tap("tv_right_bottom").until(() -> app.top() instanceof ExamDoexamActivity && app.shows("btn_next")); // the first group's intro
    }

    private JSONObject record() {
        return app.server.store.accountByMobile("13800000001").getJSONObject("exam").getJSONObject("special_exam").getJSONObject("e3001");
    }

    private String time() {
        return ((android.widget.TextView) app.top().findViewById(cn.net.normetor.welvinor.doctor.R.id.tv_time)).getText().toString();
    }

    private void handIn() {
        app.tap("fl_menu").until(() -> app.top() instanceof ExamAnswerCardActivity);
        app.tap("交卷").until(() -> app.shows("我的成绩"));
    }

    @Test
    public void coverShowsScheduleParticipantsAndRanking() {
        examList();
        app.tap("开始考试").until(() -> app.top() instanceof ExamCoverActivity && app.shows("排行榜"));
        assertTrue(app.shows("考试时间：03-01 09:00 ~ 12-31 18:00"));
        assertTrue(app.shows("已有1人交卷"));
        assertTrue(app.shows("李医生") && app.shows("6分"));
        assertTrue(app.shows("还没有参加"));
        assertTrue(app.shows("下一场：临床执业医师第二次模考大赛  06-01 09:00"));
        assertFalse(app.find("tv_left_bottom").isEnabled());
        app.tap("开始考试").until(() -> app.top() instanceof ExamDoexamActivity && app.shows("btn_next"));
        app.tap("btn_next").until(() -> app.shows("骨骼肌兴奋-收缩耦联的关键离子是"));
    }

    @Test
    public void examListShowsEachStateAndRecommendedCourse() {
        examList();
        assertTrue(app.shows("临床执业医师摸底考试") && app.shows("未参加"));
        assertTrue(app.shows("开始考试") && app.shows("共5题 | 60分钟"));
        assertTrue(app.shows("查看详情"));
        app.tap("去学习").until(() -> app.top() instanceof UserCourseShoppingGuideActivity && app.shows("临床执业医师精讲班"));
    }

    @Test
    public void takingAnExamQueuesAnswersAndRests() {
        startContest("开始考试");
        app.tap("btn_next").tap("Ca2+");
        String queued = Pdu.dp.get("s.startup");
        assertTrue(queued, queued.contains("submit_exam_doexam") && queued.contains("\"q106\":{"));
        app.tap("fl_time").until(() -> app.shows("休息一下"));
        String paused = time();
        app.later(2500);
        assertEquals(paused, time());
        app.tap("继续考试").later(2500);
        assertFalse(app.shows("休息一下"));
        assertFalse(paused.equals(time()));
    }

    @Test
    public void handingInScoresAndRanksOnTheServer() {
        startContest("开始考试");
        app.tap("btn_next").tap("Ca2+");
        app.tap("btn_next").tap("乙酰胆碱").tap("btn_next").tap("引起动作电位的临界膜电位");
        handIn();
        assertEquals("6", ((android.widget.TextView) app.find("tv_my_score")).getText().toString());
        JSONObject r = record();
        assertEquals("1", r.getString("status"));
        assertEquals(6, r.getIntValue("score"));
        assertEquals(1, r.getIntValue("ranking")); // as many points as the other doctor, in less time
        app.tap("fl_left").until(() -> app.top() instanceof ExamItemActivity && app.shows("查看成绩"));
        assertTrue(app.shows("成绩：6\t\t排名：1"));
    }

    @Test
    public void leavingKeepsTheExamToContinueLater() {
        startContest("开始考试");
        app.tap("btn_next").tap("Ca2+");
        app.tap("fl_back").until(() -> app.shows("暂时离开考试"));
        app.tap("离开").until(() -> app.top() instanceof ExamItemActivity && app.shows("继续考试"));
        JSONObject r = record();
        assertEquals("0", r.getString("status"));
        assertEquals("C", r.getJSONObject("answer").getJSONObject("q106").getString("a"));
        long used = r.getLongValue("used_time");
        assertTrue(used > 0);
        openContest("继续考试");
        ExamDoexamActivity page = app.top(ExamDoexamActivity.class);
        assertEquals("q107", page.questionsData.get(0).questionList.get(page.vpContent.getCurrentItem() - 1).id); // where it was left
        assertEquals(1, page.questionsData.get(0).questionListInfo.get(0).answerStatusCode); // with the answer given
        String[] t = time().split(":");
        assertTrue(Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]) >= used); // and the time used
    }

    @Test
    public void reviewShowsMyAnswersAndTakesFavouritesAndNotes() {
        startContest("开始考试");
        app.tap("btn_next").tap("Na+");
        handIn();
        app.tap("查看解析").until(() -> app.top() instanceof ExamParseActivity && app.shows("btn_next"));
        app.tap("btn_next").until(() -> app.shows("Ca2+由终池释放，与肌钙蛋白结合触发收缩。"));
        assertEquals("C", ((android.widget.TextView) app.find("tv_correct_answer")).getText().toString());
        assertEquals("A", ((android.widget.TextView) app.find("tv_your_answer")).getText().toString());
        ViewGroup pick = (ViewGroup) app.find("Na+").getParent();
        assertEquals(R.drawable.w_1, shadowOf(((ImageView) pick.getChildAt(0)).getDrawable()).getCreatedFromResId()); // the wrong pick
        app.tap("iv_write_note").until(() -> app.shows("et_note"));
        app.type("et_note", "钙离子触发收缩").tap("ll_topbar_right").until(() -> app.top() instanceof ExamParseActivity);
        app.tap("fl_favorite").back().until(() -> app.top() instanceof ExamItemActivity);
        JSONObject practice = app.server.store.accountByMobile("13800000001").getJSONObject("exercise");
        assertEquals("钙离子触发收缩", practice.getJSONObject("notes").getJSONObject("q106").getString("c"));
        assertTrue(practice.getJSONObject("favorite").getBooleanValue("q106"));
    }
}
