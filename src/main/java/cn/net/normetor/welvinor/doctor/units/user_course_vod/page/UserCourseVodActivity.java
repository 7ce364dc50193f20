/*
 * Plays one course video and keeps the viewer's position. initData reads the video id and type and
 * opens a submit queue path; doBusiness restores any saved position and requests unit data, and
 * onConstructUnitData then starts the player, seeks and builds the tabs below it. Once the player
 * reports info code 3, a five-second interval writes the current second for the current vid into
 * that queue, which initProgressTask reads back later. Clicks in the list fragment swap in another
 * video and its handouts URL, while lifecycle callbacks pause, resume and release the player.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_vod.page;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.model.UserCourseVideoLabelBean;
import cn.net.normetor.welvinor.doctor.model.UserCourseVodDetailBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.normetor.welvinor.doctor.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself as the list fragment's play-button listener, so clicks in that list arrive at
 * groupClick and childClick.
 */
public class UserCourseVodActivity extends BaseActivity implements UserCourseVodListDetailFragment.PlayBtnListener {
    LinearLayout activityUserCourseVod;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod;
    }

    SmartTabLayout stlLabel;
    ViewPager vpContent;

    IjkPlayerView mPlayerView;

    private UserCourseVodPagerAdapter adapter;
    private ShoppingGuideWebviewFragment handoutsWebviewFragment;

    /**
     * Command type and parameter run on back, both from the player's own back button and from
     * onBackPressed; both stay null until onConstructUnitData parses them.
     */
    private String btnCmdType;
    private String btnParam;

    /**
     * Stays null until a video is loaded; onResume and onPause use null to mean that there is
     * nothing to resume or measure yet.
     */
    private String videoUrl;
    private String brul = "";
    /**
     * Position in whole seconds; every seek multiplies it by 1000 to get milliseconds.
     */
    private int lookTime = 0;
    private String videoTitle = "";

    /**
     * The single progress writer; initProgressTask replaces it and onDestroy unsubscribes it.
     */
    private Subscriber subscriber;
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    /**
     * Key of the current video inside the stored "datas" object, so each video keeps its own saved
     * position.
     */
    private String vid = "";
    private String videoType = "";

    private String curSubmitProgressPath;

    @Override
    public void initData(Bundle bundle) {
        // constructParam must be a JSON object holding "id" and "type"; both values are later
        // written into every progress entry.
        JSONObject paramObject = JsonUtil.toJSONObject(unit.constructParam);
        vid = paramObject.getString("id");
        videoType = paramObject.getString("type");
        curSubmitProgressPath = Pdu.dp.newSubmitQueue("all");
    }

    @Override
    public void initView(Bundle bundle, View content) {
        ButterKnife.bind(this, content);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab titles show the theme colour when selected and gray otherwise, matching the
        // indicator colour set above.
        ColorStateList tabTextColor = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(tabTextColor);

        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e(" vod   status=" + i);
                LogUtil.e(" vod   extra=" + i1);
                // Only info code 3 starts the five-second progress writer, so nothing is recorded
                // before the player reports it.
                if (i == 3) {
                    interval().subscribe(subscriber);
                }
                return true;
            }
        });
        mPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e(" vod   i=" + i);
                LogUtil.e(" vod   i1=" + i1);
                return false;
            }
        });
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // The back command comes from the unit data, so it is null and runs nothing useful
                // until onConstructUnitData has finished.
                Pdu.cmd.run(UserCourseVodActivity.this, btnCmdType, btnParam);
            }
        });
        mPlayerView.init()
                .isLive(false)
                .setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        // initProgressTask runs before the data request, so a subscriber already exists when
        // playback starts and reports info code 3.
        initProgressTask();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String result, boolean ok, String reponseBody) {
        JSONObject object = JsonUtil.toJSONObject(result);
        // back_btn and area_list come from result, not the response body, so they are read even
        // when ok is false.
        String backBtn = JsonUtil.getJsonData(object, "data.back_btn");
        String addressUrl = JsonUtil.getJsonData(object, "data.area_list");
        object = JsonUtil.toJSONObject(backBtn);
        btnCmdType = JsonUtil.getJsonData(object, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(object, "cmd_click.param");

        if (ok) {
            // Video details are only used when the response's rt.s flag is true; they live under
            // rt.d.data.
            object = JsonUtil.toJSONObject(reponseBody);
            object = object.getJSONObject("rt");
            if (object.getBooleanValue("s")) {
                JSONObject user = object.getJSONObject("d");
                JSONObject dataObject = user.getJSONObject("data");
                JSONObject videoObject = dataObject.getJSONObject("video");
                // The server's look_time replaces any position restored by initProgressTask during
                // doBusiness.
                lookTime = videoObject.getIntValue("look_time");
                videoTitle = videoObject.getString("name");
                videoUrl = videoObject.getString("url");
                brul = videoObject.getString("sd_url");

                Log.e("ok", "videoUrl = " + videoUrl + " brul = " + brul);

                // With an empty sd_url only the main URL is handed to the player; otherwise both
                // URLs are passed together.
                if (TextUtils.isEmpty(brul)) {
                    mPlayerView.setTitle(videoTitle)
                            .setVideoSource(null, null, videoUrl, null, null)
                            .start();
                } else {
                    mPlayerView.setTitle(videoTitle)
                            .setVideoSource(null, brul, videoUrl, null, null)
                            .start();
                }
                // 跳到指定位置播放
                mPlayerView.seekTo(lookTime * 1000);
                // Each label becomes a tab bean whose data and wv objects are kept as JSON
                // strings; an optional "list" object adds one more bean, with its data kept as an
                // array string.
                JSONArray labelArray = dataObject.getJSONArray("label");
                for (int i = 0; i < labelArray.size(); i++) {
                    JSONObject labelObject = labelArray.getJSONObject(i);
                    UserCourseVideoLabelBean videoLabelBean = new UserCourseVideoLabelBean();
                    videoLabelBean.data = labelObject.getJSONObject("data").toJSONString();
                    videoLabelBean.wv = labelObject.getJSONObject("wv").toJSONString();
                    videoLabelBean.name = labelObject.getString("name");
                    videoLabelBean.type = labelObject.getString("type");
                    labelBeanList.add(videoLabelBean);
                }
                JSONObject listObject = dataObject.getJSONObject("list");
                if (listObject != null) {
                    UserCourseVideoLabelBean videoLabelBean = new UserCourseVideoLabelBean();
                    videoLabelBean.data = listObject.getJSONArray("data").toJSONString();
                    videoLabelBean.name = listObject.getString("name");
                    videoLabelBean.type = listObject.getString("type");
                    labelBeanList.add(videoLabelBean);
                }
                // The tab strip shows only when there are two or more pages; for example, one
                // label and no "list" leaves a single page and hides it.
                if (labelBeanList.size() > 1) {
                    stlLabel.setVisibility(View.VISIBLE);
                } else {
                    stlLabel.setVisibility(View.GONE);
                }
                // The handouts and list fragments are taken from the adapter; the listener is set
                // only when a list fragment exists, so groupClick and childClick cannot fire
                // without one.
                adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, addressUrl, vid);
                vpContent.setAdapter(adapter);
                stlLabel.setViewPager(vpContent);
                handoutsWebviewFragment = adapter.getHandoutsWebviewFragment();
                UserCourseVodListDetailFragment listDetailFragment = adapter.getListDetailFragment();
                if (listDetailFragment != null) {
                    listDetailFragment.setPlayBtnListener(this);
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed only when getplayer() returns false and a video has been loaded;
        // it then restarts from the lookTime saved in onPause.
        boolean isPlayers = mPlayerView.getplayer();
        LogUtil.e("onResume  播放状态：：" + isPlayers);
        if (!isPlayers && videoUrl != null) {
            mPlayerView.onResume();
            refreshVideoPlayerData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isPlayers = mPlayerView.getplayer();
        LogUtil.e("onPause  播放状态：：" + isPlayers);
        if (!isPlayers) {
            if (videoUrl != null) {
                // Converts milliseconds to seconds by integer division, e.g. 65400 ms becomes 65.
                lookTime = (int) (mPlayerView.getCurPosition() / 1000);
            }
            mPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the interval before the player is destroyed, so no later tick reads the player's
        // position or writes progress.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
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
        // 如果返回值是 true 说明播放器已经对音量键做了处理
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 如果返回值是 true 说明播放器已经对 KEYCODE_BACK 事件做了处理
        if (mPlayerView.onBackPressed()) {
            return;
        }

        Pdu.cmd.run(UserCourseVodActivity.this, btnCmdType, btnParam);
    }

    @Override
    public void reload(String msg) {

    }

    @Override
    public void groupClick(UserCourseVodDetailBean videoBean) {
        // For every tab whose type matches a label of the clicked item, a "handouts" match loads
        // that label's URL into the handouts fragment; other types are ignored.
        List<UserCourseVodDetailBean.LabelBean> childLabel = videoBean.label;
        if (childLabel != null) {
            for (int i = 0; i < labelBeanList.size(); i++) {
                UserCourseVideoLabelBean labelBean = labelBeanList.get(i);
                String type = labelBean.type;

                for (int j = 0; j < childLabel.size(); j++) {
                    UserCourseVodDetailBean.LabelBean bean = childLabel.get(j);
                    if (type.equals(bean.type)) {
                        switch (type) {
                            case "handouts":
                                handoutsWebviewFragment.setUrlAndLoad(bean.data.url);
                                break;
                        }
                    }
                }
            }
        }
        // initProgressTask runs after vid changes, so a saved entry for the new vid overrides its
        // look_time: with a look_time of 30 and a stored "times" of 80, playback resumes at 80
        // seconds.
        UserCourseVodDetailBean.VideoBean childVideoBean = videoBean.video;
        lookTime = childVideoBean.look_time;
        videoTitle = childVideoBean.name;
        videoUrl = childVideoBean.url;
        vid = videoBean.id;
        initProgressTask();
        refreshVideoPlayerData();
    }

    private void refreshVideoPlayerData() {
        // Resets the player before setting the new path so the previous stream stops; only
        // videoUrl is used here, never sd_url.
        mPlayerView.reset();
        mPlayerView.setTitle(videoTitle)
                .setVideoPath(videoUrl)
                .start();
        mPlayerView.seekTo(lookTime * 1000);
    }

    @Override
    public void childClick(UserCourseVodDetailBean.ChildBean videoBean) {
        List<UserCourseVodDetailBean.ChildBean.LabelBean> childLabel = videoBean.label;
        if (childLabel != null) {
            for (int i = 0; i < labelBeanList.size(); i++) {
                UserCourseVideoLabelBean labelBean = labelBeanList.get(i);
                String type = labelBean.type;

                for (int j = 0; j < childLabel.size(); j++) {
                    UserCourseVodDetailBean.ChildBean.LabelBean bean = childLabel.get(j);
                    if (type.equals(bean.type)) {
                        switch (type) {
                            case "handouts":
                                handoutsWebviewFragment.setUrlAndLoad(bean.data.url);
                                break;
                        }
                    }
                }
            }
        }
        UserCourseVodDetailBean.ChildBean.VideoBean childVideoBean = videoBean.video;
        lookTime = childVideoBean.look_time;
        videoTitle = childVideoBean.name;
        videoUrl = childVideoBean.url;
        vid = videoBean.id;
        initProgressTask();
        refreshVideoPlayerData();
    }

    /**
     * Reads the saved position for the current vid, then builds a fresh writer, unsubscribing the
     * old one first so two writers never run at once.
     */
    private void initProgressTask() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }

        String data = Pdu.dp.get(curSubmitProgressPath);
        // Stored progress has the shape
        // {"action":"submit_look_time","datas":{vid:{"type":...,"times":seconds}}}.
        if (!TextUtils.isEmpty(data)) {
            JSONObject datas = JsonUtil.toJSONObject(data)
                    .getJSONObject("datas");
            JSONObject dataObject = datas.getJSONObject(vid);
            if (dataObject != null) {
                lookTime = dataObject.getIntValue("times");
            }
        }

        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                String data = Pdu.dp.get(curSubmitProgressPath);

                // The first write builds the whole object; e.g. a vid of "12" at 65400 ms stores
                // {"12":{"type":videoType,"times":65}} under "datas".
                if (TextUtils.isEmpty(data)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("action", "submit_look_time");

                    Map<String, Object> param = new HashMap<>();
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("type", videoType);
                    params2.put("times", mPlayerView.getCurPosition() / 1000);

                    param.put(vid, new JSONObject(params2));
                    params.put("datas", new JSONObject(param));
                    Pdu.dp.set(curSubmitProgressPath, new JSONObject(params));
                } else {
                    // Later writes replace only this vid's entry and keep the entries of other
                    // videos.
                    JSONObject tmpObject = JsonUtil.toJSONObject(data);
                    JSONObject datas = tmpObject.getJSONObject("datas");
                    Map<String, Object> params2 = new HashMap<>();
                    params2.put("type", videoType);
                    params2.put("times", mPlayerView.getCurPosition() / 1000);

                    datas.put(vid, new JSONObject(params2));
                    Pdu.dp.set(curSubmitProgressPath, tmpObject);
                }
            }
        };
    }

    /**
     * Emits once every five seconds, with the first tick after five seconds, and delivers the
     * ticks on the io scheduler.
     */
    private Observable<Long> interval() {
        return Observable
                .interval(5, TimeUnit.SECONDS)
                .observeOn(Schedulers.io());

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent over the player view, with an alpha of 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, mPlayerView);
    }
}
