package cn.net.normetor.welvinor.doctor.units;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;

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
        app.launch().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("home_container"));
        return app.top(MainPage.class);
    }

    @Test
    public void mainPageShowsTabBarAndTabsSwitchInPlace() {
        MainPage page = home();
        assertTrue(app.shows("首页") && app.shows("课程") && app.shows("资讯") && app.shows("商城") && app.shows("我的"));
        app.tap("首页");
        assertSame(page, app.top());
        assertTrue(app.shows("home_container"));
    }
}
