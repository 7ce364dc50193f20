/*
 * Shows a paged list of notes. initData reads keys and a JSON config from the Bundle it is given,
 * initView builds the list, and doBusiness sends the first get_note_list request through Api. Each
 * successful response adds notes to the adapter and stores last_id, which the next request sends
 * as its cursor. The adapter's load-more callback calls the same loader, and reload clears last_id
 * so the next response replaces the list. Item clicks, the left topbar button and back all pass
 * commands from the config to Pdu.cmd.run.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_note.adapter.UserNoteListAdapter;
import cn.net.normetor.welvinor.doctor.units.user_note.model.UserNoteListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the adapter's item click listener in initView.
 */
public class UserNoteListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_note_list)
    EasyRecyclerView ervNoteList;
    @BindView(R.id.activity_user_note_list)
    LinearLayout activityUserNoteList;

    /**
     * Strings read in initData; last_id is the paging cursor, and empty or null means the first
     * page.
     */
    private String type, notelist, clazzStr, point_key, qs_key, qv_key, last_id, back_url;
    /**
     * Values pulled from the notelist JSON: the item-click command, the left-button command, and
     * the empty-list text.
     */
    private String cmd_listclick_cmdType, cmd_listclick_param, btn_left_cmdType, btn_left_param, noitem_text;
    private UserNoteListAdapter userNoteListAdapter;


    @Override
    public void onConstructUnitData(String tag, boolean isSuccess, String result) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent();
        // savedInstanceState must be non-null here, since every value, including the notelist
        // JSON, is read from it.
        type = savedInstanceState.getString("type");
        clazzStr = savedInstanceState.getString("class");
        point_key = savedInstanceState.getString("point_key");
        qs_key = savedInstanceState.getString("qs_key");
        qv_key = savedInstanceState.getString("qv_key");
        last_id = savedInstanceState.getString("last_id");
        notelist = savedInstanceState.getString("notelist");
        JSONObject jsonObject = JsonUtil.toJSONObject(notelist);
        // Values are looked up with dotted paths such as cmd_listclick.cmdType, passed to
        // JsonUtil.getJsonData as they stand.
        cmd_listclick_cmdType = JsonUtil.getJsonData(jsonObject, "cmd_listclick.cmdType");
        cmd_listclick_param = JsonUtil.getJsonData(jsonObject, "cmd_listclick.param");
        // The left-button object is read as text and parsed again so its own paths can be read.
        JSONObject jsonObject1 = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "topbar.btn_left"));
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject1, "cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject1, "cmd_click.param");
        back_url = JsonUtil.getJsonData(jsonObject1, "icon");
        // The raw icon value is passed through the app style, and the result is what
        // bindImgWithColor loads in initView.
        back_url = SkbApp.style.iconStr(back_url);
        noitem_text = JsonUtil.getJsonData(jsonObject, "noitem_text");

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        ervNoteList.setLayoutManager(new LinearLayoutManager(this));
        // Gives a 10dp gap in Style.gray6, the same colour as the page background set below;
        // setDrawLastItem(false) leaves no gap under the final note.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray6, DensityUtil.dp2px(this, 10), 0, 0);
        dividerDecoration.setDrawLastItem(false);
        ervNoteList.addItemDecoration(dividerDecoration);
        userNoteListAdapter = new UserNoteListAdapter(this);
        ervNoteList.setAdapter(userNoteListAdapter);
        // Reaching the footer calls the same loader again. By then last_id holds the cursor from
        // the previous response, so the next page is appended rather than replacing the list.
        userNoteListAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUserNoteListData();
            }
        });
        userNoteListAdapter.setNoMore(R.layout.view_nomore);
        userNoteListAdapter.setOnItemClickListener(UserNoteListActivity.this);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserNoteList.setBackgroundColor(Style.gray6);
        barLayout.setBackgroundColor(Style.white1);
        // Uses noitem_text, so initData must already have run.
        View emptyView = View.inflate(this, R.layout.view_note_empty, null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(noitem_text);
        ervNoteList.setEmptyView(emptyView);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);


    }

    @Override
    public void doBusiness() {
        // First request uses whatever last_id the bundle held.
        loadUserNoteListData();
    }


    /**
     * Builds the get_note_list request from the current keys. Empty keys become null in the map,
     * and fastjson's toJSONString leaves null entries out by default, so those keys are not sent.
     */
    private void loadUserNoteListData() {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("class", clazzStr);
        param.put("point_key", TextUtils.isEmpty(point_key) ? null : point_key);
        param.put("qs_key", TextUtils.isEmpty(qs_key) ? null : qs_key);
        param.put("qv_key", TextUtils.isEmpty(qv_key) ? null : qv_key);
        param.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        String paramString = new JSONObject(param).toJSONString();
        new Api(unit.unitKey, "get_note_list", paramString, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean codeOK) {
                LogUtil.e("success_result=" + result);
                JSONObject resultJson = JsonUtil.toJSONObject(result);
                // Only a true rt.s is handled, with the payload under rt.d; otherwise nothing
                // changes.
                JSONObject rt = resultJson.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject data = rt.getJSONObject("d");
                    // An empty last_id means a first-page request (initial load or reload), so old
                    // rows are cleared first. This check must come before last_id is overwritten
                    // below.
                    if (TextUtils.isEmpty(last_id)) {
                        userNoteListAdapter.clear();
                    }
                    // The next load sends this value as its cursor.
                    last_id = data.getString("last_id");

                    String title = data.getString("title");
                    tvTopbarTitle.setText(title);

                    JSONArray list_data = data.getJSONArray("list_data");
                    List<UserNoteListBean> noteListBeans = new ArrayList<>();
                    // Each list_data entry is one question with qid, qc and a notes array. Each
                    // note becomes its own bean stamped with its question's qid and text, so two
                    // notes under one question give two rows with the same qid.
                    for (int i = 0; list_data != null && i < list_data.size(); i++) {
                        JSONObject jsonObject = list_data.getJSONObject(i);
                        String qc = jsonObject.getString("qc");
                        String qid = jsonObject.getString("qid");
                        JSONArray notes = jsonObject.getJSONArray("notes");
                        for (int j = 0; j < notes.size(); j++) {
                            JSONObject jsonObjectObject = notes.getJSONObject(j);
                            UserNoteListBean userNoteListBean = JsonUtil.toJSONObject(jsonObjectObject.toJSONString(), UserNoteListBean.class);
                            userNoteListBean.qid = qid;
                            // Removes inline [img=...] tags, matching lazily up to the first
                            // closing bracket; for example "see [img=a.png] here" becomes "see
                            // here".
                            userNoteListBean.qc = qc.replaceAll("\\[img=..*?\\]", "");
                            noteListBeans.add(userNoteListBean);

                        }
                    }
                    // Appends the whole page in one call.
                    userNoteListAdapter.addAll(noteListBeans);


                }

            }

            @Override
            public void onError(String errorMsg) {

            }
        }, this).request();

    }

    @Override
    public void reload(String tag) {
        // Clearing the cursor makes the next response take the clear branch, so the list is
        // rebuilt from the first page.
        last_id = null;
        loadUserNoteListData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note_list;
    }


    @Override
    public void onItemClick(int position) {
        // The click param is parsed fresh on every click, so the keys added below do not build up
        // across clicks. It must contain options.constructParam.
        UserNoteListBean item = userNoteListAdapter.getItem(position);
        //发送cmd
        JSONObject paramJson = JsonUtil.toJSONObject(cmd_listclick_param);
        JSONObject constructParam = paramJson.getJSONObject("options").getJSONObject("constructParam");
        constructParam.put("qid", item.qid);
        // the "noted" flag depends on the note class
        switch (clazzStr) {
            // mynote sets noted to 1 and updnote to 2; any other class leaves noted unset.
            case "mynote":
                constructParam.put("noted", "1");
                break;
            case "updnote":
                constructParam.put("noted", "2");
                break;
        }
        // Keys are renamed for the command: point_key becomes point, qs_key becomes qsid and
        // qv_key becomes qvid, with empty ones set to null.
        constructParam.put("point", TextUtils.isEmpty(point_key) ? null : point_key);
        constructParam.put("qsid", TextUtils.isEmpty(qs_key) ? null : qs_key);
        constructParam.put("qvid", TextUtils.isEmpty(qv_key) ? null : qv_key);
        // Runs the configured command with the whole modified param JSON, not only constructParam.
        Pdu.cmd.run(UserNoteListActivity.this, cmd_listclick_cmdType, paramJson.toJSONString());


    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // The left topbar button and system back both run the same btn_left command.
        Pdu.cmd.run(UserNoteListActivity.this, btn_left_cmdType, btn_left_param);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does only what that command does.
        Pdu.cmd.run(UserNoteListActivity.this, btn_left_cmdType, btn_left_param);

    }
}
