/*
 * Shows one subject's knowledge points as an expandable list. The list is filtered by the current
 * area and annotated with the user's exercise counts. Tapping a leaf point opens a bottom popup
 * with server-configured options, such as doing an exercise on that point or resetting its data.
 * doBusiness calls constructUnitData, whose JSON arrives in onConstructUnitData; that stores the
 * command fields, fills the popup buttons and then runs two background jobs: one loads the subject
 * name, the other builds the list model through trimData. Clicks store the chosen point in
 * pointKey and doexerParam, which onItemClick and postRestData later read.
 */
package cn.net.normetor.welvinor.doctor.units.exer_chapter.page;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.KonwledgeModel;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.model.PopOptionsBtnBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.utils.Tool;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.adapter.PopOptionsAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.exer_chapter.adapter.ExerChapterExpandListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the list's group and child click listener and as the popup button list's item
 * listener, so every user action on a point comes back through this class.
 */
public class ExerChapterActivity extends BaseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, RecyclerArrayAdapter.OnItemClickListener {


    @Bind(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @Bind(R.id.tv_topbar_middle)
    TextView tvTopbarTitle;
    @Bind(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @Bind(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @Bind(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @Bind(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @Bind(R.id.barlayout)
    RelativeLayout barLayout;
    @Bind(R.id.expand_list_view)
    ExpandableListView expandListView;
    @Bind(R.id.exer_chapter_container)
    LinearLayout exerChapterContainer;
    @Bind(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @Bind(R.id.topbar_underline)
    View topbarUnderline;
    @Bind(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @Bind(R.id.fl_topbarMiddle)
    FrameLayout flTopbarMiddle;
    @Bind(R.id.ll_middleType1)
    LinearLayout llMiddleType1;
    @Bind(R.id.ll_middleType2)
    LinearLayout llMiddleType2;
    @Bind(R.id.chapterlabel)
    TextView chapterLabel;
    @Bind(R.id.chaptersublabel)
    TextView chapterSublabel;
    @Bind(R.id.space_block_topline)
    View spaceBlockTopline;
    @Bind(R.id.space_block)
    View spaceBlock;
    @Bind(R.id.space_block_underline)
    View spaceBlockUnderline;

    /**
     * Created once in initView and refilled on each onConstructUnitData call; initView must
     * therefore have run before any data arrives.
     */
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Single popup reused for every point; showPopWin toggles it and its dismiss listener restores
     * full window opacity.
     */
    private PopupWindow popupWindow;
    private TextView tvPopTitle;
    /**
     * Used only to size the popup's button list.
     */
    private int screenHeight;

    /**
     * Command type and parameter pairs read from the unit JSON and handed unchanged to
     * Pdu.cmd.run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    /**
     * Title and button JSON for the confirm dialog that guards the reset_data option.
     */
    private String confirmTitle;
    private String confirmBtns;
    /**
     * Rewritten on every point click so that its options.constructParam.point node holds the
     * clicked point's key.
     */
    private String doexerCmdType;
    private String doexerParam;

    /**
     * Built from the first model that arrives; later reloads swap its data instead of creating a
     * new adapter.
     */
    private ExerChapterExpandListAdapter mExpandAdapter;
    /**
     * Key of the most recently clicked point; postRestData sends it as the point to reset, so it
     * is null until a point has been clicked.
     */
    private String pointKey;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_chapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        exerChapterContainer.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);


        // The popup content is inflated here once, and tvPopTitle is kept so each click can
        // retitle it with the point's name.
        View popView = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout titleContainer = (LinearLayout) popView.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popView.findViewById(R.id.tv_pop_title);
        EasyRecyclerView btnList = (EasyRecyclerView) popView.findViewById(R.id.erv_btn);
        titleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        btnList.setLayoutManager(new LinearLayoutManager(this));
        // The button list height is 15% of the screen; on a 1920 px screen it is (int)(1920 *
        // 0.15f) = 288 px, whatever the number of buttons.
        btnList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        btnList.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // On the first call the adapter is created and attached; the branch keeps an existing
        // adapter instead of replacing its buttons.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            btnList.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        popupWindow =
                new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the focusable, outside-touchable popup can be
        // dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Undoes the 0.5 alpha dimming applied in showPopWin, whichever way the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String successData, boolean fromNet, String des) {
        JSONObject jsonData = JsonUtil.toJSONObject(successData);
        if (jsonData != null) {
            // The confirm block supplies the reset dialog's title and its buttons, kept as a JSON
            // string for Confirm.open.
            JSONObject confirm = jsonData.getJSONObject("data").getJSONObject("confirm");
            confirmTitle = confirm.getString("title");
            confirmBtns = confirm.getJSONArray("btns").toJSONString();
        }

        // getJsonData resolves dotted paths inside the parsed JSON, so each command field comes
        // straight from its nested config node.
        btn_left_cmdType = JsonUtil.getJsonData(jsonData, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonData, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonData, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonData, "data.subjectswitchbar.cmd_click.param");

        // Kept as a raw string because the list adapter receives it too, and it is parsed again
        // here for the exercise command.
        final String btn_doexerciseJson = JsonUtil.getJsonData(jsonData, "data.pointlist.btn_doexercise");
        final JSONObject btn_doexerciseObj = JsonUtil.toJSONObject(btn_doexerciseJson);
        if (btn_doexerciseObj != null) {
            JSONObject cmd_click = btn_doexerciseObj.getJSONObject("cmd_click");
            doexerCmdType = cmd_click.getString("cmdType");
            JSONObject param = cmd_click.getJSONObject("param");
            if (param != null) {
                // Stored as a JSON string so Pdu.dp.updateNode can later write the clicked point's
                // key into it.
                doexerParam = param.toJSONString();
            }
        }

        String btnListJson = JsonUtil.getJsonData(jsonData, "data.pointlist.btn_list");
        List<PopOptionsBtnBean> popOptionsBtnList = JsonUtil.toJSONArray(btnListJson, PopOptionsBtnBean.class);
        // Clearing first makes a reload replace the buttons instead of appending a second copy.
        popOptionsAdapter.clear();
        popOptionsAdapter.addAll(popOptionsBtnList);

        String title = JsonUtil.getJsonData(jsonData, "data.topbar.title");
        String iconStr = JsonUtil.getJsonData(jsonData, "data.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        String subjectswitchbar_label = JsonUtil.getJsonData(jsonData, "data.subjectswitchbar.label");
        chapterLabel.setText(subjectswitchbar_label);

        //拿到所属科目
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                // Reads the current subject on an io thread; the label is set on the main thread
                // only when a subject exists, otherwise it keeps its previous text.
                subscriber.onNext(CommonUtil.getSubject());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subjectBean) {
                        if (subjectBean != null)
                            chapterSublabel.setText(subjectBean.name);
                    }
                });

        //根据当前地域,所属科目处理知识点数据,并统计当前知识点完成情况
        Observable.create(new Observable.OnSubscribe<KonwledgeModel>() {
            @Override
            public void call(Subscriber<? super KonwledgeModel> subscriber) {
                // The filtering and counting run on an io thread; a null result, meaning no
                // current subject, leaves the list untouched.
                subscriber.onNext(trimData());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<KonwledgeModel>() {
                    @Override
                    public void call(KonwledgeModel konwledgeModel) {
                        if(konwledgeModel!=null){
                            // The first model creates the adapter together with the do-exercise
                            // button JSON; later models, for example after reload or a successful
                            // reset, go through setNewData.
                            if (mExpandAdapter == null) {
                                mExpandAdapter = new ExerChapterExpandListAdapter(ExerChapterActivity.this, konwledgeModel, btn_doexerciseJson);
                                expandListView.setAdapter(mExpandAdapter);
                            } else {
                                mExpandAdapter.setNewData(konwledgeModel);
                                mExpandAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }


    /**
     * Builds the list model in three steps: load the subject's points, filter them by area, then
     * attach the user's progress counts. Returns null when no subject is selected.
     */
    private KonwledgeModel trimData() {
        SubjectBean subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            KonwledgeModel konwledes = getKonwledges(subjectBean.key);
            screenKonwledges(konwledes);
            // Progress JSON for the chapter points is read from the data provider; an empty value
            // means every count starts at zero.
            return statisticalKonwledges(konwledes, Pdu.dp.get("p.user.process.exercise.chapter.point"));
        } else
            return null;
    }

    /**
     * Wraps the subject's entry from p.point under the key point so it deserializes into
     * KonwledgeModel. For example {"s1":[...]} with key s1 becomes {"point":[...]}.
     */
    private KonwledgeModel getKonwledges(String subjectKey) {
        Map<String, Object> pointData = JsonUtil.toJSONObject(Pdu.dp.get("p.point"), Map.class);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointData.get(subjectKey));
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(map).toJSONString(), KonwledgeModel.class);
        return konwledgeModel;
    }

    //按当前所选地域,刷选知识点
    private void screenKonwledges(KonwledgeModel model) {
        // Filters only the top-level points; children are kept as they are under each surviving
        // parent.
        List<Tool.AreaGroup> areaGroup = Tool.getCurAreaGroup();
        // With no area groups, or with no points, the model stays unfiltered.
        if (areaGroup.size() > 0 && model.point != null && model.point.size() > 0) {
            List<PointBean> l = new ArrayList<>();
            for (int i = 0; i < model.point.size(); i++) {
                PointBean p = model.point.get(i);
                for (Tool.AreaGroup a : areaGroup) {
                    // Once filtering happens, a point with an empty area matches no group and is
                    // dropped.
                    if (TextUtils.isEmpty(p.area))
                        continue;
                    if (a.getKey().equals(p.area)) {
                        // Breaking after the first match adds each point once, even if several
                        // groups share its key, and the original order is kept.
                        l.add(p);
                        break;
                    }
                }


            }
            // Replaces the contents in place so the model's list object itself is kept.
            model.point.clear();
            model.point.addAll(l);
        }

    }

    //统计当前已完成的知识点
    private KonwledgeModel statisticalKonwledges(KonwledgeModel model, String json) {
        // A null or empty point list is returned unchanged, with no counts attached.
        if (model.point != null && model.point.size() != 0) {
            if (!TextUtils.isEmpty(json)) {
                Map<String, Object> userProcessData = JsonUtil.toJSONObject(json, Map.class);
                model.point = setKonwledgeData(model.point, userProcessData);

            } else {
                // Without progress JSON every point gets zero counts instead of values from the
                // map.
                setKonwledgeInitData(model.point);
            }
        }
        return model;
    }


    /**
     * Copies each point's own consolidate, done and wrong counts from the progress map, keyed by
     * point key, and recurses into children. A point's comprehensive totals are its own counts
     * plus its children's totals; for example done 2 with children totalling 3 and 4 gives allDone
     * 9.
     */
    private List<PointBean> setKonwledgeData(List<PointBean> points, Map<String, Object> userProcessData) {
        for (PointBean point : points) {
            Object o = userProcessData.get(point.key);
            if (o != null) {
                // The stored value is used as a JSONObject; getIntValue yields 0 for a missing
                // field.
                JSONObject processData = (JSONObject) o;
                point.consolidate = processData.getIntValue("consolidate");
                point.done = processData.getIntValue("done");
                point.wrong = processData.getIntValue("wrong");
            }
            // A point that already has totals keeps them, though its own counts above are still
            // refreshed.
            if (point.comprehensive == null) {
                if (point.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    List<PointBean> monthPoint = setKonwledgeData(point.child, userProcessData);
                    for (PointBean mp : monthPoint) {
                        // Relies on the recursive call having given every child a comprehensive
                        // object, either computed there or already present.
                        comprehensive.allConsolidate = comprehensive.allConsolidate + mp.comprehensive.allConsolidate;
                        comprehensive.allDone = comprehensive.allDone + mp.comprehensive.allDone;
                        comprehensive.allWrong = comprehensive.allWrong + mp.comprehensive.allWrong;
                    }
                    point.comprehensive = new PointBean.Comprehensive();
                    point.comprehensive.allConsolidate = point.consolidate + comprehensive.allConsolidate;
                    point.comprehensive.allDone = point.done + comprehensive.allDone;
                    point.comprehensive.allWrong = point.wrong + comprehensive.allWrong;
                } else {
                    point.comprehensive = new PointBean.Comprehensive();
                    point.comprehensive.allConsolidate = point.consolidate;
                    point.comprehensive.allDone = point.done;
                    point.comprehensive.allWrong = point.wrong;
                }
            }
        }
        return points;
    }


    /**
     * Resets every count to zero and gives each point empty totals. Children are visited only when
     * their parent had no totals yet.
     */
    private void setKonwledgeInitData(List<PointBean> points) {
        for (PointBean point : points) {
            point.consolidate = 0;
            point.done = 0;
            point.wrong = 0;
            if (point.comprehensive == null) {
                point.comprehensive = new PointBean.Comprehensive();
                if (point.child != null) {
                    setKonwledgeInitData(point.child);
                }
            }
        }
    }

    @Override
    public void reload(String currentPageName) {
        // A reload rebuilds the page from local data.
        constructUnitData(BaseUnitActivity.LOCAL);
    }

    public void onClick(View view) {
        // The top bar's left area and the subject header run whatever commands the config assigned
        // to them.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same configured command as the left top bar button and skips the default
        // back handling.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPos, long l) {
        // Returning false for groups that have children lets the list expand or collapse them;
        // only childless groups open the popup.
        if (mExpandAdapter.getChildrenCount(groupPos) > 0) {
            return false;
        }
        PointBean group = mExpandAdapter.getGroup(groupPos);
        if (group != null) {
            pointKey = group.key;
            tvPopTitle.setText(group.name);
            showPopWin();
            // The parameter is updated after the popup opens; it is used only when an option is
            // tapped, so the order does not matter here.
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", group.key);
            // Returning true consumes the click, including for a null group, so a leaf group never
            // toggles.
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
        PointBean cPoint = mExpandAdapter.getChild(groupPos, childPos);
        if (cPoint != null) {
            pointKey = cPoint.key;
            tvPopTitle.setText(cPoint.name);
            showPopWin();
            doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.point", cPoint.key);
            return true;
        } else {
            return true;
        }
    }

    private void showPopWin() {
        // Acts as a toggle: a click while the popup is showing closes it instead of retitling and
        // reopening it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(exerChapterContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The window is dimmed 300 ms after showing; if the popup was dismissed in that time
            // the check below leaves the window at full opacity.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aTick) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.5f;
                                getWindow().setAttributes(params);
                            }

                        }
                    });
        }

    }


    @Override
    public void onItemClick(int i) {
        PopOptionsBtnBean clickItem = popOptionsAdapter.getItem(i);
        // Only the reset_data and doexercise button types do anything; any other type is ignored.
        switch (clickItem.type) {
            case "reset_data":
                // Only asks for confirmation; the request itself is sent by postRestData through
                // reset_data, and the popup stays open until then.
                Confirm.open(this, confirmTitle, "", confirmBtns);
                break;
            case "doexercise":
                // Runs the exercise command with the parameter that already holds the clicked
                // point's key, then closes the popup.
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed first.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }


    /**
     * Works on the activity passed in, not on this instance, and casts it, so it needs the live
     * ExerChapterActivity.
     */
    public void reset_data(Activity activity) {
        ExerChapterActivity a = (ExerChapterActivity) activity;
        a.postRestData();
    }

    /**
     * Closes the popup, then posts reset_data for pointKey with a loading indicator that both
     * callbacks finish.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject postJson = new JSONObject();
        postJson.put("point", pointKey);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", postJson.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String resp, boolean fromCache) {
                loading.finish();
                JSONObject data = JsonUtil.toJSONObject(resp);
                if (data != null) {
                    // The reply's rt.d.msg is always shown, and the list reloads from local data
                    // only when rt.s is true.
                    JSONObject jsonObject = data.getJSONObject("rt");
                    String d = jsonObject.getJSONObject("d").getString("msg");
                    boolean s = jsonObject.getBooleanValue("s");
                    Alert.open(d);
                    if (s)
                        constructUnitData(BaseUnitActivity.LOCAL);
                } else {
                    // A reply that cannot be parsed shows the fixed fallback message and does not
                    // reload.
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String des) {
                loading.finish();
                Alert.open(des);
            }
        }, this);
        api.request();
    }
}
