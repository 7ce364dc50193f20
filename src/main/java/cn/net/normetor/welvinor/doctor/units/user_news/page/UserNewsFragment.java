/*
 * Shows a paged news list with pull-to-refresh and load-more, under a top bar configured from unit
 * data. initView sets up the list and starts the first load, and onActivityCreated triggers
 * constructUnitData, whose onConstructUnitData callback fills the top bar, the empty view and the
 * item-click command. getNewsList calls the "get_news_list" Api in one of two modes. "up" clears
 * and replaces the list, and "down" appends after the id of the last loaded item, held in last_id
 * between calls. Item clicks and the left top-bar button run commands through Pdu.cmd, using
 * strings taken from the unit data.
 */
package cn.net.normetor.welvinor.doctor.units.user_news.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainFragment;
import cn.net.normetor.welvinor.doctor.units.user_news.adapter.UserNewsAdapter;
import cn.net.normetor.welvinor.doctor.units.user_news.model.UserNewsBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewsFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Package-private so the view-binding class can assign these fields when ButterKnife.bind
     * runs.
     */
    EasyRecyclerView ervNews;
    LinearLayout fragmentUserNews;
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;

    RelativeLayout barLayout;
    private UserNewsAdapter userNewsAdapter;

    /**
     * Set in onConstructUnitData; null until that has run.
     */
    private String
            btnLeftIcon,
            btnLeftCmdType,
            btnLeftParam,
            listCmdType,
            listParam,
            topbarTitle;

    /**
     * Paging cursor: the id of the last loaded item. Empty means no cursor and is sent as null.
     */
    private String last_id = "";

    public UserNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_news, null);
        // Must come before initView, which uses the fields this fills.
        ButterKnife.bind(this, root);
        initData();
        initView();
        return root;
    }

    private void initData() {

    }
    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        fragmentUserNews.setBackgroundColor(Style.gray5);
        //RecyclerView
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // Leaves a 10dp gap in gray5 between rows, with no gap after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // Shows the spinner at once because onRefresh is called below without the user pulling.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        // When the load-more footer appears at the end of the list, it requests the next page in
        // "down" mode.
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
        // 请求数据
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views are bound by the time onConstructUnitData uses
        // them.
        constructUnitData();
    }

    /**
     * 依据取回的Unit数据构建界面
     *
     * @param data            Unit实际数据
     * @param getFromServer   数据是从服务器还是从本地取回
     * @param cacheMode       Unit工作的缓存模式
     */
    @Override
    public void onConstructUnitData(String data, boolean getFromServer, String cacheMode) {

        JSONObject jo = JsonUtil.toJSONObject(data);
        //列表为空时的View
        View v = CommonUtil.getEmptyView(JsonUtil.getJsonData(jo, "data.list.noitem"));
        ervNews.setEmptyView(v);
        listCmdType = JsonUtil.getJsonData(jo, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(jo, "data.list.cmd_listclick.param");
        JSONObject topbar = JsonUtil.toJSONObject(JsonUtil.getJsonData(jo, "data.topbar"));
        btnLeftCmdType = JsonUtil.getJsonData(topbar, "btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(topbar, "btn_left.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(topbar, "btn_left.icon");
        // Maps the icon name through the shared style before it is bound to the image.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topbar, "title");
        // A failure to tint the icon is only logged, and the rest of the top-bar setup still runs.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        }catch (Exception e){
            LogUtil.e("usernews color显示失败");
        }
        llTopbarLeft.setVisibility(View.VISIBLE);
        tvTopbarTitle.setText(topbarTitle);
    }

    @Override
    public void reload(String with) {
        Log.e("TAG", "reload:3 " );
        // Rebuilds the top bar and list settings from the local unit data; the news list is not
        // fetched again here.
        constructUnitData(LOCAL);
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    private void getNewsList(String type) {
        LogUtil.e("type=" + type);
        // Example: with 20 items loaded, last_id becomes the id at index 19. With an empty
        // adapter, last_id keeps whatever value it already had.
        if ("down".equals(type)) {
            int count = userNewsAdapter.getCount();
            if (count > 0) {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }
        } else {
            // Any type other than "down" resets the cursor, so the request starts without last_id.
            last_id = "";
        }
        Map<String, Object> param = new HashMap<>();
        // fastjson leaves null values out by default, so a request without a cursor carries only
        // "type".
        param.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        param.put("type", type);
        String paramJson = new JSONObject(param).toJSONString();
        // The request is made under the current unit's key, and the lambda-style callbacks reuse
        // type to tell refresh from load-more.
        new Api(activity.baseUnit.unitKey, "get_news_list", paramJson, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean next) {
                LogUtil.e(data);
                // The list is cleared only when a refresh response arrives, so old items stay
                // visible until then and remain if the call fails.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }
                JSONObject jorsp = JsonUtil.toJSONObject(data);
                // Expects {"rt":{"s":bool,"d":{...}}}, with d.data as the item array on success
                // and d.msg as the message on failure.
                if (jorsp != null) {
                    JSONObject rt = jorsp.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        JSONArray data1 = d.getJSONArray("data");
                        List<UserNewsBean> newsBeen = data1.toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(newsBeen);
                    } else {
                        // Stops load-more after a failed page and shows the server message.
                        userNewsAdapter.pauseMore();
                        Alert.open(d.getString("msg"));
                    }
                } else {
                    userNewsAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
                Alert.open(error);
                // On error only the refresh spinner is stopped; the load-more state is left as it
                // is.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                }
            }
        }, activity).request();
    }

    @Override
    public void onItemClick(int position) {
        UserNewsBean newsBeen = userNewsAdapter.getItem(position);
        // Serializes the clicked item's wv to JSON and writes it into listParam at
        // options.constructParam.wv. The result is run as a listCmdType command.
        String param = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(newsBeen.wv));
        Pdu.cmd.run(activity, listCmdType, param);
    }

    /**
     * Called by the binding's click listener on llTopbarLeft, and runs the command configured for
     * the left button.
     */
    public void onViewClicked() {
        Pdu.cmd.run(getActivity(), btnLeftCmdType, btnLeftParam);
    }
}
