/*
 * Shows the favorited questions for noteType "favorited": an expandable list of question sets and
 * volumes, plus an optional chapter-practice header with its own list of points.
 * onConstructUnitData reads labels and command types and parameters from the JSON construct
 * parameter. It then loads the current subject and the favorite data on an io thread, and fills
 * the views back on the main thread. Every click handler runs one of the stored command/param
 * pairs through Pdu.cmd. The three right-icon callbacks first copy favoritelist_param and add one
 * id to it. initView applies font sizes that only initData sets; until initData runs they are 0.
 */
package cn.net.normetor.welvinor.doctor.units.user_favorite.page;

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
import cn.net.normetor.welvinor.doctor.ui.adapter.UserNoteChapterAdapter;
import cn.net.normetor.welvinor.doctor.ui.adapter.UserNoteExpandListAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserFavoriteActivity extends BaseActivity implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.chapter_lable)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.space_block_topline)
    View spaceBlockTopline;
    @BindView(R.id.space_block)
    View spaceBlock;
    @BindView(R.id.space_block_underline)
    View spaceBlockUnderline;
    @BindView(R.id.activity_user_favorite)
    LinearLayout activityUserFavorite;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;

    /**
     * Assigned on the io thread just before onNext and read by the main-thread subscriber. Null
     * means no chapter header is shown.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Rebuilt each time a header is inflated; it stays null until the first header exists, and
     * rightIconItemERVOnClick reads items from it.
     */
    private UserNoteChapterAdapter userNoteChapterAdapter;

    /**
     * Kept so the previous header can be removed before a reload adds a new one.
     */
    private View headerView;
    /**
     * Created lazily on the first empty load and reused after that.
     */
    private View emptyView;
    /**
     * Fixed to "favorited". It selects which data CommonUtil loads, the adapters' mode, and which
     * counter the header shows.
     */
    private String noteType = "favorited";
    /**
     * Created on the first load; later loads hand it the new list instead of replacing it.
     */
    private UserNoteExpandListAdapter adapter;
    /**
     * Assigned only in onConstructUnitData, so a click that arrives before then passes null values
     * to Pdu.cmd.
     */
    private String btn_left_cmdType, btn_left_param, subjectswitchbar_cmdType, subjectswitchbar_param, favoritelist_cmdType, favoritelist_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The values SkbApp.style.fontsize returns for design sizes 28, 30 and 36; initView and
        // the title use them.
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp36 = SkbApp.style.fontsize(36, false);
    }

    /**
     * Text for the empty view, read from data.noitem.
     */
    private String noitem;
    private int sp28, sp30, sp36;

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: until ButterKnife.bind runs, every @BindView field is null and
        // the styling below would throw.
        ButterKnife.bind(this, contentView);

        activityUserFavorite.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(sp30);
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(sp28);
        chapterSublabel.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(sp36);

        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);


    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String constructParam, boolean isFullViewByCmd, String fullView) {
        // Each key is a dotted path into the construct JSON; the left button, the subject bar and
        // the list each get a command type and a parameter string.
        JSONObject jsonObject = JsonUtil.toJSONObject(constructParam);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.cmd_click.param");
        favoritelist_cmdType = JsonUtil.getJsonData(jsonObject, "data.favoritelist.cmd_listclick.cmdType");
        favoritelist_param = JsonUtil.getJsonData(jsonObject, "data.favoritelist.cmd_listclick.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String left = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        // The icon name goes through SkbApp.style.iconStr before it is bound to the left button in
        // gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(left), Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(title);
        String lable = JsonUtil.getJsonData(jsonObject, "data.subjectswitchbar.label");
        chapterLabel.setText(lable);
        // The subject lookup runs on an io thread; the label is set only after observeOn switches
        // back to the main thread. A null subject leaves the sublabel as it was.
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

        // noitem is stored before the load starts, so the empty view can use it if the list comes
        // back empty.
        noitem = JsonUtil.getJsonData(jsonObject, "data.noitem");
        // Both the list and noteChapterBean are read on the io thread. The field is assigned
        // before onNext, so the main-thread subscriber sees the matching chapter data.
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType);
                noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(nwFdata);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuestionSetBean>>() {
            @Override
            public void call(List<QuestionSetBean> nwFdata) {
                // Records whether a header went in on this pass; a header counts as content when
                // choosing the empty state.
                boolean isAdded = false;
                if (noteChapterBean != null) {
                    // A reload calls this again, so the old header comes out before a fresh one is
                    // inflated; otherwise two headers would stack.
                    if (expandListView.getHeaderViewsCount() > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    // The header is inflated fresh on each load, with its own listeners and
                    // adapter bound to the new noteChapterBean.
                    headerView = View.inflate(UserFavoriteActivity.this, R.layout.view_chapter_head_note_favorite, null);
                    LinearLayout chapterLv0Layout = (LinearLayout) headerView.findViewById(R.id.ll_chapter_lv0);
                    EasyRecyclerView ervChapterLv1 = (EasyRecyclerView) headerView.findViewById(R.id.erv_chapter_lv1);
                    TextView titleView = (TextView) headerView.findViewById(R.id.title);
                    ImageView ivDot = (ImageView) headerView.findViewById(R.id.iv_dot);
                    View bottomLine = headerView.findViewById(R.id.bottom_line);
                    bottomLine.setBackgroundColor(Style.themeA1);
                    LinearLayout container = (LinearLayout) headerView.findViewById(R.id.ll_container);
                    TextView tvCount = (TextView) headerView.findViewById(R.id.tv_count);
                    headerView.findViewById(R.id.top_line);
                    ImageView ivIcon = (ImageView) headerView.findViewById(R.id.iv_icon);
                    LinearLayout llNoteCountArea = (LinearLayout) headerView.findViewById(R.id.ll_note_count_area);
                    View underline = headerView.findViewById(R.id.underline);
                    LinearLayout llChapterHead = (LinearLayout) headerView.findViewById(R.id.ll_chapter_head);
                    container.setBackgroundColor(Style.white1);
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    titleView.setTextSize(SkbApp.style.fontsize(30, false));
                    titleView.setTextColor(Style.gray1);
                    tvCount.setTextColor(Style.themeA1);
                    tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                    underline.setBackgroundColor(Style.gray4);
                    CommonUtil.bindImgWithColor(SkbApp.style.icon("doexercise"), Style.themeA1, ivIcon);
                    llChapterHead.setVisibility(View.VISIBLE);

                    // Fixed title text, not taken from the construct JSON.
                    titleView.setText("章节练习");
                    // Tapping the count runs the list command with favoritelist_param unchanged,
                    // unlike the right-icon callbacks, which add an id first.
                    llNoteCountArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pdu.cmd.run(UserFavoriteActivity.this, favoritelist_cmdType, favoritelist_param);
                        }
                    });
                    // Picks the counter that matches noteType; here it is always "favorited".
                    // Adding "" turns the number into text, e.g. 12 becomes "12".
                    switch (noteType) {
                        case "mynote":
                            tvCount.setText("" + noteChapterBean.noted);
                            break;
                        case "updnote":
                            tvCount.setText("" + noteChapterBean.updnoted);
                            break;
                        case "favorited":
                            tvCount.setText("" + noteChapterBean.favorited);
                            break;
                        case "wrong":
                            tvCount.setText("" + noteChapterBean.wrong);
                            break;
                    }
                    // Toggles the point list. A shown list collapses with the tinted round_add
                    // icon and a hidden bottom line; a hidden list expands with round_sub and
                    // shows the line.
                    chapterLv0Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ervChapterLv1.isShown()) {
                                Drawable genRoundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                genRoundDrawable = DrawableUtil.tintDrawable(genRoundDrawable, Style.themeA1);
                                ivDot.setImageDrawable(genRoundDrawable);
                                bottomLine.setVisibility(View.INVISIBLE);
                                ervChapterLv1.setVisibility(View.GONE);
                            } else {
                                Drawable genRoundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                genRoundDrawable = DrawableUtil.tintDrawable(genRoundDrawable, Style.themeA1);
                                ivDot.setImageDrawable(genRoundDrawable);
                                bottomLine.setVisibility(View.VISIBLE);
                                ervChapterLv1.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ervChapterLv1.setLayoutManager(new LinearLayoutManager(UserFavoriteActivity.this));
                    // The adapter registers this activity for item clicks, so
                    // rightIconItemERVOnClick receives the point taps.
                    userNoteChapterAdapter = new UserNoteChapterAdapter(UserFavoriteActivity.this, noteType);
                    userNoteChapterAdapter.setErvRightOnItemClickListener(UserFavoriteActivity.this);
                    ervChapterLv1.setAdapter(userNoteChapterAdapter);
                    userNoteChapterAdapter.clear();
                    userNoteChapterAdapter.addAll(noteChapterBean.point);
                    // With no points there is nothing to expand. The row is made unclickable and a
                    // plain themeA1 dot, sized from 3dp, replaces the +/- icon.
                    if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                        chapterLv0Layout.setClickable(false);

                        Drawable genRoundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                        ivDot.setImageDrawable(genRoundDrawable);
                        bottomLine.setVisibility(View.INVISIBLE);
                        underline.setVisibility(View.VISIBLE);
                    } else {
                        chapterLv0Layout.setClickable(true);

                        // Sets the starting +/- icon and line visibility from whether the point
                        // list is currently shown, so they match the toggle above.
                        if (ervChapterLv1.isShown()) {
                            Drawable genRoundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                            genRoundDrawable = DrawableUtil.tintDrawable(genRoundDrawable, Style.themeA1);
                            ivDot.setImageDrawable(genRoundDrawable);
                            bottomLine.setVisibility(View.VISIBLE);
                            underline.setVisibility(View.GONE);
                        } else {
                            Drawable genRoundDrawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                            genRoundDrawable = DrawableUtil.tintDrawable(genRoundDrawable, Style.themeA1);
                            ivDot.setImageDrawable(genRoundDrawable);
                            bottomLine.setVisibility(View.INVISIBLE);
                            underline.setVisibility(View.VISIBLE);
                        }

                    }
                    // Adding the header marks the page as having content, so the empty view stays
                    // hidden even if the question-set list is empty.
                    isAdded = true;
                    expandListView.addHeaderView(headerView);
                } else {
                    // Without chapter data, any header left from an earlier load is dropped;
                    // headerView still refers to it afterwards.
                    if (headerView != null) {
                        expandListView.removeHeaderView(headerView);
                    }
                }
                // The empty state applies only when there is no header and the list has no sets.
                if (!isAdded && nwFdata.size() == 0) {
                    if (expandListView.getHeaderViewsCount() > 0) {
                        expandListView.removeHeaderView(headerView);
                    }
                    if (emptyView == null) {
                        emptyView = CommonUtil.getEmptyView(noitem);
                    }
                    // A child count of 1 is taken to mean the container holds only its own list.
                    // The check keeps repeated empty loads from adding emptyView a second time.
                    if (elvContainer.getChildCount() == 1) {
                        elvContainer.addView(emptyView);
                    }

                } else {
                    // Once there is content, any empty view added by an earlier load is taken out.
                    elvContainer.removeView(emptyView);
                }

                // On the first load the adapter is built and set on the list; later loads replace
                // its data and notify it, so the list keeps the same adapter.
                if (adapter == null) {
                    adapter = new UserNoteExpandListAdapter(UserFavoriteActivity.this, nwFdata, noteType);
                    adapter.setRightIconItemOnClicklistener(UserFavoriteActivity.this);
                    expandListView.setAdapter(adapter);
                } else {
                    adapter.setNwFdata(nwFdata);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_favorite;
    }

    @Override
    public void reload(String reloadParam) {
        constructUnitData();
    }

    /**
     * The top-left button and the subject bar each run the command pair read from the construct
     * JSON.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_header_container})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_header_container:
                Pdu.cmd.run(this, subjectswitchbar_cmdType, subjectswitchbar_param);
                break;


        }
    }

    //点击右边小图标事件
    @Override
    public void rightIconItemGroupOnClick(View v, int groupPosition) {
        // favoritelist_param is parsed fresh on each click, so an id from an earlier click is not
        // carried over. It must hold an options.constructParam object; otherwise fastjson's
        // getJSONObject returns null and put throws. Example: with
        // {"options":{"constructParam":{}}} and group.no 5, the command gets
        // {"options":{"constructParam":{"qsid":5}}}.
        QuestionSetBean group = adapter.getGroup(groupPosition);
        JSONObject paramJson = JsonUtil.toJSONObject(favoritelist_param);
        paramJson
                .getJSONObject("options")
                .getJSONObject("constructParam")
                .put("qsid", group.no);
        Pdu.cmd.run(this, favoritelist_cmdType, paramJson.toJSONString());
    }

    @Override
    public void rightIconItemChildOnClick(View v, int groupPosition, int childPosition) {
        // Same as the group click, but the volume's no goes in under "qvid".
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);

        JSONObject paramJson = JsonUtil.toJSONObject(favoritelist_param);
        paramJson
                .getJSONObject("options")
                .getJSONObject("constructParam")
                .put("qvid", child.no);
        Pdu.cmd.run(this, favoritelist_cmdType, paramJson.toJSONString());
    }

    @Override
    public void rightIconItemERVOnClick(View v, int childPosition) {
        // The point comes from the header's adapter, which exists only once a chapter header has
        // been built; its key goes in under "point".
        PointBean item = userNoteChapterAdapter.getItem(childPosition);
        JSONObject paramJson = JsonUtil.toJSONObject(favoritelist_param);
        paramJson
                .getJSONObject("options")
                .getJSONObject("constructParam")
                .put("point", item.key);
        Pdu.cmd.run(this, favoritelist_cmdType, paramJson.toJSONString());
    }



    /**
     * Back runs the same command as the top-left button instead of the default, so what happens on
     * back depends on that configured command.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
