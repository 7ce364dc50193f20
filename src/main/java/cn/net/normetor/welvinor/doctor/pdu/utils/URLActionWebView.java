package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.normetor.welvinor.doctor.utils.DownloadTask;

import java.io.File;

public class URLActionWebView extends WebView {
    /**
     * The host activity from the constructor's context, used for cookie setup, command dispatch
     * and launching external intents.
     */
    private Activity activity;
    /**
     * Set in onPageStarted and read in onPageFinished to log the load time in milliseconds;
     * overlapping loads overwrite it.
     */
    private long starttime;
    /**
     * Optional callback; when it is null, page events are not passed on.
     */
    private LoadListener loadListener;

    public URLActionWebView(Context context) {
        this(context, null);
    }

    public URLActionWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public URLActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity or this cast throws ClassCastException, so inflate the
        // view from an Activity rather than an application context.
        activity = (Activity) context;
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        // 开启应用缓存
        webSettings.setAppCacheEnabled(true);
        // 开启数据库存储
        webSettings.setDatabaseEnabled(true);
        // localStorage功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用javascript
        webSettings.setJavaScriptEnabled(true);
        // 可以访问文件
        webSettings.setAllowFileAccess(true);
        // 页面缩放至屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); // 支持viewport
        webSettings.setBlockNetworkImage(false); // 开启图片显示


        // Must run before the CookieSyncManager.getInstance() call below, which needs an existing
        // instance.
        CookieSyncManager.createInstance(activity);

        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped each time a view is built, so only persistent cookies carry
        // into the first page.
        cookieManager.removeSessionCookie();

        // Older releases persist cookies through the sync manager, while Lollipop and later use
        // CookieManager.flush().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x以上默认不允许http访问https
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(true);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                File dest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Despite its name this is the full target file path, for example the Downloads
                // directory followed by "/report.pdf".
                String destinationDirectory = dest.getAbsolutePath() + File.separator + filename;

                new DownloadTask().execute(url, destinationDirectory);


            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For command URLs with encoded quotes, each %22 is decoded and every slash after
                // the first 23 characters becomes a backslash, so slashes inside the payload
                // cannot act as the key/value separator below. The URL must be at least 23
                // characters long here, or substring throws.
                if (url.startsWith("urlaction://") && url.contains("%22")) {
                    url = url.replaceAll("%22", "\"");
                    String data = url.substring(23, url.length());
                    String url_new = url.substring(0, 23) + data.replaceAll("/", "\\\\");
                    url = url_new;
                }
                // Command links from pages on other hosts are dropped: returning true stops the
                // navigation without running them.
                if (url.startsWith("urlaction://") && !fromServer(view.getUrl())) {
                    return true; // 只执行应用自己的页面（服务器给的 html 或服务器上的页面）里的命令
                }
                if (url.startsWith("urlaction://")) {
                    String actionInfo = url.substring("urlaction://".length());
                    String[] infoArr = actionInfo.split("/", 2);
                    String key = "";
                    String value = "";
                    for (int i = 0; i < infoArr.length; i++) {
                        if (i == 0) {
                            key = infoArr[i];
                        } else {
                            value = infoArr[i];
                        }
                    }
                    Pdu.cmd.run(activity, key, value);
                } else if (url.contains("alipays://platformapi")) {
                    Uri uri = Uri.parse(url);
                    // startActivity throws ActivityNotFoundException if no installed app handles
                    // the URI.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } else {
                    // Loading the URL here and then returning true keeps all navigation inside
                    // this view.
                    view.loadUrl(url);
                }

                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                starttime = System.currentTimeMillis();
                if (loadListener != null) {
                    loadListener.onPageStarted(view, url, favicon);
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("EasyRecyclerView", "onPageFinished: " + (System.currentTimeMillis() - starttime));
                if (loadListener != null) {
                    loadListener.onPageFinished(view, url);
                }
            }

        });
    }


    private static boolean fromServer(String pageUrl) {
        // A null or about:blank page URL counts as the app's own page, so commands are accepted
        // before any real page has loaded.
        if (pageUrl == null || pageUrl.equals("about:blank")) {
            return true;
        }
        // Hosts are compared exactly; a URL with no host becomes the text "null" through
        // String.valueOf, which avoids a NullPointerException.
        return String.valueOf(Uri.parse(pageUrl).getHost()).equals(Uri.parse(Api.urlFormat()).getHost());
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Receives page start and finish events after the view's own handling.
     */
    public interface LoadListener {

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

}
