/*
 * Shows a web page or an HTML snippet under a styled top bar, driven by the unit's construct
 * parameter. initData parses that parameter into a WebviewBean, and initView reads it to decide
 * what to load, so initData has to run first. initView also binds the views, styles the bar and
 * hooks the title and load callbacks. onConstructUnitData fills the top-bar icons and the command
 * that runs on leaving. Back actions walk the web history first and fall back to that command, and
 * the right button builds a share request for news pages.
 */
package cn.net.normetor.welvinor.doctor.units.user_webview.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.utils.URLActionWebView;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_webview.model.WebviewBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.socialize.UMShareAPI;

public class UserWebviewActivity extends BaseActivity  {

    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    LinearLayout llMiddleType1;
    SmartTabLayout stlMiddle;
    LinearLayout llMiddleType2;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    LinearLayout activityUserWebview;
    URLActionWebView urlActionWebView;
    /**
     * Command type and parameter for leaving the page, set in onConstructUnitData; both stay null
     * until that callback runs.
     */
    private String topbarCmdType;
    private String topbarParam;
    /**
     * Parsed construct parameter, whose inner wv object supplies the load mode, url and html.
     */
    private WebviewBean wv;

    @Override
    public void initData(Bundle savedInstanceState) {
        String param = unit.constructParam;
        // unwrap JSON objects that were passed as escaped strings
        if (param.contains(":\"{")) {
            // Nested JSON may arrive as an escaped string, e.g. {"wv":"{\"model\":\"url\"}"}. This
            // replace drops the opening quote, giving {"wv":{\"model\":\"url\"}"}. unescapeOnce
            // turns \" into ", and the last replace drops the closing quote, giving
            // {"wv":{"model":"url"}}.
            param = param.replace(":\"{", ":{");
            // The closing-quote replace runs only when a backslash is present, so a nested string
            // without escapes keeps its trailing quote.
            if (param.contains("\\")) {
                param = unescapeOnce(param).replace("}\"}", "}}");
            }
        }
        wv =JsonUtil.toJSONObject(param
                , WebviewBean.class);
    }

