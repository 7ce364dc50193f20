package cn.net.normetor.welvinor.doctor.units;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.portal.page.PortalActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.page.UserCenterIdentityActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.page.UserCenterInfoActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.page.UserCenterSettingActivity;
import cn.net.normetor.welvinor.doctor.units.user_identity.page.UserIdentityShoppingGuideActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;
import cn.net.normetor.welvinor.doctor.units.user_wallet.page.UserWalletActivity;
import cn.net.normetor.welvinor.doctor.units.user_wallet.page.UserWalletDetailActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.widgets.switchbutton.SwitchButton;
import server.units.UserTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main page's "my" tab: my page, settings, profile, avatar, identities and membership, wallet, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a common phone
public class UserCenterTest {

    private AppDriver app;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001").launch();
        account = app.server.store.accountByMobile("13800000001");
        app.guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage);
        app.tap("我的").until(() -> app.shows("张医生"));
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private JSONObject profile() {
        return account.getJSONObject("user").getJSONObject("profile");
    }

    @Test
    public void myPageShowsProfileBalanceAndButtonsRunTheirCommands() {
        assertTrue(app.shows("13800000001") && app.shows("我的订单") && app.shows("退出登录"));
        assertFalse(app.shows("意见反馈")); // no unit of the app's
        assertTrue(app.shows("￥58.00"));
        app.tap("我的钱包").until(() -> app.top() instanceof UserWalletActivity);
        app.back().until(() -> app.top() instanceof MainPage);
        app.tap("设置").until(() -> app.top() instanceof UserCenterSettingActivity);
        app.back().until(() -> app.top() instanceof MainPage);
        app.tap("我的身份").until(() -> app.top() instanceof UserCenterIdentityActivity);
        app.back().until(() -> app.top() instanceof MainPage);
        app.tap("ll_user_intro").until(() -> app.top() instanceof UserCenterInfoActivity);
    }

    @Test
    public void nightModeSwitchesAndIsKept() {
        app.tap("设置").tap("switch_btn");
        assertTrue(app.top().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        assertEquals(0.2f, app.top().getWindow().getAttributes().screenBrightness, 0.001f);
        app.back().tap("设置");
        assertTrue(((SwitchButton) app.find("switch_btn")).isChecked());
        app.tap("夜间模式");
        assertFalse(((SwitchButton) app.find("switch_btn")).isChecked());
        assertFalse(app.top().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", true));
    }

    @Test
    public void nicknameMobileAndPasswordAreChangedOnTheAccount() {
        app.tap("ll_user_intro").tap("昵称").type("met_nickname", "李医生").tap("btn_complete")
                .until(() -> app.top() instanceof UserCenterInfoActivity && app.shows("李医生"));
        assertEquals("李医生", profile().getString("nickname"));

        app.tap("手机号").type("met_mobile", "13900000002").tap("btn_resend");
        String code = app.server.store.smsCode("13900000002");
        app.type("met_authcode", code.equals("000000") ? "111111" : "000000").tap("btn_complete");
        assertEquals("验证码错误", app.toast());
        assertEquals("13800000001", profile().getString("mobile"));
        app.tap("btn_resend");
        app.type("met_authcode", app.server.store.smsCode("13900000002")).tap("btn_complete")
                .until(() -> app.top() instanceof UserCenterInfoActivity && app.shows("13900000002"));
        assertEquals("13900000002", profile().getString("mobile"));

        app.tap("修改密码").type("met_password", "newpass1").tap("btn_resend"); // the code goes to the account's mobile
        app.type("met_authcode", app.server.store.smsCode("13900000002")).tap("btn_complete")
                .until(() -> app.top() instanceof UserCenterInfoActivity);
        assertEquals("newpass1", account.getString("password"));
        app.back().until(() -> app.top() instanceof MainPage && app.shows("李医生") && app.shows("13900000002"));
    }

    @Test
    public void badProfileEntriesAreRefused() {
        app.server.store.newAccount("13900000003", "123456", "王医生");
        app.tap("ll_user_intro").tap("昵称").type("met_nickname", "   ").tap("btn_complete");
        assertEquals("请输入修改昵称", app.toast());
        app.back().tap("手机号").type("met_mobile", "13900000003").tap("btn_resend");
        assertEquals("该手机号已被其他账号使用", app.toast());
        assertNull(app.server.store.smsCode("13900000003"));
        app.type("met_mobile", "13800000001").tap("btn_resend");
        assertEquals("已绑定该手机号", app.toast());
        app.back().tap("修改密码").type("met_password", "newpass1").tap("btn_resend");
        app.type("met_authcode", "000000".equals(app.server.store.smsCode("13800000001")) ? "111111" : "000000")
                .tap("btn_complete");
        assertEquals("验证码错误", app.toast());
        assertEquals("123456", account.getString("password"));
    }

    @Test
    public void pickedAvatarIsUploadedAndItsUrlSaved() {
        String before = profile().getString("portrait");
        app.tap("ll_user_intro").tap("头像").tap("从图库选择"); // the gallery, then the crop app, answer with a picture
        assertEquals(Intent.ACTION_PICK, app.external.get(app.external.size() - 2).getAction());
        assertEquals("com.android.camera.action.CROP", app.external.get(app.external.size() - 1).getAction());
        app.until(() -> !java.util.Objects.equals(before, profile().getString("portrait")));
        String url = profile().getString("portrait");
        String path = url.substring(url.indexOf("/cos/") + "/cos/".length());
        assertTrue(path.startsWith("app/welvinor.doctor/user/photo/"));
        assertTrue(new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "cos"), path).isFile());
        assertEquals(url, Pdu.dp.get("p.user.profile.portrait"));
    }

    @Test
    public void identitiesListAndAMembershipBoughtInTheChosenCaseFromTheBalance() {
        app.tap("我的身份").until(() -> app.shows("VIP会员"));
        assertTrue(app.shows("未开通") && app.shows("SVIP会员") && app.shows("有效期至2027-06-30"));
        app.tap("SVIP会员").until(() -> app.shows("有效期至：2027-06-30")).back(); // a held one: its expiry from the server
        app.tap("VIP会员").until(() -> app.top() instanceof UserIdentityShoppingGuideActivity);
        assertTrue(app.shows("开通会员") && app.shows("全部题库与录播课程畅学") && app.shows("￥198.00  12个月"));
        assertTrue(app.shows("会员权益") && app.shows("购买须知"));
        app.tap("ll_area_buy_left").tap("VIP会员 1个月");
        app.tap("立即开通").until(() -> app.top() instanceof UserTransactionActivity && app.shows("VIP会员 1个月"));
        assertTrue(app.shows("VIP会员") && app.shows("¥58.00"));
        app.tap("余额支付（余额¥58.00）").until(() -> app.shows("支付成功"));
        app.tap("完成").until(() -> app.top() instanceof UserIdentityShoppingGuideActivity && app.shows("已开通"));
        String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(app.shows("有效期至：" + expiry));
        assertEquals("0.00", account.getJSONObject("user").getJSONObject("wallet").getString("balance"));
    }

    @Test
    public void walletRechargeChecksTheAmountAndLeavesTheOrderUnpaid() {
        app.tap("我的钱包").until(() -> app.shows("累计支出"));
        app.tap("充值").until(() -> app.top() instanceof UserTransactionActivity && app.shows("充值说明"));
        assertTrue(app.shows("账户充值") && app.shows("充值金额"));
        assertEquals("100.00", ((TextView) app.find("et_amount_default")).getText().toString());
        app.type("et_amount_default", "").tap("在线支付");
        assertEquals("金额不能为空", app.toast());
        app.type("et_amount_default", ".").tap("在线支付");
        assertEquals("请输入正确的金额", app.toast());
        app.type("et_amount_default", "5").tap("在线支付");
        assertEquals("充值金额不能低于10.0元", app.toast());
        app.type("et_amount_default", "200").tap("在线支付").until(() -> app.shows("订单未支付"));
        JSONObject order = UserTransaction.orders(account).getJSONObject(0);
        assertFalse(order.getBooleanValue("paid"));
        assertEquals("recharge", order.getString("reason"));
        assertEquals("200.00", order.getString("amount"));
        assertEquals("58.00", account.getJSONObject("user").getJSONObject("wallet").getString("balance"));
    }

    @Test
    public void walletShowsBalancesPagedRecordsAndRedeemsACodeOnce() {
        app.tap("我的钱包").until(() -> app.shows("累计支出"));
        assertTrue(app.shows("58.00") && app.shows("￥200.00") && app.shows("￥142.00"));

        app.tap("明细").until(() -> app.top() instanceof UserWalletDetailActivity && app.shows("购买 病理学题库"));
        RecyclerView list = ((EasyRecyclerView) app.find("erv_record")).getRecyclerView();
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // a page and the "more" footer
        app.drag("erv_record", "up", 0).drag("erv_record", "up", 0).until(() -> app.shows("没有更多了"));
        assertEquals(12 + 1, list.getAdapter().getItemCount());
        app.back();

        app.tap("充值码兑换").type("et_code", "NOSUCHCODE").tap("立即兑换");
        assertEquals("充值失败", app.toast());
        app.type("et_code", "WX2026A100").tap("立即兑换").until(() -> app.shows("充值成功"));
        app.tap("确认").until(() -> app.top() instanceof UserWalletActivity && app.shows("158.00"));
        assertEquals("158.00", account.getJSONObject("user").getJSONObject("wallet").getString("balance"));
        JSONObject record = account.getJSONArray("wallet_records").getJSONObject(0);
        assertEquals("+100.00", record.getString("amount"));
        assertEquals("WX2026A100", record.getString("reference_no"));

        app.tap("充值码兑换").type("et_code", "WX2026A100").tap("立即兑换");
        assertEquals("充值失败", app.toast());
        assertEquals(13, account.getJSONArray("wallet_records").size());
        app.back().back().until(() -> app.top() instanceof MainPage && app.shows("￥158.00"));
    }

    @Test
    public void logoutEndsTheSessionAndGoesToThePortal() {
        app.tap("退出登录").until(() -> app.top() instanceof PortalActivity);
        assertNull(app.server.store.accountOf(CommonUtil.getclientcode(RuntimeEnvironment.getApplication())));
        assertEquals("", Pdu.dp.get("p.user.profile"));
    }
}
