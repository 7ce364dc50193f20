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
    @Test
    public void answersAreMarkedFavouritesAndConsolidationGoThroughTheQueueAndMoreQuestionsLoadAtBothEnds() {
        practisedBefore("{answers:{q101:{a:'A',r:1},q102:{a:'B',r:1},q103:{a:'B',r:1},q104:{a:'A,B,E',r:1},q105:{a:'f',r:0}},"
                + "wstatus:{q105:3},favorite:{},notes:{}}");
        ExerDoexerciseActivity page = practise("细胞的基本功能", "骨骼肌兴奋-收缩耦联的关键离子是");
        assertEquals("q106", questionShown(page)); // points load five at a time, from the first not done
        app.tap("K+");
        assertEquals(R.drawable.w_2, optionImage("K+"));
        assertEquals(R.drawable.r_3, optionImage("Ca2+"));
        assertTrue(app.shows("Ca2+由终池释放，与肌钙蛋白结合触发收缩。")); // the explanation
        app.tap("fl_favorite");

        View list = page.findViewById(R.id.pull_refresh_viewpager); // pull the first page right: the five before
        float far = 200 * list.getResources().getDisplayMetrics().density;
        touch(list, MotionEvent.ACTION_DOWN, 10, 300);
        touch(list, MotionEvent.ACTION_MOVE, 40, 300);
        touch(list, MotionEvent.ACTION_MOVE, far, 300);
        touch(list, MotionEvent.ACTION_UP, far, 300);
        app.until(() -> "q105".equals(questionShown(page)));
        app.tap("标记为已巩固"); // a pending wrong answer
        assertTrue(app.shows("已巩固"));
        JSONObject queued = Pdu.dp.getJsonObject(page.curSubmitDataNotePath);
        assertEquals("submit_exer_doexercise", queued.getString("action"));
        assertEquals("B", queued.getJSONObject("answer").getJSONObject("q106").getString("a"));
        assertTrue(queued.getJSONObject("favorite").getBooleanValue("q106"));
        assertEquals(1, queued.getJSONObject("wstatus").getIntValue("q105"));

        // on the last of the five, next loads the ones after
        app.tap("btn_next").until(() -> "q106".equals(questionShown(page)));

        app.launch().until(() -> app.top() instanceof MainPage); // the queue goes with the next start
        assertEquals(0, record().getJSONObject("answers").getJSONObject("q106").getIntValue("r"));
        assertEquals(3, record().getJSONObject("wstatus").getIntValue("q106"));
        assertEquals(1, record().getJSONObject("wstatus").getIntValue("q105"));
        assertTrue(record().getJSONObject("favorite").getBooleanValue("q106"));
        assertEquals(2, JSON.parseObject(Pdu.dp.get("p.user.process.exercise.chapter.point.lcys_p1")).getIntValue("wrong"));
    }

    @Test
    public void quittingMidwayAsksThenHandsInUnfinishedAndTheProgressIsKept() {
        ExerDoexerciseActivity page = practise("细胞的基本功能", "脂质双分子层镶嵌蛋白质");
        app.tap("单层脂质").back();
        assertTrue(app.shows("已做的题目会保存，下次从这里继续"));
        app.tap("继续练习");
        assertTrue(app.top() == page);
        app.tap("ll_topbar_Left").tap("退出").until(() -> app.top() instanceof ExerChapterActivity);
        assertEquals(JSON.parseObject("{q101:{a:'B',r:0}}"), record().getJSONObject("answers"));
        assertTrue(app.shows("1/8  0/1"));

        app.tapRow("细胞的基本功能").tapInPopup("开始练习");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("Na+进入细胞的主要方式是"));
        ExerDoexerciseActivity again = app.top(ExerDoexerciseActivity.class);
        assertEquals("q102", questionShown(again));
        again.vpContent.setCurrentItem(0, false);
        app.settle();
        assertEquals(R.drawable.w_2, optionImage("单层脂质")); // the earlier answer is shown
    }
}
