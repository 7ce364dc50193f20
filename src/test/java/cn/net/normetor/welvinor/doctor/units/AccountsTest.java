package cn.net.normetor.welvinor.doctor.units;

import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.units.portal.page.PortalActivity;
import cn.net.normetor.welvinor.doctor.units.user_area.page.UserAreaActivity;
import cn.net.normetor.welvinor.doctor.units.user_findpassword.page.UserFindpasswordActivity;
import cn.net.normetor.welvinor.doctor.units.user_login.page.UserLoginActivity;
import cn.net.normetor.welvinor.doctor.units.user_reg.page.UserRegActivity;
import cn.net.normetor.welvinor.doctor.units.user_subject.page.UserSubjectActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Accounts: log in, forgot password, register, reset the password, choose region and subject. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private static final String SEED = "13800000001";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** from the launcher through the first-launch guide to the unit the server names next */
    private void start() {
        app.launch().guide();
        app.tap("btn_go_now");
    }

    /** from the launcher to the portal, then one of its buttons */
    private void fromPortal(String button) {
        start();
        app.until(() -> app.top() instanceof PortalActivity).tap(button);
    }

    private JSONObject setting(String mobile) {
        return app.server.store.accountByMobile(mobile).getJSONObject("user").getJSONObject("setting");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private void logIn(String mobile, String password) {
        app.type("et_phone", mobile).type("et_password", password).tap("loging");
    }

    @Test
    public void logInGoesOnWrongPasswordStaysEmptyFieldRefused() {
        setting(SEED).remove("subject"); // so that the server sends it on to choose a subject
        fromPortal("登录");
        app.until(() -> app.shows("欢迎登录"));
        app.type("et_phone", SEED);
        assertFalse(app.find("loging").isEnabled());
        logIn(SEED, "   ");
        assertEquals("用户名或密码不能为空", app.toast());
        logIn(SEED, "654321");
        assertEquals("密码错误", app.toast());
        app.top(UserLoginActivity.class);
        logIn(SEED, "123456");
        app.top(UserSubjectActivity.class);
        assertEquals("张医生", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals(SEED, app.server.store.accountOf(CommonUtil.getclientcode(RuntimeEnvironment.getApplication()))
                .getJSONObject("user").getJSONObject("profile").getString("mobile"));
    }

    @Test
    public void forgotPasswordOpensWithTypedMobile() {
        fromPortal("登录");
        app.until(() -> app.shows("欢迎登录")).type("et_phone", SEED).tap("forget_password");
        app.top(UserFindpasswordActivity.class);
        assertTrue(app.shows("找回密码"));
        assertEquals(SEED, text("et_phone"));
        assertTrue(app.find("btn_resend").isEnabled());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String mobile = "13900000002";
        fromPortal("注册");
        app.until(() -> app.shows("注册账号"));
        app.type("et_nick", "李医生").type("et_phone", SEED).tap("获取验证码");
        assertEquals("该手机号已注册，请直接登录", app.toast());
        app.type("et_phone", mobile).tap("获取验证码");
        assertEquals("验证码已发送", app.toast());
        assertFalse(app.find("btn_resend").isEnabled());
        app.later(1000);
        assertEquals("59s", text("btn_resend"));
        String code = app.server.store.smsCode(mobile);
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        app.type("et_authcode", wrong).type("et_password", "abc123").tap("loging");
        assertEquals("验证码错误", app.toast());
        app.top(UserRegActivity.class);
        app.type("et_authcode", code).tap("loging");
        // no location fix: no region yet, so the server sends the new account on to choose one
        app.top(UserAreaActivity.class);
        assertEquals("李医生", Pdu.dp.get("p.user.profile.nickname"));
        assertEquals("0.00", Pdu.dp.get("p.user.wallet.balance")); // 我的钱包 of a new account
        app.back().back().tap("登录").until(() -> app.shows("欢迎登录"));
        logIn(mobile, "abc123");
        app.top(UserAreaActivity.class);
        assertEquals(mobile, Pdu.dp.get("p.user.profile.mobile"));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        fromPortal("登录");
        app.until(() -> app.shows("欢迎登录")).type("et_phone", SEED).tap("forget_password");
        app.tap("获取验证码");
        assertEquals("验证码已发送", app.toast());
        app.type("et_authcode", app.server.store.smsCode(SEED)).type("et_password", "newpass").tap("loging");
        assertEquals("密码已重置", app.toast());
        app.later(2000);
        app.top(UserLoginActivity.class); // cmd_next: back to log in
        logIn(SEED, "123456");
        assertEquals("密码错误", app.toast());
        setting(SEED).remove("subject");
        logIn(SEED, "newpass");
        app.top(UserSubjectActivity.class);
    }

    @Test
    public void chooseRegionWithoutLocationFix() {
        fromPortal("游客试用");
        app.until(() -> app.top() instanceof UserAreaActivity && app.shows("城区"));
        // no fix: the first city stays chosen, its areas show
        assertTrue(app.shows("北京市") && app.shows("上海市") && app.shows("广东省") && app.shows("海淀区"));
        app.tap("上海市").tap("浦东新区").tap("确定");
        assertEquals("310115", app.server.store.accountOf(CommonUtil.getclientcode(RuntimeEnvironment.getApplication()))
                .getJSONObject("user").getJSONObject("setting").getString("area"));
        assertEquals("310115", Pdu.dp.get("p.user.setting.area"));
        app.top(UserSubjectActivity.class);
        assertTrue(app.shows("医师资格") && app.shows("卫生职称")); // its group popup opens by itself
    }

    @Test
    public void subjectPageOpensForAnAccountWithoutExtensions() {
        setting(SEED).remove("subject");
        setting(SEED).put("subject_extend", new JSONArray());
        fromPortal("登录");
        app.until(() -> app.shows("欢迎登录"));
        logIn(SEED, "123456");
        app.until(() -> app.top() instanceof UserSubjectActivity && app.shows("临床执业医师"));
    }

    @Test
    public void chooseSubjectAndChangeRegion() {
        setting(SEED).remove("subject");
        fromPortal("登录");
        app.until(() -> app.shows("欢迎登录"));
        logIn(SEED, "123456");
        app.until(() -> app.top() instanceof UserSubjectActivity && app.shows("临床执业医师"));
        assertTrue(app.shows("医师资格") && app.shows("级别") && app.shows("中医类") && app.shows("海淀区"));
        assertFalse(app.shows("临床执业助理医师"));
        app.tap("ll_subject_bottom").until(() -> app.top() instanceof UserAreaActivity && app.shows("海淀区"));
        app.tap("广东省").tap("广州市").tap("确定");
        app.until(() -> app.top() instanceof UserSubjectActivity && app.shows("广州市"));
        app.tap("fl_topbar_middle").tap("医师资格"); // the groups' popup
        assertFalse(app.shows("乡村医生（广东）"));
        app.tap("级别").tap("执业助理医师");
        assertTrue(app.shows("临床执业助理医师") && app.shows("乡村医生（广东）") && !app.shows("临床执业医师"));
        app.tap("乡村医生（广东）");
        JSONObject setting = setting(SEED);
        assertEquals("yszg", setting.getString("subjectgroup"));
        assertEquals("xcys", setting.getString("subject"));
        assertEquals("[\"zl\"]", setting.getJSONArray("subject_extend").toJSONString());
        assertEquals("440100", setting.getString("area"));
        assertEquals("xcys", Pdu.dp.get("p.user.setting.subject"));
    }
}
