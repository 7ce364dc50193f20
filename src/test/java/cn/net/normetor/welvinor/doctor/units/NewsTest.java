package cn.net.normetor.welvinor.doctor.units;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.AppDriver;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.units.user_webview.page.UserWebviewActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: its feed, an article in user_webview, the article page's links, the widgets they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a common phone
public class NewsTest {

    private static final String FIRST = "2025年医师资格考试报名工作即将开始";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver().signedIn("13800000001");
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    private void newsTab() {
        app.launch().guide().tap("btn_go_now").until(() -> app.top() instanceof MainPage && app.shows("home_container"));
        app.tap("资讯");
    }

    private EasyRecyclerView list() {
        return (EasyRecyclerView) app.find("erv_news");
    }

    private RecyclerArrayAdapter<?> adapter() {
        return (RecyclerArrayAdapter<?>) list().getAdapter();
    }

    @Test
    public void feedPagesLoadsMoreUntilTheEndAndRefreshes() throws Exception {
        newsTab();
        app.until(() -> app.shows(FIRST));
        assertEquals(5, adapter().getCount());
        // scrolling to the end loads the next page, until a page comes back empty
        for (int i = 0; i < 3; i++) {
            list().getRecyclerView().scrollToPosition(adapter().getItemCount() - 1);
            app.settle();
        }
        assertEquals(8, adapter().getCount());
        list().getRecyclerView().scrollToPosition(adapter().getItemCount() - 1);
        app.until(() -> app.shows("没有更多了"));

        JSONObject fresh = (JSONObject) app.server.store.news.getJSONObject(0).clone();
        fresh.put("id", "9");
        fresh.put("title", "今日快讯：考点查询开通");
        app.server.store.news.add(0, fresh);
        list().getRecyclerView().scrollToPosition(0);
        app.drag("erv_news", "down", 0).until(() -> adapter().getCount() == 5); // pulled down: the first page again
        assertTrue(app.shows("今日快讯：考点查询开通"));
    }

    @Test
    public void emptyFeedShowsNoItemView() {
        app.server.store.news.clear();
        newsTab();
        app.until(() -> app.shows("暂无资讯"));
    }

    /** taps an article: its page opens in the web view */
    private void openArticle(String title) {
        app.tap(title).until(() -> app.top() instanceof UserWebviewActivity);
    }

    private WebView webView() {
        return (WebView) app.top().findViewById(R.id.url_action_web_view);
    }

    @Test
    public void articleShowsItsPageAndSharesNews() throws Exception {
        JSONObject wv = app.server.store.news.getJSONObject(2).getJSONObject("wv");
        wv.put("html", wv.getString("html").replace("<h3>", "<h3 class=\"title\">")); // markup with quoted attributes
        newsTab();
        app.until(() -> app.shows(FIRST));
        openArticle(FIRST);
        assertEquals(app.server.store.baseUrl + "/static/news.html?wb_no=8", shadowOf(webView()).getLastLoadedUrl());
        assertEquals("医考资讯", ((android.widget.TextView) app.find("tv_topbar_title")).getText().toString());
        app.tap("ll_topbar_right").until(() -> app.shows("微信好友"));
        assertTrue(app.shows("朋友圈") && app.shows("QQ空间"));
        app.tap("复制链接");
        String link = clipboard();
        assertTrue(link, link.startsWith(app.server.store.baseUrl + "/static/news.html?appkey="));
        assertTrue(link, link.endsWith("&wb_no=8"));
        assertEquals("复制成功!", app.toast());

        app.back().until(() -> app.top() instanceof MainPage);
        app.drag("erv_news", "up", 150);
        openArticle("考前须知：准考证打印与考场规则");
        assertTrue(shadowOf(webView()).getLastLoadDataWithBaseURL().data.contains("提前30分钟到达考场"));
        assertTrue(shadowOf(webView()).getLastLoadDataWithBaseURL().data.startsWith("<h3 class=\"title\">"));
        assertFalse(app.shows("ll_topbar_right"));
    }

    private String clipboard() {
        return String.valueOf(((ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    @Test
    public void pageLinksRunCommandsAndDownload() throws Exception {
        newsTab();
        app.until(() -> app.shows(FIRST));
        Activity main = app.top();
        openArticle(FIRST);

        app.link("下载考试大纲"); // the reply is an attachment: the web view hands it to its download listener
        String url = shadowOf(webView()).getLastLoadedUrl();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "exam_outline.txt");
        app.until(() -> app.toast() != null && app.toast().startsWith("已下载到"));
        assertEquals("已下载到 " + saved.getAbsolutePath(), app.toast());
        assertArrayEquals(AppDriver.readAll(new URL(url).openStream()), Files.readAllBytes(saved.toPath()));

        app.link("更多资讯");
        app.until(() -> app.top() instanceof MainPage && app.shows(FIRST));
        assertNotSame(main, app.top()); // home's unit is the root of the stack: all pages close, a new main page opens
    }

    @Test
    public void widgetsOpenFromTheirCommands() throws Exception {
        newsTab();
        app.until(() -> app.shows(FIRST));
        openArticle(FIRST);

        app.link("分享到微信");
        assertEquals("成功了", app.toast());

        app.link("复制本文链接");
        assertEquals(app.server.store.baseUrl + "/static/news.html", clipboard());

        app.link("分享给朋友");
        assertTrue(app.shows("微信好友") && app.shows("复制链接"));
        app.tap("朋友圈");
        assertEquals("成功了", app.toast());

        app.link("领取复习资料");
        assertTrue(app.shows("关注资讯即可领取考试大纲与历年真题。") && app.shows("知道了") && !app.shows("iv_icon")); // no icon given
        assertNotNull(((ImageView) app.find("iv_close")).getDrawable()); // closeable: its close mark
        app.tap("知道了");
        assertFalse(app.shows("领取复习资料"));
        Pdu.cmd.run(app.top(), "openWidget", "{\"widget\":\"dialogbox\",\"options\":{\"closeable\":false,\"type\":\"simply\","
                + "\"content\":{\"title\":\"考前提醒\",\"intro\":\"请按时参加考试\",\"btn\":[{\"label\":\"好的\"}]}}}");
        app.until(() -> app.shows("考前提醒"));
        assertFalse(app.shows("iv_close"));
        app.tap("好的");
        app.link("领取复习资料");
        app.tap("查看更多资讯").until(() -> app.top() instanceof MainPage && app.shows(FIRST));
    }
}
