package cn.net.normetor.welvinor.doctor.units;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.shop_cart.page.ShopCartActivity;
import cn.net.normetor.welvinor.doctor.units.shop_product.page.ShopProductActivity;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.page.ProductSearchActivity;
import cn.net.normetor.welvinor.doctor.units.user_transaction.page.UserTransactionActivity;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store tab: products by tag, search, a product's page, the cart. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    static final String COURSE = "临床执业医师精讲班";
    static final String BANK = "执业医师历年真题题库";
    static final String BOOKS = "执业医师考试用书全套";
    static final String NURSE = "护士资格考试图解";

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    /** from the launcher to the main page's store tab with its products */
    static void store(AppDriver app) {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("home_container"));
        app.tap("商城").until(() -> app.shows(COURSE));
    }

    /** taps the view of that id in the list row that shows the text */
    static void tapInRow(AppDriver app, String text, String id) {
        View v = app.find(text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName())).performClick();
        app.settle();
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(EasyRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ProductListBean p : ((RecyclerArrayAdapter<ProductListBean>) list.getAdapter()).getAllData()) names.add(p.getName());
        return names;
    }

    @Test
    public void storeShowsTagTabsWithBannersAndBuyerCountsAndAProductOpensItsPage() {
        store(app);
        ViewGroup pager = (ViewGroup) app.find("vp_content");
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(names((EasyRecyclerView) pager.getChildAt(i).findViewById(cn.net.normetor.welvinor.doctor.R.id.recyclerView)));
        }
        assertTrue(pages.toString(), pages.contains(Arrays.asList(COURSE, BANK, BOOKS, NURSE)));
        assertTrue(pages.contains(Arrays.asList(COURSE, BANK)) && pages.contains(Arrays.asList(BOOKS, NURSE)));
        assertEquals(1, ((BGABanner) app.find("banner_guide_content")).getItemCount());
        assertTrue(app.screen(), app.shows("1203人已购买") && app.shows("¥398.00") && app.shows("¥598.00"));
        app.tap("图书");
        assertEquals(2, ((ViewPager) pager).getCurrentItem());

        app.tap("全部").tap(COURSE);
        app.top(ShopProductActivity.class);
        assertTrue(app.shows("名师精讲考点，配套随堂练习"));
    }

    private void search(String key) {
        app.type("et_search", key).enter("et_search");
    }

    @Test
    public void searchFindsByNameAndKeywordAndKeepsAndClearsItsHistory() {
        store(app);
        app.tap("ll_topbar_Left");
        app.top(ProductSearchActivity.class);
        assertTrue(app.shows("热门搜索") && app.shows("执业医师") && app.shows("护士"));
        search("用书");
        app.until(() -> app.shows(BOOKS));
        assertFalse(app.shows(COURSE));
        app.tap("iv_delete");
        app.tap("护士").until(() -> app.shows(NURSE));
        search("没有的书");
        assertTrue(app.shows("没有找到相关商品"));
        assertEquals("[\"没有的书\",\"护士\",\"用书\"]", Pdu.dp.get("l.shop_productlist.history.label"));

        app.back().tap("ll_topbar_Left");
        assertTrue(app.shows("搜索历史") && app.shows("用书") && app.shows("没有的书"));
        app.tap("iv_clear");
        assertFalse(app.shows("用书"));
        assertEquals("[]", Pdu.dp.get("l.shop_productlist.history.label"));
    }

    @Test
    public void productPageShowsItsPartsAddsToCartSharesAndBuysNow() {
        store(app);
        app.tap(COURSE);
        assertEquals(2, ((ViewPager) app.find("banner_view_pager")).getAdapter().getCount());
        assertTrue(app.shows("1/2") && app.shows("¥398.00") && app.shows("可用优惠券") && app.shows("购买后可在“我的课程”中学习"));
        assertTrue(app.shows("基础精讲") && app.shows("单买合计：") && app.shows("¥598.00") && app.shows("套餐价：¥398.00"));
        ShadowWebView web = shadowOf((android.webkit.WebView) app.top().findViewById(cn.net.normetor.welvinor.doctor.R.id.webView));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("基础精讲、真题串讲"));
        assertTrue(app.shows("相关推荐") && app.shows(BANK) && app.shows(BOOKS) && !app.shows(NURSE));
        assertTrue(app.shows("王立新") && app.shows("主任医师 教授"));

        app.tap("加入购物车");
        assertTrue(app.shows("已加入购物车"));
        assertEquals("1", ((TextView) app.find("tv_car_num")).getText().toString());
        assertEquals(1, ShoppingcartUtil.getInstance().getitemcount("P1001"));

        app.tap("ll_share");
        app.tap("微信好友");
        assertEquals("成功了", app.toast());

        app.tap("立即购买").until(() -> app.top() instanceof UserTransactionActivity && app.shows("×1"));
        assertTrue(app.shows(COURSE) && app.shows("¥398.00"));
    }

    /** swipes the list row that shows the text to the left */
    private void swipeLeft(String text) {
        View row = app.find(text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView rv = (RecyclerView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 100; x -= 20) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
        app.settle();
    }

    @Test
    public void cartTakesFromListAndProductPageChangesCountsDeletesBySwipeAndChecksOut() {
        store(app);
        tapInRow(app, COURSE, "fl_car");
        assertEquals("已加入购物车", app.toast());
        app.tap(BOOKS).tap("加入购物车").back();
        assertEquals("2", ((TextView) app.find("tv_car_num")).getText().toString());

        app.tap("ll_topbar_right");
        app.top(ShopCartActivity.class);
        assertTrue(app.shows("¥566.00") && app.shows("结算(2)"));
        tapInRow(app, COURSE, "fl_add");
        tapInRow(app, BOOKS, "fl_redece"); // one is the least
        assertTrue(app.shows("¥964.00") && app.shows("结算(3)"));

        swipeLeft(BOOKS);
        assertTrue(((View) app.find(BOOKS).getParent().getParent()).getScrollX() > 0);
        tapInRow(app, BOOKS, "ll_delete");
        assertFalse(app.shows(BOOKS));
        assertEquals(0, ((View) app.find(COURSE).getParent().getParent()).getScrollX()); // the next row stays closed
        assertTrue(app.shows("¥796.00") && app.shows("结算(2)"));
        assertEquals(0, ShoppingcartUtil.getInstance().getitemcount("P1003"));

        app.tap("tv_buy").until(() -> app.top() instanceof UserTransactionActivity && app.shows("×2"));
        assertTrue(app.shows(COURSE) && app.shows("¥796.00"));
    }
}
