package cn.net.normetor.welvinor.doctor.units;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import cn.net.normetor.welvinor.doctor.units.exer_chapter.page.ExerChapterActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerParseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.ExerSummaryActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.normetor.welvinor.doctor.units.user_favorite.page.UserFavoriteActivity;
import cn.net.normetor.welvinor.doctor.units.user_note.page.UserNoteActivity;
import cn.net.normetor.welvinor.doctor.units.user_note.page.UserNoteListActivity;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.page.UserWrongsActivity;
import cn.net.normetor.welvinor.doctor.widgets.DraweeSpan;
import cn.net.normetor.welvinor.doctor.widgets.DraweeTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice: chapters, doing exercises, explanations, notes, favourites and wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    private AppDriver app;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
        account = app.server.store.accountByMobile("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** the account's practice record as the server holds it (answers, favorite, wstatus, notes, corrections) */
    private JSONObject record() {
        return account.getJSONObject("exercise");
    }

    /** an earlier practice of this account, kept by the server: {answers: {qid: {a, r}}, wstatus, favorite, notes} */
    private void practisedBefore(String json) {
        account.put("exercise", JSON.parseObject(json));
    }

    /** from the launcher to the home tab, then one of its practice entries */
    private void fromHome(String entry) {
        app.launch().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows(entry));
        app.tap(entry);
    }

    /** home → chapters → a point → its menu's "开始练习"; waits for the text of the first question shown */
    private ExerDoexerciseActivity practise(String point, String shown) {
        fromHome("章节练习");
        app.until(() -> app.top() instanceof ExerChapterActivity && app.shows("生理学"));
        app.tapRow("生理学").tapRow(point).tapInPopup("开始练习");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows(shown));
        return app.top(ExerDoexerciseActivity.class);
    }

    /** the option image next to an option's text */
    private int optionImage(String optionText) {
        ViewGroup row = (ViewGroup) app.find(optionText).getParent();
        return shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private String questionShown(ExerDoexerciseActivity page) {
        JSONObject ui = JSON.parseObject(page.uiData.get(page.vpContent.getCurrentItem()));
        return ui.getJSONArray("uiList").getJSONObject(0).getJSONObject("data").getJSONObject("question").getString("id");
    }

    private static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void chaptersShowEachPointsProgressOpenItsExerciseAndResetIt() {
        practisedBefore("{answers:{q101:{a:'A',r:1},q102:{a:'A',r:0},q109:{a:'C',r:1}},wstatus:{q102:3},favorite:{},notes:{}}");
        ExerDoexerciseActivity page = practise("细胞的基本功能", "静息电位主要是由哪种离子外流形成的");
        assertEquals("q103", questionShown(page)); // it goes on from the first question not done
        app.back().tap("退出").until(() -> app.top() instanceof ExerChapterActivity);
        assertTrue(app.shows("2/8  0/1") && app.shows("1/3  0/0") && app.shows("3/11  0/1") && app.shows("0/4  0/0"));
        assertFalse(app.shows("广东地方卫生法规")); // another region's chapter

        app.tapRow("细胞的基本功能").tapInPopup("重置做题记录").tap("重置");
        app.until(() -> app.shows("0/8  0/1"));
        assertEquals(JSON.parseObject("{q109:{a:'C',r:1}}"), record().getJSONObject("answers"));
    }
}
