/*
 * Shows one category of the user's notes, chosen by the noteType argument: a header with subject
 * labels, an optional chapter header with a point sub-list, and an expandable list of question
 * sets and their volumes. The type string goes from newInstance through the argument bundle into
 * onCreate. onActivityCreated then styles the views and starts two background loads, whose results
 * are applied on the main thread. Tapping the chapter count, a point row, a group icon or a child
 * icon opens UserNoteListActivity for a result. Each request carries a type, the category and at
 * most one of the point, set or volume keys. The host must be a UserNoteActivity, because its
 * fields supply the labels, unit, command and note list.
 */
package cn.net.normetor.welvinor.doctor.units.user_note.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.cmd.Cmd;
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
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as the listener for both adapters, so the expandable list's group and child icons and the
 * chapter point rows all call back into the three rightIcon methods at the end.
 */
public class UserNoteFragment extends Fragment implements UserNoteExpandListAdapter.RightIconItemOnClicklistener, UserNoteChapterAdapter.ErvRightOnItemClickListener {
    /**
     * Bundle key under which newInstance stores noteType and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.chapter_label)
    TextView chapterLabel;
    @BindView(R.id.chapter_sublabel)
    TextView chapterSublabel;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.expand_list_view)
    ExpandableListView expandListView;
    @BindView(R.id.blank_line_topline)
    View spaceBlockTopline;
    @BindView(R.id.blank_line)
    View spaceBlock;
    @BindView(R.id.blank_line_underline)
    View spaceBlockUnderline;
    @BindView(R.id.fl_user_note_container)
    FrameLayout flUserNoteContainer;
    @BindView(R.id.elv_container)
    FrameLayout elvContainer;
    /**
     * Host activity, assigned in onActivityCreated. The loads and click handlers read its fields,
     * so they depend on that callback having run first.
     */
    private UserNoteActivity activity;
    private View emptyView;
    /**
     * Category key, for example "mynote" or "wrong". It selects the data loaded, the count shown
     * in the chapter header and the lookup path for the empty text.
     */
    private String noteType;
    /**
     * Empty-view text read from the host's listarea JSON at the path noteType + ".noitem", for
     * example "wrong.noitem".
     */
    private String noitem;
    /**
     * Built once from the first load result; later results only swap its data. onCreateView resets
     * it to null, so each new view gets a new adapter.
     */
    private UserNoteExpandListAdapter adapter;
    /**
     * Assigned on the io thread during the second load and read in that load's main-thread
     * callback. A non-null value means the chapter header is built.
     */
    private NoteChapterBean noteChapterBean;
    /**
     * Kept so that a later load result can remove the previous header before inflating and adding
     * a new one.
     */
    private View headerView;
    /**
     * Adapter for the chapter's point rows. rightIconItemERVOnClick reads items from it, so it
     * must exist before those rows can be tapped.
     */
    private UserNoteChapterAdapter userNoteChapterAdapter;
    public UserNoteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment UserNoteFragment.
     */
    public static UserNoteFragment newInstance(String noteType) {
        // Putting the type in the argument bundle, not in a constructor, lets the framework
        // rebuild the fragment with the same type after recreation.
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, noteType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, and noteType stays null.
        if (getArguments() != null) {
            noteType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent. ButterKnife then fills every @BindView field from
        // it.
        View view = inflater.inflate(R.layout.fragment_user_note, null);
        ButterKnife.bind(this, view);
        // Clearing these makes initData build a new adapter and empty view for this view, rather
        // than reusing ones from an earlier view.
        adapter = null;
        emptyView = null;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a UserNoteActivity; any other host throws
        // ClassCastException here.
        activity = (UserNoteActivity) getActivity();

        // Styling is applied first. initData then sets the label text at once and fills the rest
        // when its two asynchronous loads return.
        initView();
        initData();
    }

    private void initData() {
        // The empty text is resolved on the main thread before the loads start, so it is ready
        // when an empty result arrives.
        noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), noteType + ".noitem");
        chapterLabel.setText(activity.subjectswitchbar_label);
        //获取当前科目对象
        Observable.create(new Observable.OnSubscribe<SubjectBean>() {
            @Override
            public void call(Subscriber<? super SubjectBean> subscriber) {
                // Emits a single subject value and never calls onCompleted. The value may be null,
                // which the callback below checks.
                subscriber.onNext(CommonUtil.getSubject());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectBean>() {
                    @Override
                    public void call(SubjectBean subjectBean) {
                        // With no current subject, the sublabel keeps whatever text it already
                        // has.
                        if (subjectBean != null) {
                            chapterSublabel.setText(subjectBean.name);
                        }
                    }
                });

        // 更新列表数据
        Observable.create(new Observable.OnSubscribe<List<QuestionSetBean>>() {
            @Override
            public void call(Subscriber<? super List<QuestionSetBean>> subscriber) {
                // The set list travels through onNext, while the chapter bean goes into a field.
                // The field is assigned before onNext, so the callback already sees it.
                List<QuestionSetBean> nwFdata = CommonUtil.get_NWFdata(noteType);
                noteChapterBean = CommonUtil.getNoteChapterBean(noteType);
                subscriber.onNext(nwFdata);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<QuestionSetBean>>() {
                    @Override
                    public void call(List<QuestionSetBean> nwFdata) {
                        // Set to true once the chapter header is built. It keeps the empty view
                        // away even when the set list is empty.
                        boolean hide = false;
                        if (noteChapterBean != null) {
                            hide = true;
                            //头
                            if (expandListView.getHeaderViewsCount()> 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            headerView = View.inflate(activity, R.layout.view_chapter_head_note_favorite, null);
                            LinearLayout ll_chapter_lv0 = headerView.findViewById(R.id.ll_chapter_lv0);
                            EasyRecyclerView ervChapterLv1 = headerView.findViewById(R.id.erv_chapter_lv1);
                            TextView tvTitle = headerView.findViewById(R.id.title);
                            ImageView ivDot = headerView.findViewById(R.id.iv_dot);

                            View bottomLine = headerView.findViewById(R.id.bottom_line);
                            bottomLine.setBackgroundColor(Style.themeA1);

                            LinearLayout llContainer = headerView.findViewById(R.id.ll_container);
                            TextView tvCount = headerView.findViewById(R.id.tv_count);
                            View top_line = headerView.findViewById(R.id.top_line);
                            ImageView iv_icon = headerView.findViewById(R.id.iv_icon);
                            LinearLayout ll_note_count_area = headerView.findViewById(R.id.ll_note_count_area);// 笔记数量区域可点击
                            View underline = headerView.findViewById(R.id.underline);

                            LinearLayout llChapterHead = headerView.findViewById(R.id.ll_chapter_head);
                            llContainer.setBackgroundColor(Style.white1);
                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));

                            // Title and count sizes come from the app style's fontsize scale: 30
                            // for the title, 24 for the count.
                            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
                            tvTitle.setTextColor(Style.gray1);
                            tvCount.setTextColor(Style.themeA1);
                            tvCount.setTextSize(SkbApp.style.fontsize(24, false));
                            underline.setBackgroundColor(Style.gray4);
                            CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.themeA1, iv_icon);

                            llChapterHead.setVisibility(View.VISIBLE);
                            tvTitle.setText("章节练习");

                            // Tapping the count area opens the list for the whole chapter
                            // category, with type "chapter" and every key left empty.
                            ll_note_count_area.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, UserNoteListActivity.class);
                                    intent.putExtra("unit", activity.unit);
                                    intent.putExtra("type", "chapter");
                                    intent.putExtra("class", noteType);
                                    intent.putExtra("point_key", "");
                                    intent.putExtra("qs_key", "");
                                    intent.putExtra("qv_key", "");
                                    intent.putExtra("last_id", "");
                                    intent.putExtra("notelist", activity.notelist);
                                    // The list is started through the host with request code 1, so
                                    // the host activity, not this fragment, receives the result.
                                    activity.startActivityForResult(intent, 1);
                                }
                            });

                            // Picks the chapter count field that matches the category. For
                            // example, "wrong" shows noteChapterBean.wrong. Any other value leaves
                            // tvCount unchanged, and "" + turns the number into text.
                            switch (noteType) {
                                case "mynote"://设置练习类型对应的记录数量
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

                            // Toggles the point list. When it is visible, it is hidden and the add
                            // icon shows with the bottom line hidden; otherwise it is shown with
                            // the sub icon and the line.
                            ll_chapter_lv0.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ervChapterLv1.isShown()) {
                                        Drawable tintDrawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1);
                                        ivDot.setImageDrawable(tintDrawable);
                                        bottomLine.setVisibility(View.INVISIBLE);
                                        ervChapterLv1.setVisibility(View.GONE);
                                    } else {
                                        Drawable tintDrawable = DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1);
                                        ivDot.setImageDrawable(tintDrawable);
                                        bottomLine.setVisibility(View.VISIBLE);
                                        ervChapterLv1.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            ervChapterLv1.setLayoutManager(new LinearLayoutManager(activity));
                            userNoteChapterAdapter = new UserNoteChapterAdapter(activity, noteType);
                            userNoteChapterAdapter.setErvRightOnItemClickListener(UserNoteFragment.this);
                            ervChapterLv1.setAdapter(userNoteChapterAdapter);
                            // The adapter is emptied before the points are added, so its rows hold
                            // only this result's points.
                            userNoteChapterAdapter.clear();
                            userNoteChapterAdapter.addAll(noteChapterBean.point);

                            // With no points, the row cannot expand. A round dot drawable sized
                            // from 3 dp replaces the add/sub icon, and the underline stays
                            // visible.
                            if (noteChapterBean.point == null || noteChapterBean.point.size() == 0) {
                                ll_chapter_lv0.setClickable(false);
                                Drawable roundDrawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3f));
                                ivDot.setImageDrawable(roundDrawable);
                                bottomLine.setVisibility(View.INVISIBLE);
                                underline.setVisibility(View.VISIBLE);
                            } else {
                                ll_chapter_lv0.setClickable(true);
                                // Sets the starting icon and lines to match the point list's
                                // current visibility: the sub icon when it is shown, the add icon
                                // otherwise.
                                if (ervChapterLv1.isShown()) {

                                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                                    Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                    ivDot.setImageDrawable(tintDrawable);
                                    bottomLine.setVisibility(View.VISIBLE);
                                    underline.setVisibility(View.GONE);
                                } else {
                                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                                    Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                                    ivDot.setImageDrawable(tintDrawable);
                                    bottomLine.setVisibility(View.INVISIBLE);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }
                            // The header is added before the adapter is set below, which happens
                            // on the first result.
                            expandListView.addHeaderView(headerView);
                        }

                        //数据为空分支
                        if (!hide && nwFdata.size() == 0) {
                            if (expandListView.getHeaderViewsCount() > 0) {
                                expandListView.removeHeaderView(headerView);
                            }
                            if (emptyView == null)
                                emptyView = CommonUtil.getEmptyView(noitem);
                            if (elvContainer.getChildCount() == 1)
                                elvContainer.addView(emptyView);
                        } else {
                            // When there is data or a chapter header, any empty view added earlier
                            // is taken off the container.
                            elvContainer.removeView(emptyView);
                        }

                        //题组adapter
                        if (adapter == null) {
                            // The fragment registers as the icon listener, so taps on group and
                            // child icons reach the two rightIcon methods below.
                            adapter = new UserNoteExpandListAdapter(activity, nwFdata, noteType);
                            adapter.setRightIconItemOnClicklistener(UserNoteFragment.this);
                            expandListView.setAdapter(adapter);
                        } else {
                            // Later results reuse the existing adapter: the new list is swapped
                            // in, then the list redraws.
                            adapter.setNwFdata(nwFdata);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Applies only the Style colours and font sizes to the bound views; their text is set later in
     * initData.
     */
    private void initView() {

        //1、样式修改
        flUserNoteContainer.setBackgroundColor(Style.white1);
        llHeaderContainer.setBackgroundColor(Style.white1);
        chapterLabel.setTextSize(SkbApp.style.fontsize(30, false));
        chapterLabel.setTextColor(Style.gray2);
        chapterSublabel.setTextSize(SkbApp.style.fontsize(28, false));
        chapterSublabel.setTextColor(Style.gray1);
        spaceBlockTopline.setBackgroundColor(Style.gray4);
        spaceBlock.setBackgroundColor(Style.gray5);
        spaceBlockUnderline.setBackgroundColor(Style.gray4);

    }

    /**
     * Bound through ButterKnife to the header container. It runs the command type and parameter
     * held in the host's subjectswitchbar fields through Pdu.cmd.
     */
    @OnClick({R.id.ll_header_container})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_header_container:
                Cmd cmd = Pdu.cmd;
                cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
                break;
        }
    }


    @Override
    public void rightIconItemGroupOnClick(View view, int groupPosition) {

        // The tapped group's number becomes qs_key, and the point and volume keys stay empty.
        QuestionSetBean group = adapter.getGroup(groupPosition);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", "");//无
        // 题组
        intent.putExtra("qs_key", group.no);
        // 题目
        intent.putExtra("qv_key", "");//无
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void rightIconItemChildOnClick(View parent, int groupPosition, int childPosition) {
        // The tapped child's number becomes qv_key, while type stays "qs", the same as for a group
        // tap.
        QuestionVolumeBean child = adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "qs");
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", "");//无
        intent.putExtra("qs_key", "");
        // 题目
        intent.putExtra("qv_key", child.no);
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void rightIconItemERVOnClick(View parent, int position) {
        // The tapped point's key becomes point_key, with type "chapter", which narrows the chapter
        // list to that point.
        PointBean item = userNoteChapterAdapter.getItem(position);
        Intent intent = new Intent(activity, UserNoteListActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("type", "chapter");
        intent.putExtra("class", noteType);
        intent.putExtra("point_key", item.key);
        intent.putExtra("qs_key", "");
        intent.putExtra("qv_key", "");
        intent.putExtra("last_id", "");
        intent.putExtra("notelist", activity.notelist);
        activity.startActivityForResult(intent, 1);
    }


}
