package cn.net.normetor.welvinor.doctor.units;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseDetailActivity;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseExamListFragment;
import cn.net.normetor.welvinor.doctor.units.user_course.page.UserCourseShoppingGuideActivity;
import cn.net.normetor.welvinor.doctor.units.user_course_center.page.MyCourseActivity;
import cn.net.normetor.welvinor.doctor.units.user_course_live.page.UserCourseLiveActivity;
import cn.net.normetor.welvinor.doctor.units.user_course_vod.page.UserCourseVodActivity;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.page.UserPortfolioActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;
import server.Practice;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import server.Courses;
import server.units.UserTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Courses from the main page's course tab: the list, my courses, sales and detail pages, lessons, the study record. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private static final String MOBILE = "13800000001";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn(MOBILE);
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private JSONObject account() {
        return app.server.store.accountByMobile(MOBILE);
    }

    private Courses courses() {
        return Courses.of(app.server.store);
    }

    /** the seed account holds these courses on the server */
    private void hold(String... nos) {
        for (String no : nos) courses().grant(account(), no);
    }

    private void courseTab() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("btn_start"));
        app.tap("课程").until(() -> app.shows("临床执业医师免费公开课"));
    }

    private UserCourseDetailActivity detail(String name) {
        courseTab();
        app.tap(name).until(() -> app.shows("tv_title") && app.shows("直播"));
        return app.top(UserCourseDetailActivity.class);
    }

    /** the openUnit command of that unit ran: its page is on top, or (not built here) it was reported missing */
    private boolean ran(String unitKey) {
        Activity top = app.top();
        if (top instanceof BaseUnitActivity && unitKey.equals(((BaseUnitActivity) top).unit.unitKey)) return true;
        return ShadowLog.getLogsForTag(AppConfig.logTag).stream().anyMatch(l -> l.msg.equals("no unit " + unitKey));
    }

    private void tapRow(View root, String text, int id) {
        AppDriver.beside(root, text, id).performClick();
        app.settle();
    }

    private View root() {
        return app.top().getWindow().getDecorView();
    }

    @Test
    public void courseListShowsSubjectsCoursesWithLiveBadgeAndLearnersAndOpensACourse() {
        hold("1001");
        courseTab();
        assertTrue(app.shows("已获得1个课程"));
        assertTrue(app.shows("临床执业医师精讲班") && app.shows("会员专享冲刺课"));
        assertFalse(app.shows("临床执业助理医师基础班")); // another subject
        app.until(() -> app.shows("1人已学习"));
        assertEquals("直播中", ((TextView) AppDriver.beside(root(), "临床执业医师免费公开课", R.id.tv_live_status)).getText().toString());
        assertEquals(View.INVISIBLE, AppDriver.beside(root(), "临床执业医师精讲班", R.id.tv_live_status).getVisibility());
        assertEquals("￥398", ((TextView) AppDriver.beside(root(), "临床执业医师精讲班", R.id.tv_price)).getText().toString());
        app.tap("临床执业医师精讲班");
        app.top(UserCourseShoppingGuideActivity.class);
        assertTrue(app.shows("系统精讲，配套练习与模考"));
    }

    @Test
    public void myCoursesListsTheCoursesHeldAndOpensOne() {
        hold("1001", "1003");
        courseTab();
        app.tap("ll_course_area");
        app.top(MyCourseActivity.class);
        assertTrue(app.shows("临床执业医师免费公开课") && app.shows("会员专享冲刺课"));
        assertFalse(app.shows("临床执业医师精讲班"));
        app.tap("会员专享冲刺课").until(() -> app.shows("VIP会员免费学习"));
        app.top(UserCourseDetailActivity.class);
    }

    @Test
    public void salesPageTakesAFreeCourseAndOrdersAPaidOneInTheChosenCase() {
        courseTab();
        app.tap("临床执业医师免费公开课");
        app.top(UserCourseShoppingGuideActivity.class);
        assertTrue(app.shows("课程介绍") && app.shows("课程安排") && app.shows("免费课程"));
        app.tap("免费获取").until(() -> app.shows("进入学习"));
        assertTrue(courses().holds(account(), "1001"));
        app.tap("进入学习").until(() -> app.top() instanceof UserCourseDetailActivity);

        app.back().back();
        app.tap("临床执业医师精讲班");
        assertTrue(app.shows("可用优惠券") && app.shows("包邮") && app.shows("购买后365天内有效"));
        assertEquals("￥398  网课版", ((TextView) app.find("tv_buy_info")).getText().toString());
        app.tap("ll_area_buy_left").tap("网课+纸质教材");
        assertEquals("￥598.50  网课+教材", ((TextView) app.find("tv_buy_info")).getText().toString());
        account().getJSONObject("user").put("address", com.alibaba.fastjson.JSON.parseArray("[{\"id\":\"1\",\"consignee\":\"李四\","
                + "\"phone\":\"13900000002\",\"text\":\"上海市,徐汇区\",\"address\":\"漕溪北路1号\",\"default\":1}]"));
        app.tap("立即购买").until(() -> app.top() instanceof UserTransactionActivity && app.shows("网课+纸质教材"));
        assertTrue(app.shows("临床执业医师精讲班") && app.shows("¥598.50") && app.shows("李四  13900000002"));
        app.tap("在线支付").until(() -> app.shows("订单未支付"));
        JSONObject order = UserTransaction.orders(account()).getJSONObject(0);
        assertFalse(order.getBooleanValue("paid"));
        assertEquals("598.50", order.getString("amount"));
        assertFalse(courses().holds(account(), "1002"));
    }

    @Test
    public void takingACourseFollowsItsQualifications() {
        courseTab();
        app.tap("会员专享冲刺课");
        assertTrue(app.shows("VIP会员专享课程"));
        app.tap("开通会员");
        assertTrue(ran("user_identity"));
        // the server refuses what the account is not entitled to, whatever the client sends
        String[] reply = new String[2];
        for (int i = 0; i < 2; i++) {
            int k = i;
            new Api("user_course", "submit_user_virtual_goods", "{\"no\":\"" + (i == 0 ? "1002" : "1003") + "\"}", new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean ok) {
                    reply[k] = result;
                }

                @Override
                public void onError(String msg) {
                    reply[k] = msg;
                }
            }).request();
        }
        app.until(() -> reply[0] != null && reply[1] != null);
        assertTrue(reply[0].contains("\"s\":false") && reply[1].contains("\"s\":false"));
        assertTrue(courses().held(account()).isEmpty());

        // with the membership the course is entitled: it is taken and expires after its days
        account().getJSONObject("user").put("qualification", JSONObject.parseObject("{\"identity\":[\"vip\"]}"));
        app.launch().until(() -> app.top() instanceof MainPage && app.shows("btn_start"));
        app.tap("课程").tap("会员专享冲刺课").tap("免费获取").until(() -> app.shows("进入学习"));
        assertTrue(courses().holds(account(), "1003"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 90 * 86400000L)),
                courses().expiry(account(), "1003"));
    }

    @Test
    public void detailPageShowsNoticeExpiryAndTabsWhoseEntriesRunTheirCommands() {
        hold("1001");
        UserCourseDetailActivity page = detail("临床执业医师免费公开课");
        String expiry = courses().expiry(account(), "1001");
        app.until(() -> app.shows("有效期至：" + expiry));
        assertTrue(app.shows("录播") && app.shows("练习") && app.shows("模考"));
        app.until(() -> app.shows("第3讲 呼吸系统"));
        app.tap("第3讲 呼吸系统");
        assertEquals("直播未开始", app.toast());
        app.tap("第2讲 心血管系统").until(() -> app.top() instanceof UserCourseLiveActivity);
        app.back();
        app.tap("第1讲 考试大纲解读").until(() -> app.top() instanceof UserCourseVodActivity);
        app.back().tap("录播");
        tapRow(root(), "第2章 答疑精选", R.id.fl_exercise);
        app.top(UserCourseVodActivity.class);
        app.back().tap("练习");

        tapRow(root(), "第1讲 随堂练习", R.id.fl_exercise);
        app.top(ExerDoexerciseActivity.class);
        app.back().tap("退出").until(() -> app.top() == page);
        app.tap("模考");
        View exams = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCourseExamListFragment) exams = f.getView();
        }
        assertTrue(AppDriver.find(exams, "心血管系统") == null); // practice-only volumes are no exams
        tapRow(exams, "公开课模拟卷", R.id.fl_exercise);
        assertTrue(ran("exam_doexam"));
        if (app.top() != page) app.back();
        assertFalse(app.shows("第2讲今晚开播，请提前进入直播间。"));
        app.tap("开课通知");
        assertTrue(app.shows("第2讲今晚开播，请提前进入直播间。"));
    }

    @Test
    public void resetClearsAVolumesPracticeData() {
        hold("1001");
        Practice practice = new Practice(null, app.server.store, account());
        for (String qid : new String[]{"q103", "q104", "q105", "q106", "q107", "q108", "q110", "q111"}) {
            practice.ex.getJSONObject("answers").put(qid, JSONObject.parseObject("{\"a\":\"A\",\"r\":0}"));
        }
        practice.putProcess();
        detail("临床执业医师免费公开课");
        app.tap("练习").until(() -> app.shows("已做：5/5"));
        app.tap("第1讲 随堂练习").tap("清除练习记录").tap("确定");
        app.until(() -> app.shows("已做：0/5"));
        assertEquals("练习记录已清除", app.toast());
        JSONObject volumes = account().getJSONObject("user").getJSONObject("process").getJSONObject("exercise")
                .getJSONObject("set").getJSONObject("volume");
        assertNull(volumes.get("QV10011"));
        assertEquals(3, volumes.getJSONObject("QV10012").getIntValue("done"));
    }

    @Test
    public void recordedLessonResumesSwitchesAndItsWatchTimeReachesTheServer() {
        hold("1001");
        courses().setLook(account(), "vod", "100111", 300);
        detail("临床执业医师免费公开课");
        app.tap("录播").until(() -> app.shows("第1章 绪论"));
        app.tap("第1章 绪论");
        tapRow(root(), "第1节 课程导学", R.id.fl_exercise);
        UserCourseVodActivity page = app.top(UserCourseVodActivity.class);
        IjkPlayerView player = (IjkPlayerView) page.findViewById(R.id.player_view);
        assertTrue(player.getVideoPath().endsWith("/video/100111_sd.mp4"));
        assertTrue(player.getCurPosition() >= 300000 && player.getCurPosition() < 310000);
        assertTrue(app.shows("讲义") && app.shows("目录"));

        app.tap("目录");
        tapRow(root(), "第2节 备考方法", R.id.fl_exercise);
        assertTrue(player.getVideoPath().endsWith("/video/100112.mp4"));
        assertTrue(player.getCurPosition() < 5000);
        app.until(() -> Pdu.dp.get("s.all").contains("submit_look_time"));
        app.back().until(() -> courses().look(account(), "vod", "100112") >= 5);
        assertFalse(Pdu.dp.get("s.all").contains("submit_look_time"));
    }

    @Test
    public void liveLessonShowsStreamHandoutsAndChatWithOnlineCount() {
        hold("1001");
        JSONObject other = app.server.store.newAccount("13800000009", "123456", "李医生");
        courses().enter("L10012", other); // in the room, but not logged in anywhere
        detail("临床执业医师免费公开课");
        app.until(() -> app.shows("第2讲 心血管系统"));
        assertTrue(app.shows("直播中") && app.shows("未开始")); // each row's status line
        app.tap("第2讲 心血管系统").until(() -> app.top() instanceof UserCourseLiveActivity);
        IjkPlayerView player = (IjkPlayerView) app.top().findViewById(R.id.player_view);
        assertTrue(player.isLiveStream() && player.isPlaying());
        assertTrue(player.getVideoPath().endsWith("/live/L10012.flv"));
        assertTrue(app.shows("讲义"));
        app.until(() -> app.shows("互动(1)")).tap("互动(1)");
        assertTrue(app.shows("erv_chat"));
    }

    @Test
    public void studyRecordShowsDaysQuestionsVideoTimeProgressAndCourses() throws Exception {
        hold("1001");
        courses().setLook(account(), "vod", "100111", 1200);
        courses().setLook(account(), "live", "L10011", 600);
        account().getJSONObject("user").put("process",
                JSONObject.parseObject("{\"exercise\":{\"chapter\":{\"subject\":{\"lcys\":{\"done\":120}}}}}"));
        courseTab();
        app.tap("ll_topbar_Left");
        app.top(UserPortfolioActivity.class);
        long registered = new SimpleDateFormat("yyyy-MM-dd").parse("2023-11-14").getTime();
        int days = (int) Math.ceil((System.currentTimeMillis() - registered) * 1.0f / 1000 / 60 / 60 / 24);
        app.until(() -> app.shows("30分钟") && app.shows("120题"));
        assertTrue(app.shows(days + "天"));
        assertTrue(app.shows("章节练习") && app.shows("错题巩固"));
        app.tap("章节练习");
        assertTrue(ran("exer_chapter"));
        if (!(app.top() instanceof UserPortfolioActivity)) app.back();
        app.tap("临床执业医师免费公开课").until(() -> app.top() instanceof UserCourseDetailActivity);
        app.back().tap("ll_topbar_Left").top(MainPage.class);
    }
}
