package cn.net.normetor.welvinor.doctor.units;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.exer_chapter.page.ExerChapterActivity;

import static org.junit.Assert.assertTrue;

/** Practice: chapters, doing exercises, explanations, notes, favourites and wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** from the launcher to the home tab, then one of its practice entries */
    private void fromHome(String entry) {
        app.launch().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows(entry));
        app.tap(entry);
    }

    @Test
    public void chaptersShowPointsWithProgress() {
        fromHome("章节练习");
        app.until(() -> app.top() instanceof ExerChapterActivity && app.shows("生理学"));
        assertTrue(app.shows("内科学"));
        app.tapRow("生理学").tapRow("细胞的基本功能");
        app.tapInPopup("开始练习");
        app.until(() -> app.shows("细胞膜的基本结构是"));
        System.out.println(app.screen());
    }
}
