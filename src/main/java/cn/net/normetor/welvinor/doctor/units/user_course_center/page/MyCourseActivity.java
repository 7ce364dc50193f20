/*
 * Shows the user's course list, driven by a JSON page configuration and by course records held in
 * the Pdu.dp store. initData takes the configuration string and the live course numbers from the
 * bundle. initView binds the views and attaches the adapter. doBusiness then calls setPageData,
 * which sets the top bar, stores the click commands, builds one CourseBean per stored course,
 * flags the live ones and fills the adapter. The left button, the back key and item taps all go
 * through Pdu.cmd.run with the stored command type and parameter, so setPageData must run before
 * any of those clicks.
 */
package cn.net.normetor.welvinor.doctor.units.user_course_center.page;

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

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CourseBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.adapter.UserCourseCenterAdapter;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import static cn.net.normetor.welvinor.doctor.utils.JsonUtil.getJsonData;
import static cn.net.normetor.welvinor.doctor.utils.JsonUtil.toJSONArray;
import static cn.net.normetor.welvinor.doctor.utils.JsonUtil.toJSONObject;

public class MyCourseActivity extends BaseActivity
        implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;

    /**
     * Page configuration JSON string from the bundle, parsed only by setPageData.
     */
    private String mycourse;
    /**
     * Command for list item taps, read from area_list; onItemClick rewrites the parameter and
     * stores the result back here.
     */
    private String cmdListClickParam, cmdListClickCmdType;
    /**
     * Command for the left top bar button, also reused by onBackPressed.
     */
    private String btn_left_cmdType, btn_left_param;
    private UserCourseCenterAdapter adapter;

    /**
     * Numbers of the courses to flag as live; null when the bundle has no such key.
     */
    private String [] liveArr;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initData(Bundle bundle) {
        mycourse = bundle.getString("mycourse");
        liveArr = bundle.getStringArray("liveArr");
    }

    @Override
    public void initView(Bundle bundle, View holderView) {
        // Must come before any use of the bound fields below, which are null until the binding
        // runs.
        ButterKnife.bind(this, holderView);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        llTopbarLeft.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right area's layout space.
        llTopbarRight.setVisibility(View.INVISIBLE);
        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // 12 dp converted to pixels for the screen density, e.g. 36 px at density 3.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Runs here rather than in initData because setPageData writes to bound views and the
        // adapter created in initView.
        setPageData(mycourse);
    }

    /**
     * Left empty, so a reload request does not refresh this page.
     */
    @Override
    public void reload(String _param) {
    }

    @Override
    public void onConstructUnitData(String unitNo, boolean isDrop, String data) {
    }

    public void setPageData(String param) {
        JSONObject po = toJSONObject(param);
        String topbar_title = "", topbar_left_icon = "";
        // Dotted paths walk nested objects, e.g. topbar → btn_left → cmd_click → cmdType.
        this.btn_left_cmdType = getJsonData(po, "topbar.btn_left.cmd_click.cmdType");
        this.btn_left_param = getJsonData(po, "topbar.btn_left.cmd_click.param");
        topbar_title = getJsonData(po, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        topbar_left_icon = getJsonData(po, "topbar.btn_left.icon");
        String topbar_left_icon_char = SkbApp.style.iconStr(topbar_left_icon);
        CommonUtil.bindImgWithColor(topbar_left_icon_char, Style.gray2, ivTopbarLeft);

        JSONObject area_list = toJSONObject(getJsonData(po, "area_list"));
        String noitem = getJsonData(area_list, "noitem");
        // The list shows this view, holding the noitem text, when the adapter has no items.
        View emtpyView = CommonUtil.getEmptyView(noitem);
        ervMyCourse.setEmptyView(emtpyView);
        this.cmdListClickCmdType = getJsonData(area_list, "cmd_listclick.cmdType");
        this.cmdListClickParam = getJsonData(area_list, "cmd_listclick.param");

        String liveText = getJsonData(area_list, "live.label");
        String statusText1 = getJsonData(area_list, "status_text.text1");
        String statusText2 = getJsonData(area_list, "status_text.text2");
        String statusText3 = getJsonData(area_list, "status_text.text3");

        String couponIcon = getJsonData(area_list, "tags.coupon.icon");
        String couponIconChar = SkbApp.style.iconStr(couponIcon);
        String coupongLabel = getJsonData(area_list, "tags.coupon.label");

        String expressIcon = getJsonData(area_list, "tags.express.icon");
        String expressIconChar = SkbApp.style.iconStr(expressIcon);
        String expressLabel = getJsonData(area_list, "tags.express.label");

        // Course numbers the user owns; each number keys a separate "p.course.<no>" record in the
        // same store.
        JSONArray noArr = toJSONArray(Pdu.dp.get("p.user.virtual_goods.course"));
        List<CourseBean> dataList = new ArrayList<>();
        for(int i = 0; i < noArr.size(); i++) {
            String cno = noArr.getString(i);
            String data = Pdu.dp.get("p.course." + cno);
            // courses without cached data are skipped
            if(data.equals("")) continue;
            // Every bean gets the same shared labels and icons from the configuration, and its
            // status is always set to 4 with statusText2.
            CourseBean cb = toJSONObject(data, CourseBean.class);
            cb.liveLabel = liveText;
            cb.couponIcon = couponIconChar;
            cb.couponLabel = coupongLabel;
            cb.expressIcon = expressIconChar;
            cb.expressLabel = expressLabel;
            cb.status = 4;
            cb.statusText = statusText2;
            dataList.add(cb);
        }
        // Compares each live number with each course, so a course is flagged when its number
        // appears anywhere in liveArr, e.g. liveArr ["12"] with courses 12 and 15 flags only 12.
        if(liveArr != null) {
            for(int i = 0; i < liveArr.length; i++) {
                String no = liveArr[i];
                for(int j = 0; j < dataList.size(); j++) {
                    CourseBean cb = dataList.get(j);
                    if(cb.no.equals(no)) {
                        cb.isLive = true;
                    }
                }
            }
        }
        // Clearing first makes a repeated call replace the list instead of appending to it.
        adapter.clear();
        adapter.addAll(dataList);
    }

    @OnClick({R.id.ll_topbar_Left})
    public void onClick() {
        Pdu.cmd.run(this, this.btn_left_cmdType, this.btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        CourseBean cb = adapter.getItem(position);
        // Writes the tapped course's number into options.constructParam.no; the field keeps the
        // rewritten string, so each tap overwrites that same node.
        this.cmdListClickParam = Pdu.dp.updateNode(this.cmdListClickParam, "options.constructParam.no", cb.no);
        Pdu.cmd.run(this, this.cmdListClickCmdType, this.cmdListClickParam);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default finish is skipped and leaving depends on the command
        // the left button runs.
        Pdu.cmd.run(this, this.btn_left_cmdType, this.btn_left_param);
    }
}
