package cn.net.normetor.welvinor.doctor.units;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;
import server.units.UserTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The transaction page: the order for the products, paying online (never paid here unless a test says so), paying from the balance. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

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

    /** from the store tab, the product's buy-now opens its transaction page */
    static void buyNow(AppDriver app, String product) {
        StoreTest.store(app);
        app.tap(product).tap("立即购买").until(() -> app.top() instanceof UserTransactionActivity && app.shows("×1"));
    }

    @Test
    public void orderPageWithDefaultAddressAndAlipayLeavesTheOrderUnpaid() {
        account.getJSONObject("user").put("address", JSON.parseArray("[{\"id\":\"1\",\"consignee\":\"李四\",\"phone\":\"13900000002\","
                + "\"text\":\"上海市,徐汇区\",\"address\":\"漕溪北路1号\",\"default\":1}]"));
        buyNow(app, StoreTest.BOOKS);
        assertTrue(app.shows("商品总额") && app.shows("¥168.00") && app.shows("应付金额") && app.shows("支付宝"));
        assertTrue(app.shows("李四  13900000002") && app.shows("上海市徐汇区漕溪北路1号"));

        app.tap("在线支付").until(() -> app.shows("订单未支付"));
        JSONObject order = UserTransaction.orders(account).getJSONObject(0);
        assertFalse(order.getBooleanValue("paid"));
        assertEquals("alipay", order.getString("paymentmethod"));
        assertEquals("168.00", order.getString("amount"));
        assertEquals("李四", order.getJSONObject("address").getString("consignee"));
    }

    @Test
    public void goodsToSendAreNotPaidForWithoutAnAddress() {
        buyNow(app, StoreTest.BOOKS);
        app.tap("在线支付");
        assertEquals("请填写收货地址", app.toast());
        app.tap("btn_buy");
        assertEquals("请填写收货地址", app.toast());
        assertTrue(UserTransaction.orders(account).isEmpty());
    }

    @Test
    public void weChatPaymentMarkedPaidByTheServerRunsTheCallersPaymentSuccess() {
        buyNow(app, StoreTest.COURSE);
        app.tap("微信支付").tap("在线支付").until(() -> !UserTransaction.orders(account).isEmpty());
        app.until(() -> app.external.stream().anyMatch(i -> i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()))); // the pay request
        JSONObject order = UserTransaction.orders(account).getJSONObject(0);
        assertEquals("weixin", order.getString("paymentmethod"));
        UserTransaction.paid(account, order);

        app.until(() -> app.shows("支付成功"));
        assertEquals("[\"1002\"]", Pdu.dp.get("p.user.virtual_goods.course"));
        app.tap("完成").until(() -> app.top() instanceof MainPage);
    }

    @Test
    public void balancePaysWhenItCoversTheTotalAndIsRefusedOtherwise() {
        account.getJSONObject("user").put("wallet", JSON.parseObject("{\"balance\":\"50.00\",\"income\":\"50.00\",\"expense\":\"0.00\"}"));
        buyNow(app, StoreTest.BANK);
        app.tap("余额支付（余额¥50.00）").until(() -> app.shows("订单未支付"));
        assertTrue(UserTransaction.orders(account).isEmpty());
        assertEquals("50.00", account.getJSONObject("user").getJSONObject("wallet").getString("balance"));

        app.tap("留在本页");
        account.getJSONObject("user").getJSONObject("wallet").put("balance", "120.00");
        app.tap("btn_buy").until(() -> app.shows("支付成功"));
        JSONObject order = UserTransaction.orders(account).getJSONObject(0);
        assertTrue(order.getBooleanValue("paid"));
        assertEquals("wallet", order.getString("paymentmethod"));
        assertEquals("21.00", Pdu.dp.get("p.user.wallet.balance"));
        assertEquals("99.00", Pdu.dp.get("p.user.wallet.expense"));
        assertEquals("[\"QS1001\"]", Pdu.dp.get("p.user.virtual_goods.question_set"));
    }

    @Test
    public void anOrderPageTheServerRefusesShowsItsMessageAndBackLeavesIt() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage);
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"user_transaction\",\"options\":{\"constructParam\":{\"product\":\"P0\"}}}");
        app.until(() -> app.top() instanceof UserTransactionActivity);
        assertEquals("请选择商品", app.toast());
        app.back().until(() -> app.top() instanceof MainPage);
    }
}
