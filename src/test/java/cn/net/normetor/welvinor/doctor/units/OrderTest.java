package cn.net.normetor.welvinor.doctor.units;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.units.user_order.page.UserOrderActivity;
import cn.net.normetor.welvinor.doctor.units.user_order_details.page.UserOrderDetailsActivity;
import server.units.UserTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders by state, reached from a purchase's result, and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private int count(ViewGroup pager, int page) {
        return ((EasyRecyclerView) pager.getChildAt(page)).getAdapter().getItemCount();
    }

    @Test
    public void ordersByStateAndAnOrdersProductsDeliveryAndPrompts() {
        JSONObject account = app.server.store.accountByMobile("13800000001");
        JSONObject user = account.getJSONObject("user");
        user.put("wallet", JSON.parseObject("{\"balance\":\"500.00\",\"income\":\"500.00\",\"expense\":\"0.00\"}"));
        user.put("address", JSON.parseArray("[{\"id\":\"1\",\"consignee\":\"李四\",\"phone\":\"13900000002\","
                + "\"text\":\"上海市,徐汇区\",\"address\":\"漕溪北路1号\",\"default\":1}]"));
        TransactionTest.buyNow(app, StoreTest.BOOKS);
        app.tap("btn_buy").until(() -> app.shows("支付成功"));
        app.tap("查看订单").until(() -> app.top() instanceof UserOrderActivity && app.shows(StoreTest.BOOKS));
        assertTrue(app.shows("待发货") && app.shows("¥168.00") && app.shows("全部") && app.shows("待付款"));
        ViewGroup pager = (ViewGroup) app.find("vp_order");
        app.tap("已付款");
        assertEquals("[1, 0, 1]", java.util.Arrays.toString(new int[]{count(pager, 0), count(pager, 1), count(pager, 2)}));

        app.tap(StoreTest.BOOKS).until(() -> app.top() instanceof UserOrderDetailsActivity && app.shows("待发货"));
        assertTrue(app.shows("温馨提示") && app.shows("实物商品将在付款后48小时内发货") && !app.shows("物流信息"));
        app.back();

        JSONObject order = UserTransaction.orders(account).getJSONObject(0); // the store sends it
        order.getJSONArray("delivery").add(JSON.parseObject("{\"logistics\":\"顺丰速运\",\"logistics_order\":\"SF1234567890\"}"));
        app.tap(StoreTest.BOOKS).until(() -> app.top() instanceof UserOrderDetailsActivity && app.shows("已发货"));
        assertTrue(app.shows("订单号：" + order.getString("no")) && app.shows("合计：¥168.00") && app.shows("李四  13900000002"));
        assertTrue(app.shows(StoreTest.BOOKS) && app.shows("数量：") && app.shows("顺丰速运-运单号：") && app.shows("SF1234567890"));
        assertFalse(app.shows("温馨提示"));
        app.tap("复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
