package cn.net.normetor.welvinor.doctor.units;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The main page with its tab bar, and its home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** from the launcher through the first-launch guide to the main page's home tab */
    private MainPage home() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("btn_start"));
        return app.top(MainPage.class);
    }

    /** the seed account's chapter progress in its subject (lcys, 17 questions), kept by the server */
    private void progress(int done) {
        JSONObject account = app.server.store.accountByMobile("13800000001");
        JSONObject subject = new JSONObject();
        subject.put("lcys", JSONObject.parseObject("{\"done\":" + done + "}"));
        account.getJSONObject("user").put("process",
                JSONObject.parseObject("{\"exercise\":{\"chapter\":{\"subject\":" + subject + "}}}"));
    }

    /** the openUnit command of that unit ran: its page is on top, or (not built yet) it was reported missing */
    private boolean ran(String unitKey) {
        Activity top = app.top();
        if (top instanceof BaseUnitActivity && unitKey.equals(((BaseUnitActivity) top).unit.unitKey)) {
            app.back();
            return true;
        }
        return ShadowLog.getLogsForTag(AppConfig.logTag).stream().anyMatch(l -> l.msg.equals("no unit " + unitKey));
    }

    @Test
    public void mainPageShowsTabBarAndTabsSwitchInPlace() {
        MainPage page = home();
        assertTrue(app.shows("首页") && app.shows("课程") && app.shows("资讯") && app.shows("商城") && app.shows("我的"));
        app.tap("首页");
        assertSame(page, app.top());
        assertTrue(app.shows("home_container"));
    }

    @Test
    public void resumeRefreshesUserInfoIntoPool() {
        home();
        assertEquals("", Pdu.dp.get("p.user.process.exercise.chapter.subject.lcys.done"));
        progress(17);
        app.leaveAndReturn();
        assertEquals("17", Pdu.dp.get("p.user.process.exercise.chapter.subject.lcys.done"));
        assertEquals("复习错题", Pdu.dp.get("p.user.suggest.btn.text")); // all chapter questions done
        assertEquals("张医生", Pdu.dp.get("p.user.profile.nickname"));
    }

    @Test
    public void dashboardShowsProgressMenusOfSubjectBannerAndSuggestion() {
        progress(4);
        home();
        assertEquals("24%", app.find("dash_view").getContentDescription());
        assertTrue(app.shows("练习") && app.shows("考试"));
        assertFalse(app.shows("护理")); // a page with no menu for this subject
        assertTrue(app.shows("章节练习") && app.shows("笔记"));
        ViewPager menus = (ViewPager) app.find("menu_viewpager");
        menus.setCurrentItem(1);
        app.settle();
        assertTrue(app.shows("模拟考试") && app.shows("学习记录"));
        assertFalse(app.shows("护士考前冲刺"));
        assertTrue(app.shows("banner_view_pager"));
        assertTrue(app.shows("继续临床执业医师章节练习") && app.shows("已做4/17题，还剩13题") && app.shows("继续练习"));
        assertTrue(app.shows("临床执业医师")); // the chosen subject in the top bar
    }

    @Test
    public void tapsOnHomeRunTheirCommands() {
        home();
        app.tap("章节练习");
        assertTrue(ran("exer_chapter"));
        app.tap("错题");
        assertTrue(ran("user_wrongs"));
        assertEquals("开始练习", ((android.widget.TextView) app.find("btn_start")).getText().toString());
        ShadowLog.reset();
        app.tap("btn_start");
        assertTrue(ran("exer_chapter"));
        ShadowLog.reset();
        app.tap("dash_view");
        assertTrue(ran("exer_chapter"));
        app.tap("ll_topbar_Left");
        assertTrue(ran("user_subject"));
        app.tap("ll_topbar_right");
        assertTrue(ran("user_portfolio"));
        app.tap("banner_view_pager"); // the first banner opens its page in the browser
        Intent browser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(app.server.store.baseUrl + "/static/exam_guide.html", browser.getDataString());
    }

    @Test
    public void clickedPushOpensHomeAndRunsItsCommandOnlyWhenLoggedIn() {
        MainPage first = home();
        String url = app.server.store.baseUrl + "/static/notice.html";
        app.push("{\"cmd_click\":{\"cmdType\":\"openSystemBrowser\",\"param\":{\"options\":{\"url\":\"" + url + "\"}}}}");
        assertSame(first, app.top()); // singleTask: the main page there is takes the push
        assertTrue(app.shows("btn_start"));
        assertTrue(app.external.stream().anyMatch(i -> url.equals(i.getDataString())));

        Pdu.dp.set("p.user.profile", null); // logged out
        Activity before = app.top();
        int opened = app.external.size();
        app.push("{\"cmd_click\":{\"cmdType\":\"openSystemBrowser\",\"param\":{\"options\":{\"url\":\"" + url + "\"}}}}");
        assertSame(before, app.top());
        assertEquals(opened, app.external.size());
    }

    @Test
    public void backTwiceExits() {
        MainPage page = home();
        app.back();
        assertEquals("再按一次退出", app.toast());
        assertSame(page, app.top());
        app.back(); // within 2 s: all pages close
        assertNull(app.top());
    }

    @Test
    public void emptyListsShowTheirText() {
        home();
        for (String[] list : new String[][]{{"错题", "还没有做错的题目"}, {"收藏", "还没有收藏的题目"}, {"笔记", "还没有笔记"}}) {
            app.tap(list[0]).until(() -> app.shows(list[1]) && app.shows("iv_icon"));
            app.back().until(() -> app.top() instanceof MainPage);
        }
        app.tap("课程").until(() -> app.shows("ll_course_area")).tap("ll_course_area").until(() -> app.shows("还没有课程"));
    }
}
