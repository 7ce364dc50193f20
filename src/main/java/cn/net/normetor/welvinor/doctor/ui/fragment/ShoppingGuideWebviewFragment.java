/*
 * Shows web content in a URLActionWebView, either a raw HTML string or a URL, chosen by a mode
 * string. newInstance puts the HTML, URL and mode into the argument bundle, and onCreate reads
 * them back. The first onCreateView inflates the layout and loads the content. Later onCreateView
 * calls return the same inflated view again, so the loaded page survives view recreation. The web
 * view is also handed to ScrollableHelper as the scrollable view.
 */
package cn.net.normetor.welvinor.doctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.URLActionWebView;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.ScrollableHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShoppingGuideWebviewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingGuideWebviewFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";



    URLActionWebView mWebView;

    private String html;
    private String url;
    private String model;
    private View view;
    private Activity activity;

    public ShoppingGuideWebviewFragment() {
        // Required empty public constructor
    }


    /**
     * param1 is the HTML, param2 the URL and param3 the mode, which should be "html" or "url".
     */
    public static ShoppingGuideWebviewFragment newInstance(String param1,String param2,String param3) {
        ShoppingGuideWebviewFragment fragment = new ShoppingGuideWebviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            html = getArguments().getString(ARG_PARAM1);
            url = getArguments().getString(ARG_PARAM2);
            model = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopping_guide_webview, null);
            initView(view);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned for reattachment.
            ViewGroup parent = ((ViewGroup) view.getParent());
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initView(View view) {
        mWebView = (URLActionWebView) view.findViewById(R.id.webview);

        // Any mode other than "html" or "url" loads nothing.
        if (model.equals("html")){
            mWebView.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);
        }else if (model.equals("url")){
            mWebView.loadUrl(url);
        }
        // Returning true consumes the long press, so the web view's own long-press handling does
        // not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }
        });
    }


    @Override
    public View getScrollableView() {
        return mWebView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use; the cast requires the host context to be an Activity.
        activity = (Activity) context;
    }


    /**
     * Works only after onCreateView has set mWebView.
     */
    public void setUrlAndLoad(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