    /**
     * Removes one level of backslash escaping, and only for \", \\ and \/. Other sequences such as
     * \n are kept as written, and a backslash at the very end is copied unchanged.
     */
    private static String unescapeOnce(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(i + 1);
                if (n == '"' || n == '\\' || n == '/') {
                    sb.append(n);
                    // Skips the escaped character, so a \\ pair yields one backslash that is not
                    // read again as the start of an escape.
                    i++;
                    continue;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_webview;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        activityUserWebview.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarRight.setVisibility(View.INVISIBLE);
        // Titles reported by the web content replace the top-bar title as they arrive.
        class myWebChromeClient extends WebChromeClient{
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                     tvTopbarTitle.setText(title);

            }

        }
         WebChromeClient wvcc = new myWebChromeClient();
        WebSettings webSettings = urlActionWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        urlActionWebView.setWebChromeClient(wvcc);
        urlActionWebView.setLoadListener(new URLActionWebView.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("TAG","onPageStartedurl: "+url);
                // Placeholder title while loading; onReceivedTitle overwrites it once the page
                // reports its own title.
                tvTopbarTitle.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("TAG","onPageFinishedurl: "+url);
                    // the share button is only shown on the first page of a news url
                    if ((urlActionWebView == null || !urlActionWebView.canGoBack())) {
                        // The check uses the configured url, not the url just loaded. When the
                        // view can go back, the button keeps whatever visibility it already had.
                        if (wv.getWv().getUrl() != null && wv.getWv().getUrl().contains("news")) {
                            llTopbarRight.setVisibility(View.VISIBLE);

                        } else {
                            llTopbarRight.setVisibility(View.INVISIBLE);

                        }
                }

            }
        });
        LogUtil.e(wv.toString());
        // Only the "url" and "html" modes load anything; a missing wv, an empty model or any other
        // model leaves the view blank.
        if (wv.getWv() != null ) {
            if (!TextUtils.isEmpty(wv.getWv().getModel())) {
                if (wv.getWv().getModel().equals("url")) {
                    urlActionWebView.loadUrl(wv.getWv().getUrl());
                }
                else if(wv.getWv().getModel().equals("html")){
                    urlActionWebView.loadDataWithBaseURL(null,wv.getWv().getHtml(), "text/html", "utf-8", null);
                }

            }
        }



    }

    @Override
    public void reload(String updateParam) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();

    }


    @Override
    public void onConstructUnitData(String data, boolean isSuccess, String param) {
        // Reads both top-bar icons and the exit command from dotted paths in the returned data,
        // and tints both icons with the same gray.
        JSONObject dataObj = JsonUtil.toJSONObject(data);
        String icon = JsonUtil.getJsonData(dataObj, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
        String icon_right = JsonUtil.getJsonData(dataObj, "data.topbar.btn_right.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon_right), Style.gray2, ivTopbarRight);
        topbarCmdType = JsonUtil.getJsonData(dataObj, "data.topbar.cmd_click.cmdType");
        topbarParam = JsonUtil.getJsonData(dataObj, "data.topbar.cmd_click.param");


    }


    /**
     * Handles clicks on both top-bar containers, which the view binding wires to this method.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
               // The left button steps back through the web history first and runs the configured
               // exit command only from the first page.
               if (urlActionWebView != null&&urlActionWebView.canGoBack()) {
                    urlActionWebView.goBack();
              } else {
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
             }
                break;
            case R.id.ll_topbar_right:
                if (wv.getWv().getUrl().contains("news")) {

                    // The article number comes from the wb_no query pair. For ...?id=3&wb_no=42
                    // the pieces are "...?id=3" and "wb_no=42", so wbno becomes 42. With several
                    // matches the last one wins; with none, wbno stays empty.
                    String[] split = wv.getWv().getUrl().split("&");
                    String wbno = "";
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].contains("wb_no")) {
                            wbno = split[i].split("=")[1];
                        }
                    }

                    // Share text comes from app configuration, and [title] in its content is
                    // replaced by the current top-bar title. If that configuration is absent, the
                    // click does nothing.
                    JSONObject share_news = Pdu.dp.getJsonObject("c.other.share_config.share_news");

                    if (share_news != null) {
                        String title = share_news.getString("title");
                        String content = share_news.getString("content");
                        content = content.replace("[title]", tvTopbarTitle.getText().toString());
                        JSONObject shareContent=new JSONObject();
                        shareContent.put("title",title);
                        shareContent.put("description",content);
                        shareContent.put("thumbUrl",share_news.getString("img"));
                        shareContent.put("shareUrl", CommonUtil.spellShareUrl(this,share_news.getString("url"),wbno ));
                        JSONObject optData=new JSONObject();

                        optData.put("widget","share_page");

                        optData.put("options",shareContent);

                        // The assembled options are handed to the share_page widget as a JSON
                        // string.
                        Pdu.cmd.run(this,"openWidget",optData.toJSONString());

                    }


                } else {
                    Pdu.cmd.run(this, topbarCmdType, topbarParam);
                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown blanks the page, clears cache, form data and history, pauses, detaches from the
        // layout and then destroys, so the view is out of the hierarchy before it is freed.
        // Nulling the field makes the null checks elsewhere skip it.
        if (urlActionWebView != null) {
            urlActionWebView.loadDataWithBaseURL(null,"",
                    "text/html", "utf-8", null);
            urlActionWebView.clearCache(true);
            urlActionWebView.clearFormData();
            urlActionWebView.clearHistory();
            urlActionWebView.onPause();
            ((ViewGroup) urlActionWebView.getParent()).removeView(urlActionWebView);
            urlActionWebView.destroy();
            urlActionWebView  = null;
        }
        super.onDestroy();
        // Releases the share SDK resources tied to this activity, after the base teardown.
        UMShareAPI.get(this).release();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the left button and returns true to consume the
        // key, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if (urlActionWebView != null&&urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(this, topbarCmdType, topbarParam);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Forwards results so the share SDK can complete share flows it started from this
            // activity.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
            // Uses the same history-first rule as the back key without calling super, so the
            // activity is not finished here unless the exit command finishes it.
            if (urlActionWebView.canGoBack()) {
                urlActionWebView.goBack();
            } else {
                Pdu.cmd.run(this, topbarCmdType, topbarParam);
            }
    }
}
