/*
 * Shows a learner's portfolio screen with three areas: an overview (days since registration,
 * questions done and a times count), a grid of exercise progress percentages, and a list of owned
 * courses. onConstructUnitData reads titles, labels and click commands from the unit JSON and
 * shows placeholder text at once. It then loads counts and lists from Pdu.dp on IO threads and
 * posts them back to the main thread, while the times count comes from an Api request. Clicks on
 * the top bar, the grid and the course list run a stored command type with its parameter string
 * through Pdu.cmd. For a question set or a course, the chosen number is first written into that
 * parameter.
 */
package cn.net.normetor.welvinor.doctor.units.user_portfolio.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.model.QuestionSetBean;
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.RotateTransformation;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.normetor.welvinor.doctor.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Serves as its own listener for course-list item clicks (position only), grid item clicks and
 * view clicks, so each handler tells its source apart by signature or view id.
 */
public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_middle)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;

    /**
     * Command type and parameter of the top bar's left button; the same pair is also run on back
     * press.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Command type and parameter of the top bar's centre area, run when fl_topbar_middle is
     * clicked.
     */
    private String btnCenterCmdType;
    private String btnCenterParam;

    /**
     * Grid cell commands: the chapter pair serves type 0, the wrongs pair type 1 and the question
     * set pair type 2. questionSetParam is rewritten with the chosen set number on each click.
     */
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private UserPortfolioGridViewAdapter gridAdapter;
    private UserPortfolioAdapter adapter;

    /**
     * courseListParam is likewise rewritten with each clicked course's number before the command
     * runs.
     */
    private String courseListCmdType;
    private String courseListParam;
    /**
     * Status text given to every course built by getMyCouseList.
     */
    private String statusText2;
    /**
     * Pixel sizes for the large number part and the small label part in getSpannableString.
     */
    private int px24;
    private int px48;
    /**
     * Start time of the questions-done job, used only for the elapsed-time log.
     */
    long start;
    /**
     * Kept as a field so the setTimes callback, which runs later, can rebuild tvTimes1 with the
     * same label.
     */
    private String timesText1;
    /**
     * Subject key read from Pdu.dp inside the background jobs. getQuestionsDone,
     * getGridProgressList and getQuestionsWrongsProgress all read it, so it must be set before
     * they run.
     */
    private String subjectKey;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Style font sizes are converted from sp to pixels because AbsoluteSizeSpan's int
        // constructor takes pixels; getSpannableString depends on both values being set.
        int fontSize24 = SkbApp.style.fontsize(24, false);
        int fontSize48 = SkbApp.style.fontsize(48, false);
        px24 = DensityUtil.sp2px(this, fontSize24);
        px48 = DensityUtil.sp2px(this, fontSize48);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds every @BindView field to the inflated view; all view access below depends on it.
        ButterKnife.bind(this, view);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        activityUserPortfolio.setBackgroundColor(Style.white1);

        // The middle icon is shown here, but its image arrives later from the Glide load below.
        ivTopbarMiddle.setVisibility(View.VISIBLE);

        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30, false));

        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30, false));

        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30, false));

        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24, false));

        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24, false));

        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24, false));

        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);
        // The layout manager refuses vertical scrolling, so the course list never scrolls on its
        // own.
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        // The back icon is loaded as a bitmap, rotated 270 degrees, tinted gray2 and set on the
        // middle icon once ready, so the image appears asynchronously.
        String icon = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext()).load(icon).asBitmap()
                .transform(new RotateTransformation(this, 270f))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivTopbarMiddle.setImageDrawable(drawable);
                    }
                });

        //左进度和右进度
        String iconL = SkbApp.style.icon("portfolio_left");
        String iconR = SkbApp.style.icon("portfolio_right");
        CommonUtil.bindImgWithColor(iconL, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(iconR, Style.gray4, ivRight2, ivRight3);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isCache, String errCode) {
        // Each value is read by a dotted path into the unit JSON; the command type and param pairs
        // are kept in fields for the click handlers.
        JSONObject json = JsonUtil.toJSONObject(data);

        btnLeftCmdType = JsonUtil.getJsonData(json, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(json, "data.topbar.btn_left.cmd_click.param");

        btnCenterCmdType = JsonUtil.getJsonData(json, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(json, "data.topbar.btn_center.cmd_click.param");
        // The title shows the current subject's name and stays unchanged when no subject is set.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }

        // The left button's icon name from the JSON is resolved through the style before it is
        // bound with a gray2 tint.
        String title = JsonUtil.getJsonData(json, "data.topbar.btn_left.icon");
        title = SkbApp.style.iconStr(title);
        CommonUtil.bindImgWithColor(title, Style.gray2, ivTopbarLeft);

        String areaTitle1 = JsonUtil.getJsonData(json, "data.area1.title");
        tvTitle1.setText(areaTitle1);

        String daysText1 = JsonUtil.getJsonData(json, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(json, "data.area1.overview.days.text2");
        String questionsText1 = JsonUtil.getJsonData(json, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(json, "data.area1.overview.questions.text2");
        timesText1 = JsonUtil.getJsonData(json, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(json, "data.area1.overview.times.text2");

        // Days are computed on the spot; for example 12 shows as a large "12" followed by
        // daysText1 in small type.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);

        // "--" is shown until the background count below replaces it.
        tvQuestions1.setText(getSpannableString("--", questionsText1));

        // The count reads many stored values, so it runs on an IO thread and only the finished
        // text is set on the main thread. subjectKey is read first because getQuestionsDone uses
        // it.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：："+System.currentTimeMillis());
                LogUtil.e("questionsText1：："+questionsText1);
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                subscriber.onNext(getSpannableString(getQuestionsDone() + "", questionsText1));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableStringBuilder>() {
                    @Override
                    public void call(SpannableStringBuilder s) {
                        tvQuestions1.setText(s);
                        LogUtil.e("结尾：："+(System.currentTimeMillis()-start));
                    }
                });


        tvQuestions2.setText(questionsText2);

        // The "--" placeholder stays if the request fails, since onError does nothing.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);


        chapterCmdType = JsonUtil.getJsonData(json, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(json, "data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(json, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(json, "data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(json, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(json, "data.area2.wrongs.cmd_click.param");

        String areaTitle2 = JsonUtil.getJsonData(json, "data.area2.title");
        tvTitle2.setText(areaTitle2);

        // subjectKey is re-read inside this job too, so the grid does not rely on the
        // questions-done job having set it first.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                subscriber.onNext(getGridProgressList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExerciseProgressBean>>() {
                    @Override
                    public void call(List<ExerciseProgressBean> list) {
                        // Clearing before adding makes a reload replace the cells instead of
                        // appending duplicates.
                        gridAdapter.clear();
                        gridAdapter.addAll(list);
                        // The grid height is recomputed from the new item count before the adapter
                        // is notified.
                        setListViewHeightBasedOnChildren(gridProgress);
                        gridAdapter.notifyDataSetChanged();
                    }
                });


        courseListCmdType = JsonUtil.getJsonData(json, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(json, "data.area3.course_list.cmd_click.param");

        String areaTitle3 = JsonUtil.getJsonData(json, "data.area3.title");
        statusText2 = JsonUtil.getJsonData(json, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(areaTitle3);

        // The course list is built off the main thread. getMyCouseList reads statusText2, which is
        // assigned above before this job is created.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                subscriber.onNext(getMyCouseList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseBean>>() {
                    @Override
                    public void call(List<CourseBean> list) {
                        // Clearing first keeps a reload from duplicating courses.
                        adapter.clear();
                        adapter.addAll(list);
                    }
                });
    }

    @Override
    public void reload(String data) {
        constructUnitData();
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left and middle areas have commands; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;

            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
            default:
                break;
        }
    }


    /**
     * Builds text with two styled parts: start at px48 and end at px24, both in themeA1. For
     * example "75" plus a label renders a large "75" directly followed by the small label. Each
     * span covers exactly the text appended just before it.
     */
    private SpannableStringBuilder getSpannableString(String start, String end) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int startIndex = builder.length();
        builder.append(start);
        builder.setSpan(new AbsoluteSizeSpan(px48), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.themeA1), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = builder.length();
        builder.append(end);
        builder.setSpan(new AbsoluteSizeSpan(px24), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.themeA1), startIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Elapsed milliseconds since the stored register date are converted to days and rounded up, so
     * 2.1 days gives 3. A missing or unparsable date is caught and leaves 0.
     */
    private int getDays() {
        int dayCount = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            long mills = dateFormat.parse(register).getTime();
            dayCount = (int) Math.ceil((System.currentTimeMillis() - mills) * 1.0f / 1000 / 60 / 60 / 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCount;
    }

    //总做题数
    private int getQuestionsDone() {
        // Adds done over every enabled question set of the subject, then the chapter exercise done
        // count if one is stored. For example, sets with 40 and 25 plus a chapter count of 10 give
        // 75.
        int count = 0;
        //根据科目key读出所有题集数据
        List<QuestionSetBean> list = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean bean : list) {
            count += bean.done;
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey));
        if (jsonObject != null) {
            count += jsonObject.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：："+count);
        return count;
    }

    /**
     * Requests get_vod_times for this unit. When the response's rt.s is true, it reads
     * rt.d.data.times and rebuilds tvTimes1; otherwise the placeholder stays.
     */
    private void setTimes() {
        new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isCache) {
                JSONObject json = JsonUtil.toJSONObject(data);
                if (json != null) {
                    JSONObject rtJson = json.getJSONObject("rt");
                    if (rtJson.getBooleanValue("s")) {
                        JSONObject dataJson = rtJson.getJSONObject("d").getJSONObject("data");
                        int time = dataJson.getIntValue("times");
                        tvTimes1.setText(getSpannableString(time + "", timesText1));
                    }
                }
            }

            @Override
            public void onError(String err) {
            }
        }, this).request();
    }

    /**
     * 获取刷题进度的列表
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        // The list order is chapter progress (type 0), wrong-question progress (type 1), then one
        // cell per enabled question set (type 2, carrying its number), which matches the type
        // switch in the grid click handler.
        List<ExerciseProgressBean> list = new ArrayList<>();

        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        //先根据subjectgroup获取subject,再根据subjectKey获取subject
        JSONArray array = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + subjectgroup));
        // Finds the subject's question total in the subject group's list. A top-level entry whose
        // key matches gives its total directly; otherwise the first matching child gives it. With
        // no match the total stays 0.
        int questionTotal = 0;
        for (int i = 0; i < array.size(); i++) {
            // Cleared when a child matches, so the outer loop stops too instead of scanning later
            // entries.
            boolean isContinue = true;
            JSONObject jsonObject = array.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey,key)) {
                questionTotal = jsonObject.getIntValue("questiontotal");
                break;
            }
            JSONArray children = jsonObject.getJSONArray("child");
            for (int i1 = 0; i1 < children.size(); i1++) {
                JSONObject child = children.getJSONObject(i1);
                String childKey = child.getString("key");
                if (TextUtils.equals(subjectKey,childKey)) {
                    questionTotal += child.getIntValue("questiontotal");
                    isContinue = false;
                    break;
                }
            }
            if (!isContinue){
                break;
            }
        }

        JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey));
        int done = 0;
        if (jsonObject != null) {
            done = jsonObject.getIntValue("done");
        }

        // The percentage is rounded half up by adding 0.5 before truncating: 37 done of 120 gives
        // 30.83 + 0.5, which becomes 31.
        chapterProgressBean.progress = (int) (done * 100.0f / questionTotal + 0.5f);

        list.add(chapterProgressBean);

        // 错题巩固
        ExerciseProgressBean wrongProgressBean = new ExerciseProgressBean();
        wrongProgressBean.label = "错题巩固";
        wrongProgressBean.type = 1;
        wrongProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongProgressBean);

        //取出所有已经开通的题集 并显示进度
        List<QuestionSetBean> listSets = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < listSets.size(); i++) {
            QuestionSetBean setBean = listSets.get(i);
            ExerciseProgressBean progressBean = new ExerciseProgressBean();
            progressBean.label = setBean.name;
            progressBean.type = 2;
            progressBean.qsNo = setBean.no;
            // Each set's percentage uses the same half-up rounding over its own done and
            // questiontotal; 9 of 20 gives 45.
            progressBean.progress = (int) (setBean.done * 100.0f / setBean.questiontotal + 0.5f);

            list.add(progressBean);
        }

        return list;
    }

    /**
     * Gives consolidated questions as a rounded percentage of wrong questions. Both counts are
     * summed over every enabled question set and over each of the subject's points that has a
     * stored chapter record.
     */
    private int getQuestionsWrongsProgress() {
        int wrongTotal = 0;
        //统计所有题集的错题数
        List<QuestionSetBean> list = CommonUtil.getEnableQuestionSetList(subjectKey);
        int consolidate = 0;
        for (int i = 0; i < list.size(); i++) {
            wrongTotal += list.get(i).wrong;
            consolidate += list.get(i).consolidate;
        }

        JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.point"));
        // The points are those listed under the subject. Each one's record is looked up by point
        // key in the chapter point object, and points with no record add nothing.
        List<PointBean> pointList = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointBean.class);
        if (pointList != null && jsonObject != null) {
            for (int i = 0; i < pointList.size(); i++) {
                PointBean bean = pointList.get(i);
                JSONObject object = jsonObject.getJSONObject(bean.key);
                if (object != null) {
                    wrongTotal += object.getIntValue("wrong");
                    consolidate += object.getIntValue("consolidate");
                }
            }
        }
        // For example, 3 consolidated of 8 wrong gives 37.5 + 0.5, which becomes 38.
        return (int) (consolidate * 100.0f / wrongTotal + 0.5f);
    }

    /**
     * 获取我的课程的列表
     */
    private List<CourseBean> getMyCouseList() {
        // Owned course numbers index course records in Pdu.dp, and numbers with no record are
        // skipped. Each kept course gets status 4 and statusText2 so the adapter shows them the
        // same way.
        List<CourseBean> list = new ArrayList<>();
        JSONArray array = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.course"));
        for (int i = 0; i < array.size(); i++) {
            String no = array.getString(i);
            CourseBean bean = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + no), CourseBean.class);
            if (bean != null) {
                bean.status = 4;
                bean.statusText = statusText2;
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Sets the grid's height to the total height of its rows so it shows them all at once. It
     * steps through the items by four, treating each group of four as a row, measures the first
     * item of the row and adds the vertical spacing. For example, six items are measured at i = 0
     * and 4.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int horizontalBorderHeight = gridview.getVerticalSpacing();
        int count = listAdapter.getCount();
        int totalHeight = 0;

        for (int i = 0; i < count; i += 4) {
            View listItem = listAdapter.getView(i, null, gridview);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height with
            // no parent limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); // 每行取一个子项的高度累加
            if (i != listAdapter.getCount() - 2) {
                totalHeight += horizontalBorderHeight;
            }
        }

        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = totalHeight;
        gridview.setLayoutParams(params);
    }

    @Override
    public void onItemClick(int position) {
        // Writes the clicked course's number into courseListParam at options.constructParam.no and
        // keeps the result, so each click overwrites the previous number before the command runs.
        CourseBean item = adapter.getItem(position);

        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Dispatches on the type set in getGridProgressList. Type 2 first writes its set number
        // into questionSetParam; any other type does nothing.
        ExerciseProgressBean bean = gridAdapter.getItem(position);
        int type = bean.type;
        switch (type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;

            case 2:
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", bean.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top bar's left button, and the default back handling
        // is not called.
        Pdu.cmd.run(this,btnLeftCmdType, btnLeftParam);
    }

}
