/*
 * Shows the user's wrong-question list for the current subject, driven by a page-config JSON that
 * supplies texts, icons and the commands behind each button. onConstructUnitData reads that JSON
 * into the command fields. It then loads the subject name and the wrong-question data on an IO
 * thread and applies them on the main thread. That builds a chapter header with consolidated and
 * pending counts plus a progress bar, an empty-state view, and the expandable list of question
 * sets and volumes. Every click callback ends in Pdu.cmd.run, and list clicks first add the
 * clicked item's id to a copy of the stored command parameters.
 */
package cn.net.normetor.welvinor.doctor.units.user_wrongs.page;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ExpandableListView;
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
import cn.net.normetor.welvinor.doctor.model.NoteChapterBean;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.QuestionVolumeBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.adapter.UserWrongsChapterAdapter;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.adapter.UserWrongsExpandListAdapter;
import cn.net.normetor.welvinor.doctor.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.NumberProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements both adapter listener interfaces, so list and chapter rows report clicks back here.
 * The activity turns each click into a command using the command pairs parsed from the page JSON.
 */
public class UserWrongsActivity extends BaseActivity implements UserWrongsExpandListAdapter.UserWrongsItemOnClicklistener, UserWrongsChapterViewHolder.ErvOnItemClickListener {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_topbar_Middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_Middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.chapterLabel)
    TextView chapterLabel;
    @BindView(R.id.chapterSublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.spaceBlock_topline)
    View spaceBlockTopline;
    @BindView(R.id.spaceBlock)
    View spaceBlock;
    @BindView(R.id.spaceBlock_underline)
    View spaceBlockUnderline;
    @BindView(R.id.activity_user_wrongs)
    LinearLayout activityUserWrongs;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wrongs;
    }

    /**
     * Command type and parameter pairs read from the page JSON in onConstructUnitData. They stay
     * null until that method runs, so a click that arrives earlier passes nulls to Pdu.cmd.run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * The consolidated and pending params are kept as raw JSON strings. Each click handler parses
     * its own fresh copy, so an id inserted for one click never leaks into the stored value or
     * into a later click.
     */
    private String btn_consolidated_cmdType;
    private String btn_consolidated_param;
    private String btn_pengding_cmdType;
    private String btn_pengding_param;
    /**
     * Keeps the most recently inflated chapter header, so the next refresh can remove exactly that
     * view before adding a new one.
     */
    private View headerView;

    /**
     * Created on the first data delivery and reused afterwards. The click callbacks read groups
     * and children from it, so they depend on it already being set.
     */
    private UserWrongsExpandListAdapter adapter;
    /**
     * Text sizes computed once in initData and reused for every header rebuild, rather than
     * recomputed on each refresh.
     */
    private int sp20;
    private int sp30;
    private int sp40;
    private int screenWidth;
    private String noitem;
    /**
     * Passed unchanged to both data loaders and to the chapter adapter, so all three work on the
     * same record category.
     */
    private String wrongType = "wrong";
    /**
     * Assigned on the IO thread just before onNext and read in the main-thread subscriber. Because
     * the assignment happens before the emission, each delivery sees the bean loaded with the list
     * it receives.
     */
    private NoteChapterBean noteChapterBean;
    private UserWrongsChapterAdapter userWrongsChapterAdapter;
    /**
     * Built lazily on the first empty result and then reused, so repeated refreshes add and remove
     * the same view instance.
     */
    private View emptyView;
    private String subjectswitchbar_cmdType;
    private String subjectswitchbar_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp20 = SkbApp.style.fontsize(20, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp40 = SkbApp.style.fontsize(40, false);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void initView(final Bundle savedInstanceState, final View view) {
        // Binding has to happen before any @BindView field is touched. Every styling call below
        // and all later view access depend on it.
        ButterKnife.bind(this, view);
        activityUserWrongs.setBackgroundColor(Style.white1);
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
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String jsonData, boolean shouldUseLocalDebugData, String flags) {
        // The rest of this method reads dotted paths from this parsed object, for example
        // "data.topbar.title" walks data, then topbar, then title.
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);

        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.param");

        btn_consolidated_cmdType = JsonUtil.getJsonData(jsonObject, "data.wrongslist.btn_consolidated.cmd_listclick.cmdType");
        btn_consolidated_param = JsonUtil.getJsonData(jsonObject, "data.wrongslist.btn_consolidated.cmd_listclick.param");

        btn_pengding_cmdType = JsonUtil.getJsonData(jsonObject, "data.wrongslist.btn_pengding.cmd_listclick.cmdType");
        btn_pengding_param = JsonUtil.getJsonData(jsonObject, "data.wrongslist.btn_pengding.cmd_listclick.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String left = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        // The icon name from the JSON is resolved through the style and tinted gray2 before it is
        // put into the left topbar image.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(left),Style.gray2,ivTopbarLeft);
        tvTopbarTitle.setText(title);
        String label = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.label");
        chapterLabel.setText(label);
        // The subject name is fetched off the main thread and set on the main thread. A null
        // subject leaves the sublabel text as it was.
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                SubjectBean sub = CommonUtil.getSubject();
                subscriber.onNext(sub);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubjectBean>() {
            @Override
            public void call(SubjectBean subjectBean) {
                if (subjectBean != null) {
                    chapterSublabel.setText(subjectBean.name);
                }
            }
        });
        // Read before the data load is started, so the empty-state text is always available when
        // the subscriber below builds the empty view.
        noitem = JsonUtil.getJsonData(jsonObject, "data.noitem");
        // Loads both the question sets and the chapter summary in one background step, so the
        // subscriber receives both together.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> questionSetBeans = CommonUtil.get_NWFdata(wrongType);
                noteChapterBean = CommonUtil.getNoteChapterBean(wrongType);
                subscriber.onNext(questionSetBeans);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuestionSetBean>>() {
            @Override
            public void call(final List<QuestionSetBean> questionSetBeans) {
                //refresh
                expandListView.removeAllViewsInLayout();
                // Records whether a chapter header was built; the empty-state check below shows
                // the empty view only when both this and the question set list are absent.
                boolean hasChapterData = false;
                //配置头部View
                if (noteChapterBean != null) {
                    hasChapterData = true;
                    // Drops the previous header first, so calling this path again, for example
                    // through reload, does not stack several headers.
                    if (expandListView.getHeaderViewsCount() > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    // A fresh header is inflated for each delivery, so the views, listeners and
                    // adapter below always describe the latest bean.
                    headerView = View.inflate(UserWrongsActivity.this, R.layout.view_chapter_head_wrong, null);
                    final LinearLayout ll = headerView.findViewById(R.id.ll_chapter_lv0);
                    final EasyRecyclerView ervChapterLv1 = headerView.findViewById(R.id.erv_chapter_lv1);
                    final TextView title = headerView.findViewById(R.id.title);
                    final ImageView iv_dot = headerView.findViewById(R.id.iv_dot);
                    final View bottom_line = headerView.findViewById(R.id.bottom_line);
                    bottom_line.setBackgroundColor(Style.themeA1);


                    final LinearLayout ll_container = headerView.findViewById(R.id.ll_container);

                    final TextView tv_left_consolidate = headerView.findViewById(R.id.tv_left_consolidate);
                    final TextView tv_left_consolidate_unit = headerView.findViewById(R.id.tv_left_consolidate_unit);
                    final TextView tv_left_consolidate_count = headerView.findViewById(R.id.tv_left_consolidate_count);

                    final TextView tv_right_consolidate = headerView.findViewById(R.id.tv_right_consolidate);
                    final TextView tv_right_consolidate_unit = headerView.findViewById(R.id.tv_right_consolidate_unit);
                    final TextView tv_right_consolidate_count = headerView.findViewById(R.id.tv_right_consolidate_count);
                    LinearLayout llWrongLeftConsolidate = headerView.findViewById(R.id.ll_wrong_left_consolidate);
                    LinearLayout rlRightConsolidate = headerView.findViewById(R.id.ll_wrong_right_consolidate);
                    NumberProgressBar npb_consolidate = headerView.findViewById(R.id.npb_consolidate);
                    ll_container.setBackgroundColor(Style.white1);
                    title.setTextColor(Style.gray1);
                    title.setTextSize(sp30);
                    tv_left_consolidate.setTextColor(Style.gray2);
                    tv_left_consolidate.setTextSize(sp20);
                    tv_left_consolidate_unit.setTextColor(Style.gray2);
                    tv_left_consolidate_unit.setTextSize(sp20);
                    tv_left_consolidate_count.setTextColor(Style.green1);
                    tv_left_consolidate_count.setTextSize(sp40);
                    tv_right_consolidate.setTextColor(Style.gray2);
                    tv_right_consolidate.setTextSize(sp20);
                    tv_right_consolidate_unit.setTextColor(Style.gray2);
                    tv_right_consolidate_unit.setTextSize(sp20);
                    tv_right_consolidate_count.setTextColor(Style.red1);
                    tv_right_consolidate_count.setTextSize(sp40);

                    // The left count is the consolidated number and the right one is the rest.
                    // With wrong = 10 and consolidate = 4, the header shows 4 and 6.
                    tv_left_consolidate_count.setText(noteChapterBean.consolidate + "");
                    tv_right_consolidate_count.setText((noteChapterBean.wrong - noteChapterBean.consolidate) + "");

                    npb_consolidate.setUnreachedBarColor(Style.red1);
                    npb_consolidate.setReachedBarColor(Style.green1);
                    title.setText("章节练习");
                    llWrongLeftConsolidate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, btn_consolidated_param);
                        }
                    });
                    rlRightConsolidate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, btn_pengding_param);
                        }
                    });
                    // The float multiply keeps the fraction before truncation: 4 * 100f / 10 =
                    // 40.0, giving 40. If wrong and consolidate are both 0, 0f / 0 is NaN, and the
                    // cast yields 0.
                    int progress = (int) (noteChapterBean.consolidate * 100f / noteChapterBean.wrong);
                    npb_consolidate.setProgress(progress);
                    // At 0 only the pending panel is shown, at 100 only the consolidated one, and
                    // otherwise both. Because the cast truncates, 99.9 becomes 99 and both panels
                    // stay visible.
                    if (progress == 0) {
                        llWrongLeftConsolidate.setVisibility(View.GONE);
                        rlRightConsolidate.setVisibility(View.VISIBLE);
                    } else if (progress == 100) {
                        rlRightConsolidate.setVisibility(View.GONE);
                        llWrongLeftConsolidate.setVisibility(View.VISIBLE);
                    } else {
                        llWrongLeftConsolidate.setVisibility(View.VISIBLE);
                        rlRightConsolidate.setVisibility(View.VISIBLE);
                    }

                    // Tapping the chapter row toggles the point list. Collapsing shows the
                    // round_add icon and hides the underline; expanding shows round_sub and the
                    // underline.
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ervChapterLv1.isShown()) {
                                Drawable drawable_add = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                                iv_dot.setImageDrawable(drawable_add);
                                bottom_line.setVisibility(View.INVISIBLE);
                                ervChapterLv1.setVisibility(View.GONE);
                            } else {
                                Drawable drawable_sub = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                                iv_dot.setImageDrawable(drawable_sub);
                                bottom_line.setVisibility(View.VISIBLE);
                                ervChapterLv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // The chapter adapter is rebuilt with each header and points its row-click
                    // listener at this activity. leftItemERVOnClick and rightItemERVOnClick read
                    // items from it.
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserWrongsActivity.this));
                    userWrongsChapterAdapter = new UserWrongsChapterAdapter(UserWrongsActivity.this, wrongType);
                    userWrongsChapterAdapter.setErvOnItemClickListener(UserWrongsActivity.this);
                    ervChapterLv1.setAdapter(userWrongsChapterAdapter);
                    userWrongsChapterAdapter.clear();
                    userWrongsChapterAdapter.addAll(noteChapterBean.point);

                    // With no points there is nothing to expand, so the row is made unclickable
                    // and a small round dot of 3 dp replaces the add/sub icon.
                    if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                        ll.setClickable(false);
                        iv_dot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
                        bottom_line.setVisibility(View.INVISIBLE);
                    } else {
                        ll.setClickable(true);
                        // isShown() also checks ancestors. Since the header has not yet been added
                        // to the list at this point, the icon chosen here follows that result
                        // rather than the list's own visibility flag alone.
                        if (ervChapterLv1.isShown()) {
                            Drawable drawable_sub = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                            iv_dot.setImageDrawable(drawable_sub);
                            bottom_line.setVisibility(View.VISIBLE);
                        } else {
                            Drawable drawable_add = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                            iv_dot.setImageDrawable(drawable_add);
                            bottom_line.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The header is added only after it is fully configured.
                    expandListView.addHeaderView(headerView);
                }
                //空数据View处理
                if (!hasChapterData && questionSetBeans.size() == 0) {
                    if (expandListView.getHeaderViewsCount() > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    if (emptyView == null)
                        emptyView = CommonUtil.getEmptyView(noitem);
                    // A single child count is taken to mean only the list is present, which stops
                    // the empty view from being added twice on repeated refreshes.
                    if (elvContainer.getChildCount() == 1)
                        elvContainer.addView(emptyView);
                } else {
                    elvContainer.removeView(emptyView);
                }



                // The first delivery creates the adapter and registers the click listener. Later
                // deliveries re-attach the same adapter, swap in the new list and notify it, so
                // the listener set on creation remains in place.
                if (adapter == null) {
                    adapter = new UserWrongsExpandListAdapter(UserWrongsActivity.this, questionSetBeans);
                    adapter.setUserWrongsItemOnClicklistener(UserWrongsActivity.this);
                    expandListView.setAdapter(adapter);
                } else {
                    expandListView.setAdapter(adapter);
                    adapter.setNwFdata(questionSetBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void reload(String sourcePageID) {
        // Reruns page construction with LOCAL, unlike doBusiness, which uses the no-argument form.
        constructUnitData(LOCAL);
    }

    /**
     * The subject header runs the subject-switch command from the JSON, and the left topbar button
     * runs the same command that onBackPressed uses.
     */
    @OnClick({R.id.ll_header_container, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the consolidated param, writes the clicked group's no as "qsid" under
     * options.constructParam, and runs the consolidated command. The param must contain
     * options.constructParam as an object, otherwise put is called on null.
     */
    @Override
    public void leftItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean qv = adapter.getGroup(groupPosition);
        JSONObject obj = JsonUtil.toJSONObject(btn_consolidated_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("qsid", qv.no);
        Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, obj.toJSONString());
    }

    /**
     * The pending counterpart of the group click: it puts the same "qsid" key into the pending
     * param and runs the pending command.
     */
    @Override
    public void rightItemGroupOnClick(View v, int groupPosition) {
        QuestionSetBean qv = adapter.getGroup(groupPosition);
        JSONObject obj = JsonUtil.toJSONObject(btn_pengding_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("qsid", qv.no);
        Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, obj.toJSONString());
    }

    /**
     * Child rows identify a question volume, so the key written is "qvid" rather than "qsid". The
     * same options.constructParam structure is required.
     */
    @Override
    public void leftItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean qv = adapter.getChild(groupPosition, childPosition);
        JSONObject obj = JsonUtil.toJSONObject(btn_consolidated_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("qvid", qv.no);
        Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, obj.toJSONString());
    }

    /**
     * Pending counterpart of the child click, using the volume's no as "qvid" in a fresh copy of
     * the pending param.
     */
    @Override
    public void rightItemChildOnClick(View v, int groupPosition, int childPosition) {
        QuestionVolumeBean qv = adapter.getChild(groupPosition, childPosition);
        JSONObject obj = JsonUtil.toJSONObject(btn_pengding_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("qvid", qv.no);
        Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, obj.toJSONString());
    }

    /**
     * Chapter point rows come from userWrongsChapterAdapter, not from the expandable list adapter,
     * and send the point's key under "point".
     */
    @Override
    public void leftItemERVOnClick(View v, int position) {
        PointBean pb = userWrongsChapterAdapter.getItem(position);
        JSONObject obj = JsonUtil.toJSONObject(btn_consolidated_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("point", pb.key);
        Pdu.cmd.run(UserWrongsActivity.this, btn_consolidated_cmdType, obj.toJSONString());
    }

    /**
     * Pending counterpart for chapter points. It depends on userWrongsChapterAdapter holding the
     * list from the latest header rebuild.
     */
    @Override
    public void rightItemERVOnClick(View v, int position) {
        PointBean pb = userWrongsChapterAdapter.getItem(position);
        JSONObject obj = JsonUtil.toJSONObject(btn_pengding_param);
        obj.getJSONObject("options").getJSONObject("constructParam").put("point", pb.key);
        Pdu.cmd.run(UserWrongsActivity.this, btn_pengding_cmdType, obj.toJSONString());
    }

    /**
     * Back is routed through the topbar's left-button command instead of calling super, so leaving
     * the page follows the command given in the page JSON.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
