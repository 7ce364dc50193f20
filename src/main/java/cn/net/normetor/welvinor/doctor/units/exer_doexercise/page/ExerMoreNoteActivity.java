/*
 * Shows every note for one exercise question as a list that loads more as it scrolls, and lets the
 * user open the note editor. The question id and an empty-note text come in through the bundle and
 * are handed to the adapter. doBusiness fetches the first page, and each later page is fetched
 * through the adapter's load-more callback. Both go through loadNoteData, which uses isFirstRequst
 * and the last_n_id cursor to decide what to parse and where to resume. A saved note (request 7,
 * result 8) resets both and reloads. Leaving returns result 10 with the note text the editor
 * returned.
 */
package cn.net.normetor.welvinor.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import cn.net.normetor.welvinor.doctor.units.exer_doexercise.model.NoteBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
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
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;


    private int sp36;
    private String back_url;
    private String writenote_url;
    /**
     * Stays false until the first successful response is parsed. While false, a response rebuilds
     * the headed sections; once true, a response only appends more latest notes. onActivityResult
     * sets it back to false so the list can be rebuilt.
     */
    private boolean isFirstRequst=false;
    private String qId;
    /**
     * Paging cursor taken from each response and sent with the next request. It is null before the
     * first response and after a reload.
     */
    private String last_n_id;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    /**
     * Stays "" until the response carries an own note. It is passed to the editor as the text to
     * start from.
     */
    private String noteSelfContent = "";
    private String notearea_text_noselfnote;
    /**
     * Note text returned by the editor, kept only so it can be passed back to the caller on exit.
     * It is null if nothing was saved in this session.
     */
    private String self;

    @Override
    public void onConstructUnitData(String json, boolean success, String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");
        // Both values are read from the bundle passed to initData and used only to build the
        // adapter below.
        qId = savedInstanceState.getString("qId");
        notearea_text_noselfnote = savedInstanceState.getString("notearea_text_noselfnote");

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));

        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(back_url,Style.gray2,ivTopbarLeft);
        // The right slot of the top bar shows the write-note icon in place of text.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url,Style.green1,ivTopbarRight);
        tvTopbarTitle.setText("笔记");


        exerMoreNoteAdapter=new ExerMoreNoteAdapter(this,qId,notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // The list calls this when it scrolls to its end, so each call requests the page after
        // last_n_id.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多笔记
                loadNoteData();
            }
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void doBusiness() {
        // Loads the first page, with the cursor still null and isFirstRequst false.
        loadNoteData();
    }

    private void loadNoteData() {
        Map<String, Object> param = new HashMap<>();
        param.put("q_id", qId);
        // Null on the first request and after a reload, so the server starts from the beginning.
        param.put("last_n_id", last_n_id);

        String paramJson = new JSONObject(param).toJSONString();
        // Sends the getMoreNote call under this unit's key with the JSON parameters. The response
        // arrives in onResponse below.
        new Api(unit.unitKey, "getMoreNote", paramJson, new ApiCallBack() {
            @Override
            public void onError(String errMsg) {

            }

            @Override
            public void onResponse(String result, boolean isSuccess) {
                LogUtil.i("更多笔记success_result=" + result);
                JSONObject jsonObject = JsonUtil.toJSONObject(result);
                if (jsonObject == null) {
                    return;
                }
                // The reply wraps its payload in rt, with success flag s and data d. Nothing is
                // added unless s is true.
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean isSuccess1 = rt.getBooleanValue("s");
                if (!isSuccess1) return;

                JSONObject jsonData = rt.getJSONObject("d");
                // Notes are grouped under a key equal to the question id that was sent.
                JSONObject jsonQId = jsonData.getJSONObject(qId);
                List<Object> list = new ArrayList<>();
                // Example first page with an own note, top of 2 and other of 3 gives nine items:
                // "我的笔记", self, "精华笔记", top0, top1(end), "最新笔记", other0, other1, other2(end). A
                // String header appears only before a section that is not empty.
                if (!isFirstRequst) {
                    isFirstRequst = true;
                    //第一次请求
                    //获取我的笔记
                    JSONObject self = jsonQId.getJSONObject("self");
                    if(self!=null){
                        list.add("我的笔记");
                        NoteBean noteBean = JsonUtil.toJSONObject(self.toJSONString(), NoteBean.class);
                        // The own note forms a section of its own, so it is both flagged as self
                        // and marked as the end.
                        noteBean.isSelf = true;
                        noteBean.isEnd=true;
                        noteSelfContent = noteBean.c;
                        list.add(noteBean);
                    }


                    JSONArray topjsonArray = jsonQId.getJSONArray("top");
                    for (int i = 0; topjsonArray != null && i < topjsonArray.size(); i++) {
                        if (i == 0) {
                            list.add("精华笔记");
                        }
                        NoteBean noteBean = JsonUtil.toJSONObject(topjsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
                        // Flags the last entry of the section so the adapter can tell where it
                        // ends.
                        if(i == topjsonArray.size() - 1){
                            noteBean.isEnd=true;
                        }
                        list.add(noteBean);
                    }

                    JSONArray otherjsonArray = jsonQId.getJSONArray("other");
                    for (int i = 0; otherjsonArray != null && i < otherjsonArray.size(); i++) {
                        if (i == 0) {
                            list.add("最新笔记");
                        }
                        NoteBean noteBean = JsonUtil.toJSONObject(otherjsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
                        if(i == otherjsonArray.size() - 1){
                            noteBean.isEnd=true;
                        }
                        list.add(noteBean);
                    }

                }else {
                    //获取更多笔记
                    JSONArray otherjsonArray = jsonQId.getJSONArray("other");
                    // Later pages add only other notes with no header. The last entry of each page
                    // is marked as the end.
                    for (int i = 0; otherjsonArray != null && i < otherjsonArray.size(); i++) {
                        NoteBean noteBean = JsonUtil.toJSONObject(otherjsonArray.getJSONObject(i).toJSONString(), NoteBean.class);
                        if(i == otherjsonArray.size() - 1){
                            noteBean.isEnd=true;
                        }
                        list.add(noteBean);
                    }
                }
                // Stored after the list is built so the next load-more resumes after this page.
                last_n_id = jsonQId.getString("last_n_id");
                exerMoreNoteAdapter.addAll(list);

            }


        }, ExerMoreNoteActivity.this).request();

    }


    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_topbar_Left:
                // Sends the launching intent back with the self extra added, the same as
                // onBackPressed.
                Intent intent=getIntent();
                intent.putExtra("self",self);
                setResult(10,intent);
                finish();
                break;
            //写笔记
            case R.id.ll_topbar_right:
                // Opens the editor pre-filled with the user's own note, or "" if none has been
                // received.
                openWriteNoteActivity(qId,noteSelfContent);
                break;
        }
    }


    private void openWriteNoteActivity(String qId, String noteContent) {

        Intent intent = new Intent(this,WriteNoteActivity.class);
        intent.putExtra("unit",unit);
        intent.putExtra("qId",qId);
        intent.putExtra("noteContent",noteContent);
        // Request code 7 is the one onActivityResult checks for.
        startActivityForResult(intent,7);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 8 for request 7 triggers a reload. Any other result leaves the
        // list as it is.
        if(requestCode==7&&resultCode==8){
            self = data.getStringExtra("self");
            // Paging is reset and the adapter is cleared before reloading. The reloaded response
            // then rebuilds all sections, including the new own note, without duplicating items
            // already shown.
            isFirstRequst=false;
            last_n_id=null;
            exerMoreNoteAdapter.clear();
            loadNoteData();
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 10 is set the same way as by the back button in onClick.
        Intent intent=getIntent();
        intent.putExtra("self",self);
        setResult(10,intent);
       finish();
    }

    @Override
    public void reload(String data) {

    }
}
