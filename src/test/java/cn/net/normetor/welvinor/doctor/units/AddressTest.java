package cn.net.normetor.welvinor.doctor.units;

import com.alibaba.fastjson.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.units.user_address.page.AddressEditActivity;
import cn.net.normetor.welvinor.doctor.units.user_address.page.AddressListActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Delivery addresses, picked for an order: add with the region picker, edit, list and select. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private JSONArray addresses() {
        return app.server.store.accountByMobile("13800000001").getJSONObject("user").getJSONArray("address");
    }

    /** fills the edit page (region through the picker) and saves: the order page shows the address */
    private void fillAndSave(String consignee, String phone, String province, String district, String address) {
        app.type("et_consignee", consignee).type("et_phone", phone).tap("et_region").tap(province).tap(district);
        app.type("et_address", address);
        app.tap("btn_save").until(() -> app.top() instanceof UserTransactionActivity && app.shows(consignee + "  " + phone));
    }

    @Test
    public void addressesAreAddedWithTheRegionPickerEditedListedAndSelected() {
        TransactionTest.buyNow(app, StoreTest.BOOKS);
        assertTrue(app.shows("请添加收货地址"));
        app.tap("ll_area_address");
        app.top(AddressEditActivity.class);
        app.tap("btn_save");
        assertEquals("收货人不能填写为空", app.toast());
        app.type("et_consignee", "张三").tap("btn_save");
        assertEquals("联系电话不能填写为空", app.toast());
        app.type("et_phone", "13900000001").tap("btn_save");
        assertEquals("所在地区不能填写为空", app.toast()); // the region's placeholder is no region
        fillAndSave("张三", "13900000001", "北京市", "海淀区", "学院路1号");
        assertTrue(app.shows("北京市海淀区学院路1号"));
        assertEquals(1, addresses().size());
        assertEquals(1, addresses().getJSONObject(0).getIntValue("default"));

        app.tap("ll_area_address");
        app.top(AddressListActivity.class);
        assertTrue(app.shows("默认") && app.shows("北京市海淀区学院路1号"));
        StoreTest.tapInRow(app, "张三", "ll_edit");
        app.type("et_address", "学院路2号").tap("btn_save").until(() -> app.shows("北京市海淀区学院路2号"));
        assertEquals(1, addresses().size());

        app.tap("ll_area_address").tap("btn_add").tap("ll_default");
        fillAndSave("王五", "13900000003", "上海市", "徐汇区", "漕溪北路1号");
        assertEquals("[0,1]", JSONArray.toJSONString(new int[]{addresses().getJSONObject(0).getIntValue("default"),
                addresses().getJSONObject(1).getIntValue("default")}));

        app.tap("ll_area_address").tap("张三").until(() -> app.top() instanceof UserTransactionActivity);
        assertTrue(app.shows("张三  13900000001") && app.shows("北京市海淀区学院路2号"));
    }
}
