/*
 * Plays a live course stream under a row of tabs, and keeps an online-member count on a chat tab
 * up to date. Unit data handled in onConstructUnitData gives the back-button command, the stream
 * title and URL, and the tab list. A tab typed "chatroom" also gives two POST endpoints, a request
 * body and a poll period. postTXApi fetches the member accounts, getOnLine checks their online
 * state in batches of 500, and the total is written into that tab's title. startIntervelTask
 * repeats this every post_time seconds until onDestroy unsubscribes, and the player view receives
 * the activity's lifecycle, key, back and configuration events.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_live.page;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.UserCourseVideoLabelBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.utils.http.OkHttp3Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UserCourseLiveActivity extends BaseActivity {
    IjkPlayerView mPlayerView;
    SmartTabLayout stlLabel;
    ViewPager vpContent;
    LinearLayout activityUserCourseLive;

    private UserCourseVodPagerAdapter adapter;
    private String videoUrl = "";
    private String videoTitle = "";
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    private String vid = "";
    /**
     * Position of the "chatroom" tab in labelBeanList; -1 means there is no such tab, so no
     * polling starts.
     */
    private int chatroomIndex = -1;
    public TextView tvOnlineUsers;
    private String numberUrl;
    private String numberUrl_one;
    private String numberUrl_two;
    private String numberPostOne,numberPost;
    /**
     * Poll period in seconds used by interval(); replaced by the chatroom tab's post_time when
     * that tab exists.
     */
    int post_time = 10;
    private Subscriber subscriber;
    private String btnCmdType,btnParam;
    /**
     * First batch of at most 500 accounts, sent by the current getOnLine call; cleared at the
     * start of each call.
     */
    JSONArray one = new JSONArray();
    /**
     * Accounts beyond the first 500, handed on to the next getOnLine call.
     */
    JSONArray two = new JSONArray();
    /**
     * Running count of online accounts, summed across all batches of one poll; reset to 0 on the
     * UI thread once it is shown.
     */
    int num =0;
    @Override
    public void initData(Bundle savedInstanceState) {
        // Read from the unit's construct parameter and passed to the pager adapter.
        vid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "id");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        //顶部Tab自定义
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Unselected tabs use gray1 text and the selected tab uses themeA1.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);

        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e("status="+i);

                // Returning true marks every info event as handled once it is logged.
                return true;
            }
        });
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // Runs the same command as onBackPressed, read from data.back_btn.cmd_click.
                Pdu.cmd.run(UserCourseLiveActivity.this,btnCmdType,btnParam);
            }
        });
        // Set up as a live source only; the stream itself is set once unit data arrives.
        mPlayerView
                .init()
                .isLive(true)
                .setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with alpha 0 above the player view.
        StatusBarUtil.setTranslucentForImageView(this, 0, mPlayerView);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isDownload, String payloadData) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        String areaList = JsonUtil.getJsonData(data, "data.area_list");
        String back_btn = JsonUtil.getJsonData(data, "data.back_btn");
        JSONObject jsonObject = JsonUtil.toJSONObject(back_btn);
        // The back-button command and parameter are read on every call, before the isDownload
        // check.
        btnCmdType = JsonUtil.getJsonData(jsonObject, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(jsonObject, "cmd_click.param");
        if(isDownload){
            // Expected payload shape: rt.s is the success flag and rt.d.data holds live and label.
            JSONObject payload = JsonUtil.toJSONObject(payloadData).getJSONObject("rt");
            if(payload.getBooleanValue("s")){
                payload = payload.getJSONObject("d");
                JSONObject liveData = payload.getJSONObject("data");
                JSONObject living = liveData.getJSONObject("live");
                videoTitle = living.getString("name");
                videoUrl = living.getString("url");
                // Title and URL come from data.live; the other source arguments are passed as
                // null.
                mPlayerView
                        .setTitle(videoTitle)
                        .setVideoSource(null, videoUrl, null, null, null)
                        .start();
                JSONArray label = liveData.getJSONArray("label");
                for (int i = 0; i < label.size(); i++) {
                    JSONObject obj = label.getJSONObject(i);
                    UserCourseVideoLabelBean labelBean = new UserCourseVideoLabelBean();
                    labelBean.data = obj.getJSONObject("data").toJSONString();
                    labelBean.name = obj.getString("name");
                    if (obj.getJSONObject("wv") != null) {
                        labelBean.wv = obj.getJSONObject("wv").toJSONString();
                    }
                    labelBean.type = obj.getString("type");
                    labelBeanList.add(labelBean);
                    // If several labels are "chatroom", the last one's index and settings win.
                    if ("chatroom".equals(labelBean.type)) {
                        chatroomIndex = i;
                        JSONObject dataObj = JsonUtil.toJSONObject(labelBean.data);
                        numberPost = dataObj.getString("number_post");
                        numberPostOne = dataObj.getString("number_post_one");
                        numberUrl = dataObj.getString("number_url");
                        numberUrl_one = dataObj.getString("number_url_one");
                        numberUrl_two = dataObj.getString("number_url_two");
                        // Overrides the default 10-second poll period.
                        post_time = dataObj.getInteger("post_time");
                    }
                }
                // The tab strip is shown only when there is more than one tab to choose between.
                if (labelBeanList.size() > 1) {
                    stlLabel.setVisibility(View.VISIBLE);
                } else {
                    stlLabel.setVisibility(View.GONE);
                }
                adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, areaList,vid);
                vpContent.setAdapter(adapter);
                stlLabel.setViewPager(vpContent);
                //有聊天室Tab时显示在线人数并定时刷新
                if (chatroomIndex != -1) {
                    // The online count is written into the chatroom tab's own title view.
                    tvOnlineUsers = (TextView) stlLabel.getTabAt(chatroomIndex);
                    // Polls once right away, because the interval's first tick comes only after
                    // post_time seconds.
                    postTXApi();
                    startIntervelTask();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the dispatcher's queued and running calls, so their callbacks stop once the
        // screen is gone.
        OkHttp3Utils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // Stops the polling ticks; otherwise postTXApi would keep firing after the activity is
        // destroyed.
        if(subscriber!=null&&!subscriber.isUnsubscribed()){
            subscriber.unsubscribe();
        }
        super.onDestroy();
        mPlayerView.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first; other keys fall through to the default handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player may handle back itself; otherwise the configured back command runs, and
        // super.onBackPressed is never called.
        if (mPlayerView.onBackPressed()) {
            return;
        }
        Pdu.cmd.run(this,btnCmdType,btnParam);
    }
    /**
     * 启动间隔轮询请求
     */
    private void startIntervelTask() {
        // Each tick starts a new poll; errors and completion are ignored.
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // Runs on an io scheduler thread because of observeOn in interval().
                postTXApi();
            }
        };
        interval().subscribe(subscriber);
    }

    /**
     * 获取群成员列表，再查询在线人数
     */
    private void postTXApi() {
        // Posts numberPostOne to numberUrl_one; a failed request is ignored, so the last shown
        // count stays in place.
        OkHttp3Utils.getInstance().doPostJson(numberUrl_one,numberPostOne, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    JSONObject memberList = JsonUtil.toJSONObject(res);
                   // Collects each MemberList entry's Member_Account into a plain list; a missing
                   // or malformed list throws and is only logged, so that poll changes nothing.
                   JSONArray jsonArray =  memberList.getJSONArray("MemberList");
                    JSONArray jsonArray2 = new JSONArray();
                   for (int i =0;i<jsonArray.size();i++){
                       JSONObject jsonObjects = jsonArray.getJSONObject(i);
                       jsonArray2.add(jsonObjects.getString("Member_Account"));
                   }
                    getOnLine(jsonArray2);
                } catch (Exception e) {
                    Log.e("TAG", "onResponse: "+e.toString() );
                }
            }
        });
    }

    /**
     * 每次最多查询500个账号的在线状态，其余的在回调中继续查询
     */
    private void getOnLine(JSONArray jsonArray2){
        // Both batch buffers are fields, so each call clears them before splitting.
        one.clear();
        two.clear();
        for (int i = 0; i < jsonArray2.size(); i++) {
            // Split example: 1200 accounts give 500 here and 700 in two. The follow-up call splits
            // 700 into 500 and 200, and the third call sends the last 200 with two left empty.
            if(i<500){
                one.add(jsonArray2.get(i));
            }else {
                two.add(jsonArray2.get(i));
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("To_Account",one);
        String jsononeselect = jsonObject.toJSONString();
        // Every backslash is stripped from the serialized body before it is posted.
        jsononeselect = jsononeselect.replace("\\","");
        OkHttp3Utils.getInstance().doPostJson(numberUrl_two,jsononeselect, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String oneselect = response.body().string();
                JSONObject jsonObjectOne = JsonUtil.toJSONObject(oneselect);
                // A missing or unparsable body counts as no online accounts for this batch.
                JSONArray queryResult = jsonObjectOne == null ? null : jsonObjectOne.getJSONArray("QueryResult");
                if(queryResult!=null){
                    for (int i =0;i<queryResult.size();i++){
                        if("Online".equals(queryResult.getJSONObject(i).getString("State"))){
                            num++;
                        }
                    }
                }
                if(two.size()>0){
                    // A clone is passed because the next call clears two before reading its
                    // argument; passing two itself would empty the list being split.
                    getOnLine((JSONArray) two.clone());
                }else {
                    // Only a non-zero total updates the label, so a poll with nobody online keeps
                    // the previous text.
                    if(num != 0){
                        final int finalNum = num;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvOnlineUsers.setText("互动("+ finalNum +")");
                                // Resetting after display starts the next poll's sum at 0.
                                num = 0;
                            }
                        });
                    }
                }
            }
        });
    }
    private Observable<Long> interval() {
        // Emits 0, 1, 2, ... every post_time seconds, with the first tick after one full period;
        // for example, post_time 10 gives polls at 10 s, 20 s and so on.
        return Observable.interval(post_time, TimeUnit.SECONDS).observeOn(Schedulers.io());
    }

    @Override
    public void reload(String s) {
    }
}
