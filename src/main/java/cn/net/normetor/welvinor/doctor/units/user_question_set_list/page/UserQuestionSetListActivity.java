/*
 * Shows the question sets of the current subject as a list, built from a JSON unit-data
 * description plus Pdu data-pool entries. initData reads font sizes and an optional tag filter
 * from constructParam, and initView binds the views and creates the adapter. doBusiness asks for
 * unit data, which arrives in onConstructUnitData. That callback fills the top bar and header,
 * loads the subject name on an io thread, and on another io thread builds the filtered,
 * status-labelled list before handing it to the adapter on the main thread. Clicks and the back
 * press run Pdu commands whose types and params were stored from that same data.
 */
package cn.net.normetor.welvinor.doctor.units.user_question_set_list.page;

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
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_question_set_list.adapter.UserQSListAdapter;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 题集列表
 */

public class UserQuestionSetListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Views are injected by ButterKnife.bind in initView; each field is null before that call and
     * after the binding is released.
     */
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.erv_qs)
    EasyRecyclerView ervQs;
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;

    /**
     * Scaled font sizes for 28, 30 and 36. They stay 0 until initData runs, so initData has to
     * precede initView, which applies them.
     */
    private int sp28;
    private int sp30;
    private int sp36;
    /**
     * Created once and then reused. A later initView only notifies it instead of replacing it, so
     * items already loaded are kept.
     */
    private UserQSListAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // When constructParam does not parse to an object, tag stays null, which later disables
        // the tag filter and leaves the unit-data title in place.
        JSONObject constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        if (constructParamJsonObj != null) {
            // A tag here both replaces the top-bar title and keeps only the question sets whose
            // tag equals it.
            tag = constructParamJsonObj.getString("tag");
        }

    }

    @BindView(R.id.activity_user_question_set_list)
    LinearLayout activityUserQuestionSetList;
    @BindView(R.id.underline)
    View underline;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come before any view access below, because every bound field is null until
        // then.
        ButterKnife.bind(this, contentView);

        activityUserQuestionSetList.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        llHeaderContainer.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);

        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);

        tvTopbarTitle.setTextSize(sp36);

        // Rows are stacked vertically, with 12 dp of spacing converted to pixels for this screen's
        // density.
        ervQs.setLayoutManager(new LinearLayoutManager(this));
        ervQs.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12.0F)));
        // On the first call the adapter is created and attached. If initView runs again with an
        // adapter already present, the list only redraws its existing items.
        if (adapter == null) {
            adapter = new UserQSListAdapter(this);
            ervQs.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Row taps are handled by this activity through onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_list;
    }

    @Override
    public void doBusiness() {
        // Starts loading unit data; the result comes back through onConstructUnitData.
        constructUnitData();
    }

    /**
     * Command types and params are read from unit data and replayed by onClick, onItemClick and
     * onBackPressed. They are null until unit data has arrived. tag is the exception, set in
     * initData.
     */
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;
    private String cmdListclickCmdType;
    private String cmdListclickParam;
    private String tag;
    private String btn_left_cmdType;
    private String btn_left_param;

    /**
     * data is JSON whose data.topbar, data.area_subject and data.area_list nodes drive the whole
     * screen. isInitData and unitDataUpdatdPack are not read here.
     */
    @Override
    public void onConstructUnitData(String data, boolean isInitData, String unitDataUpdatdPack) {


        JSONObject dataObj = JsonUtil.toJSONObject(data);
        // getJsonData takes a dotted path. For example, data.topbar.btn_left.cmd_click.cmdType
        // walks through data, topbar, btn_left and cmd_click inside dataObj and returns cmdType.
        btn_left_cmdType = JsonUtil.getJsonData(dataObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(dataObj, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(dataObj, "data.area_subject.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(dataObj, "data.area_subject.cmd_click.param");
        String topbarTitle = JsonUtil.getJsonData(dataObj, "data.topbar.title");
        String string = JsonUtil.getJsonData(dataObj, "data.topbar.btn_left.icon");
        // The left icon key is mapped to an icon string by the app style and drawn tinted in
        // gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(string), Style.gray2, ivTopbarLeft);
        // With a tag from constructParam, the title shows the tag. A null or empty tag falls back
        // to the title from unit data.
        if (TextUtils.isEmpty(tag)) {
            tvTopbarTitle.setText(topbarTitle);
        } else {
            tvTopbarTitle.setText(tag);
        }
        final String label = JsonUtil.getJsonData(dataObj, "data.area_subject.label");

        chapterLabel.setText(label);

        // The subject lookup runs on an io thread and its name is set on the main thread. A null
        // subject leaves the sublabel text unchanged.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean subject = CommonUtil.getSubject();
                subscriber.onNext(subject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean != null) {
                    chapterSublabel.setText(subjectBean.name);
                }
            }
        });

        // Without a data.area_list object nothing below runs: no empty view is set, no list-click
        // command is stored, and the adapter keeps whatever it held.
        String area_list = JsonUtil.getJsonData(dataObj, "data.area_list");
        final JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
        if (areaListJsonObj != null) {
            // The noitem object is re-serialised and turned into the view that EasyRecyclerView
            // shows while the adapter has no items.
            View emptyRes = CommonUtil.getEmptyView(areaListJsonObj.getJSONObject("noitem").toJSONString());
            ervQs.setEmptyView(emptyRes);

            JSONObject cmd_listclick = areaListJsonObj.getJSONObject("cmd_listclick");
            cmdListclickCmdType = cmd_listclick.getString("cmdType");
            // param is kept as a JSON string so onItemClick can patch the question set number into
            // it. If param is absent, cmdListclickParam keeps its earlier value.
            JSONObject param = cmd_listclick.getJSONObject("param");
            if (param != null) {
                cmdListclickParam = param.toJSONString();
            }


            // Builds the list off the main thread. The status texts and tag icons are read once.
            // Then each question set number in p.question_set_order is loaded from the data pool,
            // filtered and labelled, keeping that order.
            Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
                @Override
                public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                    // Captions used below: text1 for free sets without virtual goods, text2
                    // whenever the status becomes 4, text3 after the identity name when the
                    // qualification check fails, and text4 for qualified identity sets without
                    // virtual goods.
                    JSONObject status_textJsonObj = areaListJsonObj.getJSONObject("status_text");
                    String text1 = status_textJsonObj.getString("text1");
                    String text2 = status_textJsonObj.getString("text2");
                    String text3 = status_textJsonObj.getString("text3");
                    String text4 = status_textJsonObj.getString("text4");

                    JSONObject tagsJsonObj = areaListJsonObj.getJSONObject("tags");
                    // Every kept set gets the same coupon and express icon and label, resolved
                    // once here rather than once per set.
                    String couponIconKey = tagsJsonObj.getJSONObject("coupon").getString("icon");
                    String couponIcon = SkbApp.style.iconStr(couponIconKey);
                    String couponLabel = tagsJsonObj.getJSONObject("coupon").getString("label");
                    String expressIconKey = tagsJsonObj.getJSONObject("express").getString("icon");
                    String expressIcon = SkbApp.style.iconStr(expressIconKey);
                    String expressLabel = tagsJsonObj.getJSONObject("express").getString("label");

                    // The user's chosen subject key; a set is kept only when its subject_key
                    // contains it.
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");
                    JSONArray array = JsonUtil.toJSONArray(Pdu.dp.get("p.question_set_order"));
                    List<QuestionSetBean> questionSetBeanList = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        String no = array.getString(i);
                        QuestionSetBean questionSetBean = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + no), QuestionSetBean.class);
                        // With no tag, every set passes this filter; otherwise only sets whose tag
                        // equals it pass.
                        if (tag == null || tag.equals(questionSetBean.tag)) {
                            if (questionSetBean.subject_key.contains(subjectKey)) {
                                questionSetBean.couponIcon = couponIcon;
                                questionSetBean.couponLabel = couponLabel;
                                questionSetBean.expressIcon = expressIcon;
                                questionSetBean.expressLabel = expressLabel;

                                // Both checks take the kind question_set and this set's number,
                                // and their two results choose the status below.
                                boolean checkQualification = CommonUtil.checkQualification("question_set", questionSetBean.no);
                                boolean checkVirtualGoods = CommonUtil.checkVirtualGoods("question_set", questionSetBean.no);
                                // usability picks the status. free gives 4 with text2 when
                                // checkVirtualGoods holds, otherwise 2 with text1. product gives 4
                                // with text2 when qualified, otherwise 1 with a price. course is
                                // skipped. identity gives 4 with text2 or 2 with text4 when
                                // qualified, otherwise 3. Any other value is added with no status
                                // set here.
                                switch (questionSetBean.usability) {
                                    case "free": {
                                        if (checkVirtualGoods) {
                                            questionSetBean.status = 4;
                                            questionSetBean.statusText = text2;
                                        } else {
                                            //免费
                                            questionSetBean.status = 2;
                                            questionSetBean.statusText = text1;
                                        }
                                    }
                                    break;
                                    case "product": {
                                        if (checkQualification) {
                                            questionSetBean.status = 4;
                                            questionSetBean.statusText = text2;
                                        } else {
                                            questionSetBean.status = 1;
                                            // The price text comes from the first case marked
                                            // default; for example, an amount of 30 gives ￥30.
                                            // With no default case, statusText stays unset.
                                            List<QuestionSetBean.CaseListBean> case_list = questionSetBean.case_list;
                                            for (int j = 0; j < case_list.size(); j++) {
                                                QuestionSetBean.CaseListBean caseListBean = case_list.get(j);
                                                if (caseListBean.defaultX) {
                                                    questionSetBean.statusText = "￥" + caseListBean.amount;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                    case "course": {
                                        //课程不加入列表
                                    }
                                    // continue skips the add below, so course sets never appear in
                                    // the list.
                                    continue;
                                    case "identity": {
                                        if (checkQualification) {
                                            if (checkVirtualGoods) {
                                                questionSetBean.status = 4;
                                                questionSetBean.statusText = text2;
                                            } else {
                                                questionSetBean.status = 2;
                                                questionSetBean.statusText = text4;
                                            }

                                        } else {
                                            questionSetBean.status = 3;
                                            // Plain concatenation with no separator: identity name
                                            // A and text3 B give AB.
                                            questionSetBean.statusText = questionSetBean.identity_name + text3;
                                        }
                                    }
                                    break;
                                }
                                questionSetBeanList.add(questionSetBean);

                            }
                        }
                    }

                    // Emits the whole list in one onNext. The main-thread subscriber uses it to
                    // replace the adapter contents.
                    subscriber.onNext(questionSetBeanList);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuestionSetBean>>() {
                @Override
                public void call(List<QuestionSetBean> questionSetBeanList) {
                    // Clearing first means the new list replaces the old one rather than being
                    // appended, so a reload shows only the freshly built list.
                    adapter.clear();
                    adapter.addAll(questionSetBeanList);
                }
            });
        }
    }

    @Override
    public void reload(String data) {
        // Ignores data and rebuilds from local unit data, which ends in onConstructUnitData again.
        constructUnitData(LOCAL);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View view) {
        // Both taps run commands stored by onConstructUnitData. Before that has run, the type and
        // param passed here are null.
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
    public void onItemClick(int position) {
        // Writes the tapped set's number into options.constructParam.no of the stored list-click
        // param, then runs the list-click command. The updated param stays in the field and is
        // patched again on the next tap.
        QuestionSetBean item = adapter.getItem(position);
        String nodePath = "options.constructParam.no";
        cmdListclickParam = Pdu.dp.updateNode(cmdListclickParam, nodePath, item.no);
        Pdu.cmd.run(this, cmdListclickCmdType, cmdListclickParam);

    }

    @Override
    public void onBackPressed() {
        // No superclass call is made, so the back press only runs the same command as the top-bar
        // left button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
