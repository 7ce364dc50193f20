package cn.net.normetor.welvinor.doctor.units;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.portal.page.PortalActivity;
import cn.net.normetor.welvinor.doctor.units.startup.page.StartupActivity;
import cn.net.normetor.welvinor.doctor.units.startup_first.page.StartupFirstActivity;
import cn.net.normetor.welvinor.doctor.units.user_area.page.UserAreaActivity;
import cn.net.normetor.welvinor.doctor.units.user_login.page.UserLoginActivity;
import cn.net.normetor.welvinor.doctor.units.user_reg.page.UserRegActivity;
import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The start: first launch, later launch, no server, an upgrade offer, the portal. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** first launch: guide pages, the sync fills the pool, its button goes on to cmd_next */
    private void firstLaunch() {
        app.launch().guide();
    }

    @Test
    public void firstLaunchShowsGuideSyncsPoolAndGoesOn() {
        app.launch().until(() -> !Pdu.dp.get("c.dpstatus.updated").isEmpty());
        assertFalse(app.shows("立即体验")); // only on the last guide page
        app.guide();
        StartupFirstActivity page = app.top(StartupFirstActivity.class);
        assertEquals(4, ((ViewPager) page.findViewById(R.id.vp_startup_first)).getAdapter().getCount());
        assertNotEquals("", Pdu.dp.get("c.dpstatus.updated"));
        assertEquals("登录", Pdu.dp.get("u.portal.data.layout.btn2.text"));
        app.tap("btn_go_now");
        app.top(PortalActivity.class);
    }

    @Test
    public void laterLaunchStoresServerTimeResetsStyleAndRunsCmdNext() {
        firstLaunch();
        Pdu.dp.set("c.style.color.day.themeA.1", "#123456");
        app.launch().until(() -> app.top() instanceof PortalActivity);
        long serverTime = RuntimeEnvironment.getApplication().getSharedPreferences("common", Context.MODE_PRIVATE)
                .getLong("serverTime", 0);
        assertTrue(Math.abs(serverTime - System.currentTimeMillis()) < 60 * 60 * 1000L);
        assertEquals(Color.parseColor("#2196F3"), Style.themeA1); // the server's style replaced the changed one
    }

    @Test
    public void unreachableServerShowsRetryBarAndRetryGoesOn() throws Exception {
        firstLaunch();
        int port = app.server.port();
        app.server.stop();
        app.launch().until(() -> app.top() instanceof StartupActivity && app.shows("shuaxin_button"));
        assertEquals(AppConfig.errorMessage1, app.toast());
        app.server = new AppServer(port);
        app.tap("shuaxin_button").until(() -> app.top() instanceof PortalActivity);
    }

    @Test
    public void upgradeOfferGoesOnLaterOrRunsUpgrade() {
        firstLaunch();
        app.server.store.config.put("latest_version", "3.1.0.0");
        app.launch().until(() -> app.shows("发现新版本"));
        assertTrue(app.shows("新版本修复了已知问题，是否现在更新？"));
        app.tap("以后再说").until(() -> app.top() instanceof PortalActivity); // on, as the start goes without the offer
        app.launch().until(() -> app.shows("发现新版本"));
        app.tap("立即更新");
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof ProgressDialog && latest.isShowing());
        assertFalse(app.top() instanceof PortalActivity);
    }

    @Test
    public void portalShowsEntriesAndTouristTrialCreatesAccount() {
        firstLaunch();
        app.tap("btn_go_now");
        app.top(PortalActivity.class);
        assertTrue(app.shows("登录") && app.shows("注册") && app.shows("游客试用"));
        app.tap("登录").top(UserLoginActivity.class);
        app.back().tap("注册").top(UserRegActivity.class);
        app.back().tap("游客试用").until(() -> !Pdu.dp.get("p.user.profile.nickname").isEmpty());
        assertEquals("游客2", Pdu.dp.get("p.user.profile.nickname")); // after the seed account
        assertEquals(2, app.server.store.accounts.size());
        app.top(UserAreaActivity.class); // a tourist chooses a region first
    }
}
