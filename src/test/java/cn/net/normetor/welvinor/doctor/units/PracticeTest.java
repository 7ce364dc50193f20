package cn.net.normetor.welvinor.doctor.units;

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
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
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

import server.Practice;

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
        new Practice(null, app.server.store, account).putProcess();
    }

    /** from the launcher to the home tab, then one of its practice entries */
    private void fromHome(String entry) {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows(entry));
        app.tap(entry);
    }

    /** home → chapters → a point → its menu's "开始练习"; waits for the text of the first question shown */
    private ExerDoexerciseActivity practise(String point, String shown) {
        fromHome("章节练习");
        app.until(() -> app.top() instanceof ExerChapterActivity && app.shows("生理学"));
        app.tap("生理学").tap(point).tap("开始练习");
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

    @Test
    public void chaptersShowEachPointsProgressOpenItsExerciseAndResetIt() {
        practisedBefore("{answers:{q101:{a:'A',r:1},q102:{a:'A',r:0},q109:{a:'C',r:1}},wstatus:{q102:3},favorite:{},notes:{}}");
        ExerDoexerciseActivity page = practise("细胞的基本功能", "静息电位主要是由哪种离子外流形成的");
        assertEquals("q103", questionShown(page)); // it goes on from the first question not done
        app.back().tap("退出").until(() -> app.top() instanceof ExerChapterActivity);
        assertTrue(app.shows("2/8  0/1") && app.shows("1/3  0/0") && app.shows("3/11  0/1") && app.shows("0/6  0/0"));
        assertFalse(app.shows("广东地方卫生法规")); // another region's chapter

        app.tap("细胞的基本功能").tap("重置做题记录").tap("重置");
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

        app.drag("pull_refresh_viewpager", "right", 200); // pull the first page right: the five before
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
    public void aFavouriteMultipleChoiceKeepsItsMarkWhenTheChoiceIsDone() {
        practisedBefore("{answers:{q101:{a:'A',r:1},q102:{a:'B',r:1},q103:{a:'B',r:1}},wstatus:{},favorite:{},notes:{}}");
        ExerDoexerciseActivity page = practise("细胞的基本功能", "下列属于主动转运的是（多选）");
        app.tap("fl_favorite").tap("钠钾泵").tap("钙泵").tap("btn_next"); // 选择完成
        assertTrue(Pdu.dp.getJsonObject(page.curSubmitDataNotePath).getJSONObject("favorite").getBooleanValue("q104"));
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

        app.tap("细胞的基本功能").tap("开始练习");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("Na+进入细胞的主要方式是"));
        ExerDoexerciseActivity again = app.top(ExerDoexerciseActivity.class);
        assertEquals("q102", questionShown(again));
        again.vpContent.setCurrentItem(0, false);
        app.settle();
        assertEquals(R.drawable.w_2, optionImage("单层脂质")); // the earlier answer is shown
    }
    /** taps the view of that id in the row that shows the text */
    private void tapBeside(String text, String id) {
        View row = app.find(text);
        View target = null;
        int viewId = row.getResources().getIdentifier(id, "id", row.getContext().getPackageName());
        while (target == null) {
            row = (View) row.getParent();
            target = row.findViewById(viewId);
        }
        target.performClick();
        app.settle();
    }

    @Test
    public void finishingShowsTheScoreGridAndNextButtonsAndAQuestionOpensItsExplanation() {
        practisedBefore("{answers:{q109:{a:'A',r:0}},wstatus:{q109:3},favorite:{},notes:{}}");
        fromHome("错题");
        app.until(() -> app.top() instanceof UserWrongsActivity && app.shows("章节练习"));
        app.tap("ll_wrong_right_consolidate").until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("120天"));
        app.tap("120天");
        assertTrue(app.shows("查看第1组小结"));
        app.tap("btn_next").tap("查看练习报告").until(() -> app.top() instanceof ExerSummaryActivity && app.shows("道/1道"));
        assertTrue(app.shows("1") && app.shows("答题卡"));
        assertEquals(1, record().getJSONObject("answers").getJSONObject("q109").getIntValue("r"));

        android.widget.GridView grid = (android.widget.GridView) app.find("grid_question_number");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.settle().until(() -> app.top() instanceof ExerParseActivity && app.shows("红细胞平均寿命约120天。"));
        app.tap("btn_next").until(() -> app.top() instanceof ExerSummaryActivity);
        app.tap("ll_back_container").until(() -> app.top() instanceof UserWrongsActivity);
    }

    @Test
    public void aNoteWrittenOnAQuestionShowsAndMoreNotesListOthersNotes() {
        practise("细胞的基本功能", "脂质双分子层镶嵌蛋白质");
        app.tap("脂质双分子层镶嵌蛋白质");
        assertTrue(app.shows("还没有你的笔记，点击添加") && app.shows("记住“液态镶嵌模型”") && app.shows("查看更多笔记"));
        app.tap("iv_write_note").until(() -> app.top() instanceof WriteNoteActivity);
        app.type("et_note", "液态镶嵌模型：流动性和不对称性").tap("ll_topbar_right");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("液态镶嵌模型：流动性和不对称性"));
        assertEquals("液态镶嵌模型：流动性和不对称性", record().getJSONObject("notes").getJSONObject("q101").getString("c"));

        app.tap("查看更多笔记").until(() -> app.top() instanceof ExerMoreNoteActivity && app.shows("最新笔记"));
        assertTrue(app.shows("我的笔记") && app.shows("液态镶嵌模型：流动性和不对称性") && app.shows("精华笔记"));
        com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?> notes = (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>)
                ((com.jude.easyrecyclerview.EasyRecyclerView) app.find("erv_more_note")).getAdapter();
        assertEquals("蛋白质决定膜的功能", ((NoteBean) notes.getItem(notes.getCount() - 1)).c); // the other doctors' notes, newest last
    }

    @Test
    public void errorReportsImagePreviewAndReadingSettings() {
        ExerDoexerciseActivity page = practise("细胞的基本功能", "脂质双分子层镶嵌蛋白质");
        app.picture("tv_question_content", 1).until(() -> app.top() instanceof BigImagePreviewActivity);
        assertTrue(app.top().getIntent().getStringExtra("imageUrl").endsWith("/static/q101_membrane.png"));
        app.tap("iv_preview").until(() -> app.top() == page);

        app.tap("脂质双分子层镶嵌蛋白质").tap("iv_question").until(() -> app.top() instanceof ErrorCorrectionActivity);
        app.tap("答案有误").type("et_feedback", "选项表述不严谨").tap("ll_topbar_right");
        app.until(() -> app.top() == page);
        JSONObject report = record().getJSONArray("corrections").getJSONObject(0);
        assertEquals("q101", report.getString("q_id"));
        assertEquals("[\"answer\"]", report.getJSONArray("type").toJSONString());

        float size = ((TextView) app.find("tv_question_content")).getTextSize();
        app.tap("ll_topbar_right");
        app.drag("sb_font_line", "right", 0);
        app.tap("夜间模式").back();
        assertTrue(((TextView) app.find("tv_question_content")).getTextSize() > size);
        assertEquals(JSON.parseObject("{dynamicfontsize:3,action:'submit_settings',color:'night'}"), Pdu.dp.getJsonObject("s.startup.s1122"));
        app.launch().until(() -> app.top() instanceof MainPage);
        assertEquals("night", account.getJSONObject("user").getJSONObject("setting").getString("color"));
        assertEquals(3, account.getJSONObject("user").getJSONObject("setting").getIntValue("dynamicfontsize"));
    }

    @Test
    public void favouritesWrongAnswersAndNotesListWhatWasRecordedAndPractiseJustThose() {
        practisedBefore("{answers:{q101:{a:'B',r:0},q110:{a:'B',r:0}},wstatus:{q101:3,q110:1},favorite:{q101:true,q201:true},"
                + "notes:{q101:{id:'a1_q101',c:'记膜的结构',d:'2024-05-01',up:0}}}");
        account.getJSONObject("user").put("virtual_goods", JSON.parseObject("{question_set:['65000001']}")); // bought the set
        fromHome("收藏");
        app.until(() -> app.top() instanceof UserFavoriteActivity && app.shows("临床执业医师精选题库"));
        tapBeside("临床执业医师精选题库", "ll_note_count_area");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("脂质双分子层镶嵌蛋白质"));
        assertEquals(3, app.top(ExerDoexerciseActivity.class).uiData.size()); // the set's two favourites and their summary
        app.back().tap("退出").until(() -> app.top() instanceof UserFavoriteActivity);
        tapBeside("章节练习", "ll_chapter_lv0");
        tapBeside("生理学", "ll_note_count_area");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("脂质双分子层镶嵌蛋白质"));
        app.back().tap("退出").until(() -> app.top() instanceof UserFavoriteActivity);
        app.back().until(() -> app.top() instanceof MainPage);

        app.tap("错题").until(() -> app.top() instanceof UserWrongsActivity && app.shows("章节练习"));
        tapBeside("章节练习", "ll_wrong_left_consolidate");
        app.until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("血浆胶体渗透压主要来自"));
        assertEquals(2, app.top(ExerDoexerciseActivity.class).uiData.size());
        app.back().tap("退出").until(() -> app.top() instanceof UserWrongsActivity);
        app.back().until(() -> app.top() instanceof MainPage);

        app.tap("笔记").until(() -> app.top() instanceof UserNoteActivity && app.shows("章节练习"));
        tapBeside("章节练习", "ll_chapter_lv0");
        tapBeside("生理学", "ll_note_count_area");
        app.until(() -> app.top() instanceof UserNoteListActivity && app.shows("记膜的结构"));
        app.tap("记膜的结构").until(() -> app.top() instanceof ExerDoexerciseActivity && app.shows("脂质双分子层镶嵌蛋白质"));
        assertEquals(2, app.top(ExerDoexerciseActivity.class).uiData.size());
    }
    @Test
    public void aSetsExplanationsShowOnlyWithItsQualification() {
        practisedBefore("{answers:{},wstatus:{},favorite:{q201:true},notes:{}}");
        account.getJSONObject("user").put("virtual_goods", JSON.parseObject("{question_set:['65000001']}"));
        fromHome("收藏");
        app.until(() -> app.top() instanceof UserFavoriteActivity && app.shows("临床执业医师精选题库"));
        tapBeside("临床执业医师精选题库", "ll_note_count_area");
        app.until(() -> app.shows("吸烟")).tap("吸烟");
        assertTrue(app.shows("开通题库后可查看全部解析") && !app.shows("吸烟是COPD最重要的环境发病因素。"));

        account.getJSONObject("user").put("qualification", JSON.parseObject("{identity:['jxtk']}"));
        app.back().tap("退出");
        app.launch().until(() -> app.top() instanceof MainPage && app.shows("收藏"));
        app.tap("收藏").until(() -> app.shows("临床执业医师精选题库"));
        tapBeside("临床执业医师精选题库", "ll_note_count_area");
        app.until(() -> app.shows("吸烟")).tap("吸烟");
        assertTrue(app.shows("吸烟是COPD最重要的环境发病因素。") && !app.shows("开通题库后可查看全部解析"));
    }
}
