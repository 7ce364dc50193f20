package cn.net.normetor.welvinor.doctor.units;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.exam_doexam.page.activity.ExamCoverActivity;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.normetor.welvinor.doctor.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;
import cn.net.normetor.welvinor.doctor.units.user_question_set_list.page.UserQuestionSetListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Question sets: the list for the subject, sales pages, taking a set, its detail page, reset and share. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSetTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** taps the view of that id in the row of the list that shows the text (the last such row) */
    private void tapBeside(String text, String id) {
        android.view.View window = app.window();
        int res = window.getResources().getIdentifier(id, "id", window.getContext().getPackageName());
        AppDriver.beside(window, text, res).performClick();
        app.settle();
    }

    private JSONObject practice() {
        return app.server.store.accountByMobile("13800000001").getJSONObject("exercise");
    }

    private void list() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("题库"));
        app.tap("题库").until(() -> app.top() instanceof UserQuestionSetListActivity && app.shows("临床执业医师精选题库"));
    }

    @Test
    public void aFreeSetIsTakenAndItsDetailPractisesResetsExamsAndShares() {
        JSONObject account = app.server.store.accountByMobile("13800000001");
        account.put("exercise", com.alibaba.fastjson.JSON.parseObject("{answers:{q101:{a:'A',r:1}},favorite:{},wstatus:{},notes:{},corrections:[]}"));
        account.put("exam", com.alibaba.fastjson.JSON.parseObject("{volume:{'65000012':{status:'0',used_time:60,user_start_time:1767300000,answer:{}}},special_exam:{}}"));
        account.getJSONObject("user").put("process", com.alibaba.fastjson.JSON.parseObject(
                "{exercise:{set:{volume:{'65000011':{done:1}}}},exam:{volume:{'65000012':{status:'0',used_time:60,user_start_time:1767300000}}}}"));
        list();
        assertTrue(app.shows("免费") && app.shows("￥98"));
        app.tap("临床执业医师精选题库").until(() -> app.top() instanceof UserQuestionSetShoppingGuideActivity && app.shows("立即领取"));
        app.tap("立即领取").until(() -> app.shows("进入题库"));
        JSONObject user = app.server.store.accountByMobile("13800000001").getJSONObject("user");
        assertTrue(user.getJSONObject("virtual_goods").getJSONArray("question_set").contains("65000001"));
        app.tap("进入题库").until(() -> app.top() instanceof UserQuestionSetDetailActivity && app.shows("生理学模拟卷（一）"));
        assertTrue(app.shows("/13") && app.shows("已做：1/6"));

        app.tap("已做：1/6");
        app.tap("清除练习记录").until(() -> app.shows("确定清除本卷的练习记录吗？"));
        app.tap("确定");
        assertEquals("已清除练习记录", app.toast());
        assertFalse(practice().getJSONObject("answers").containsKey("q101"));

        app.tap("ll_top_right").until(() -> app.shows("微信好友"));
        app.back().tap("考试");

        tapBeside("未交卷", "fl_exercise");
        app.until(() -> app.top() instanceof ExamCoverActivity && app.shows("考试时长：30分钟"));
        assertTrue(app.shows("继续考试"));
    }

    @Test
    public void aPaidSetIsRefusedOnAShortBalanceAndBoughtWithItAfterARechargeCode() {
        list();
        app.tap("临床执业医师历年真题").until(() -> app.top() instanceof UserQuestionSetShoppingGuideActivity && app.shows("立即购买"));
        app.tap("立即购买").until(() -> app.top() instanceof UserTransactionActivity && app.shows("一年版"));
        assertTrue(app.shows("临床执业医师历年真题") && app.shows("¥98.00"));
        app.tap("余额支付（余额¥58.00）").until(() -> app.shows("订单未支付"));
        app.tap("返回").until(() -> app.top() instanceof UserQuestionSetShoppingGuideActivity);

        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_wallet\"}");
        app.until(() -> app.shows("充值码兑换")).tap("充值码兑换").type("et_code", "WX2026A100").tap("立即兑换");
        app.until(() -> app.shows("充值成功")).tap("确认").back();
        app.tap("立即购买").until(() -> app.shows("余额支付（余额¥158.00）")).tap("余额支付（余额¥158.00）");
        app.until(() -> app.shows("支付成功")).tap("完成").until(() -> app.top() instanceof UserQuestionSetDetailActivity);
        assertEquals("[\"65000002\"]", Pdu.dp.get("p.user.qualification.question_set"));
        assertEquals("60.00", Pdu.dp.get("p.user.wallet.balance"));
    }
}
