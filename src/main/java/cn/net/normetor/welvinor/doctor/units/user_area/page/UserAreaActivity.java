/*
 * Lets the user pick an area using three parts: a left list of cities, a right-pane fragment with
 * the chosen city's area groups, and an optional pinned "recent" entry. Page data arrives in
 * onConstructUnitData, which fills the topbar and calls genAreaListBean. That method parses the
 * city list, preselects the saved area and starts a Baidu location lookup. Its listener matches
 * the resolved address to a city or area through location2City. City taps, the recent entry and
 * location results each route through setCurrentFragment, which swaps the right pane and writes
 * the static curAreaKey and cityKey that sendReqSelectArea later submits.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_area.model.AreaListBean;
import cn.net.normetor.welvinor.doctor.units.user_area.model.GroupsBean;
import cn.net.normetor.welvinor.doctor.units.user_area.model.StickyAreaBean;
import cn.net.normetor.welvinor.doctor.units.user_area.viewholder.AreaViewHolder1;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class UserAreaActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivBack;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout linearLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView titleRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout linearRight;
    @BindView(R.id.bar_layout)
    RelativeLayout titleBg;
    @BindView(R.id.rv_area1)
    EasyRecyclerView rvArea1;
    @BindView(R.id.activity_user_area)
    LinearLayout activityUserArea;
    @BindView(R.id.fl_list_right)
    FrameLayout fl_list_right;
    @BindView(R.id.fl_list_left)
    LinearLayout flListLeft;
    @BindView(R.id.tv_recently)
    TextView tvRecently;
    @BindView(R.id.recentyl_underline)
    View recentylUnderline;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;

    /**
     * Topbar config read in onConstructUnitData; nextaction is echoed back on submit, and the left
     * button's command pair is also run by onBackPressed.
     */
    private String nextaction, btn_left_cmdType, btn_left_param;

    /**
     * Index of the highlighted row in the city list; click handlers clear the flag at this index
     * before moving it, so it must stay within the adapter's data.
     */
    private int tempPosition = 0;
    /**
     * Parsed city list, replaced on each genAreaListBean call and read by location2City from the
     * location callback.
     */
    private List<AreaListBean> areaListBeen;
    private RecyclerArrayAdapter<AreaListBean> adapter;
    /**
     * Pinned "recent" entry parsed from data.stick; when it is null, onConstructUnitData hides
     * tvRecently and its underline.
     */
    private StickyAreaBean stickyAreaBean;
    private LinearLayoutManager layoutManager;
    /**
     * Static, so the value outlives this activity instance; sendReqSelectArea submits curAreaKey
     * when selectedNum is positive and cityKey otherwise, and each assignment in this class sets
     * it to 0.
     */
    public static int selectedNum = -1;//是否选中最近地区
    /**
     * Written by setCurrentFragment with the key passed to it.
     */
    public static String curAreaKey = "-1";//当前地区
    /**
     * Key of the city at the position passed to setCurrentFragment, or "-1" when the pinned recent
     * groups are shown.
     */
    public static String cityKey = "-1";//当前城市

    //定位相关
    private MyLocationListener myLocationListener; // 继承了百度的定位结果监听类
    public LocationClient mLocationClient = null;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The listener is registered here, but the client is only started in genAreaListBean after
        // areaListBeen is filled, so a location result arrives only once the list exists.
        mLocationClient = new LocationClient(getApplicationContext());
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        mLocationClient.registerLocationListener(myLocationListener);

        tvTopbarTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        rvArea1.setLayoutManager(layoutManager);
        // setAdapterWithProgress shows EasyRecyclerView's progress view until rows are added.
        rvArea1.setAdapterWithProgress(adapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedNum = 0;
                tvRecently.setTextColor(Style.gray1);
                tvRecently.setBackgroundColor(Style.white1);
                List<AreaListBean> dataL = adapter.getAllData();
                AreaListBean item = adapter.getItem(position);
                // Passing the position makes setCurrentFragment set cityKey to this city's key,
                // which is what gets submitted while selectedNum is 0.
                setCurrentFragment(item.groups, curAreaKey, position);
                // The old flag is cleared before tempPosition is overwritten, and both rows are
                // refreshed so each redraws its selection state.
                dataL.get(tempPosition).isSelected = false;
                adapter.notifyItemChanged(tempPosition);

                tempPosition = position;
                dataL.get(tempPosition).isSelected = true;
                adapter.notifyItemChanged(tempPosition);

                titleRight.setEnabled(true);
            }
        });
        flListLeft.setBackgroundColor(Style.white1);
        titleBg.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        titleRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvRecently.setTextSize(SkbApp.style.fontsize(28, false));
        recentylUnderline.setBackgroundColor(Style.gray4);
        topbarUnderline.setBackgroundColor(Style.gray4);
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, 1, 0, 0);
        dividerDecoration.setDrawLastItem(false);//是否画最后一项下的分割线
        rvArea1.addItemDecoration(dividerDecoration);

        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        titleRight.setTextColor(colorStateList);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReqSelectArea();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        // initLocation runs first so the client already has its options when genAreaListBean
        // starts it.
        initLocation();
        constructUnitData();
    }

    /**
     * Each call creates a fresh AreaListFragment with the given groups and replaces the right
     * pane. A cityPosition of -1 means the pinned recent groups and gives cityKey "-1"; any other
     * value must be a valid index into areaListBeen. commitAllowingStateLoss lets the replace go
     * through even after the activity state is saved, for example when a location result arrives
     * late, instead of throwing.
     */
    private void setCurrentFragment(List<GroupsBean> groups, String key, int cityPosition) {
        AreaListFragment f1 = new AreaListFragment();
        f1.setArealistBean(groups);
        curAreaKey = key;
        cityKey = cityPosition != -1 ? areaListBeen.get(cityPosition).key : "-1";
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_list_right, f1)
                .commitAllowingStateLoss();
    }

    /**
     * 绑定组件数据
     */
    @Override
    public void onConstructUnitData(@NonNull String result, boolean success, String btn_cmdType) {
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        nextaction = JsonUtil.getJsonData(jsonObject, "data.nextaction");
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String btn_right_text = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.text");
        // With no btn_left object the left button is made INVISIBLE rather than GONE, so the row
        // keeps its layout space.
        if (TextUtils.isEmpty(JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left")))
            linearLeft.setVisibility(View.INVISIBLE);
        else {
            linearLeft.setVisibility(View.VISIBLE);
            String btn_left_icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivBack);
        }

        tvTopbarTitle.setText(title);
        titleRight.setText(btn_right_text);
        // Parses the list and sets stickyAreaBean, which the visibility check below depends on.
        genAreaListBean(result);
        if (stickyAreaBean == null) {
            tvRecently.setVisibility(View.GONE);
            recentylUnderline.setVisibility(View.GONE);
        } else {
            tvRecently.setVisibility(View.VISIBLE);
            recentylUnderline.setVisibility(View.VISIBLE);
            tvRecently.setText(stickyAreaBean.label);
        }
    }

    @Override
    public void reload(String result) {
        LogUtil.e("当前是" + this.getClass().getName());
    }

    /**
     * Reads data.arealist and data.stick, clears every selection flag and starts location. It then
     * highlights and shows the city that holds the saved area from p.user.setting.area. Any
     * exception is caught and logged, and the remaining steps are skipped.
     */
    private void genAreaListBean(String result) {
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        String dataObj = JsonUtil.getJsonData(jsonObject, "data");
        String stickAreaData = JsonUtil.getJsonData(jsonObject, "data.stick");
        String curArea = Pdu.dp.get("p.user.setting.area");
        try {
            JSONObject dataJson = JsonUtil.toJSONObject(dataObj);
            JSONArray jsonArray = dataJson.getJSONArray("arealist");
            areaListBeen = jsonArray.toJavaList(AreaListBean.class);
            stickyAreaBean = JsonUtil.toJSONObject(stickAreaData, StickyAreaBean.class);
            for (AreaListBean areaListBean : areaListBeen) {
                areaListBean.isSelected = false;
            }
            // Started only now that areaListBeen exists, since the location callback reads it.
            mLocationClient.start();


            // Example: saved area "21" inside the second city's groups gives index 1; no match
            // gives 0, the first city.
            tempPosition = getCurrentCityIndex(curArea);
            // An empty arealist makes get throw here, and the catch below absorbs it.
            areaListBeen.get(tempPosition).isSelected = true;

            adapter.clear();
            adapter.addAll(areaListBeen);
            // curAreaKey becomes the saved area and cityKey the key of the city that holds it.
            setCurrentFragment(areaListBeen.get(tempPosition).groups, curArea, tempPosition);
        } catch (Exception e) {
            LogUtil.e("地区 error");
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_recently})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the command configured under data.topbar.btn_left.cmd_click.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            // Shows the pinned recent groups: clears the list highlight if the list has rows,
            // swaps the pane with cityKey "-1", highlights this row and disables submit.
            case R.id.tv_recently:
                selectedNum = 0;
                List<AreaListBean> dataL1 = adapter.getAllData();
                if (dataL1.size() > 0) {
                    dataL1.get(tempPosition).isSelected = false;
                    adapter.notifyItemChanged(tempPosition);
                }
                // onConstructUnitData hides this row when stickyAreaBean is null.
                setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                tvRecently.setTextColor(Style.themeA1);
                tvRecently.setBackgroundColor(Style.gray5);
                titleRight.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen key and nextaction to the user_area submit API, with the loading indicator
     * shown until either callback. Only a response whose rt.s is "true" runs rt.d.cmd_next; any
     * other response, and an error, just finishes loading and logs.
     */
    private void sendReqSelectArea() {
        JSONObject json = new JSONObject();
        // Example: after tapping a city with key "20", selectedNum is 0 and cityKey is "20", so
        // "20" is sent.
        json.put("area", selectedNum > 0 ? curAreaKey : cityKey);
        json.put("nextaction", nextaction);
        loading.start();
        new Api("user_area", "submit", json.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean success) {
                loading.finish();
                LogUtil.e("设置地区成功,success_result=" + success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                String rt = JsonUtil.getJsonData(jsonObject, "rt.s");
                if ("true".equals(rt)) {
                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserAreaActivity.this, cmdType, param);
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                LogUtil.e("设置地区失败,failed_result=" + failed_result);
            }
        }, this).request();

    }

    /**
     * Returns the index of the city whose own key equals curAreaKey, or that holds an area with
     * that key in any group. The first match in list order wins, and 0 is returned when nothing
     * matches. The parameter and the local tempPosition shadow the fields of the same names. The
     * flag stops the outer loops once an inner area match is found.
     */
    private int getCurrentCityIndex(String curAreaKey) {
        boolean flag = false;
        int tempPosition = 0;
        for (int i = 0; i < areaListBeen.size() && !flag; i++) {
            AreaListBean areaListBean = areaListBeen.get(i);
            if (curAreaKey.equals(areaListBean.key)) {
                tempPosition = i;
                break;
            }
            for (int j = 0; areaListBean.groups != null && j < areaListBean.groups.size() && !flag; j++) {
                GroupsBean groupsBean = areaListBean.groups.get(j);
                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    if (curAreaKey.equals(groupsBean.areas.get(k).key)) {
                        flag = true;
                        tempPosition = i;
                        break;
                    }
                }
            }
        }
        return tempPosition;
    }

    /**
     * 根据定位地址匹配城市和地区
     */
    private void location2City(String address) {
        // Two passes: first against every area's andkey, then, only if that finds nothing, against
        // each city's andkey. A match means the address contains the andkey as a substring.
        if (address == null) address = "";
        int cityIndex = -1;
        String areaKey = "";
        for (int i = 0; i < areaListBeen.size(); i++) {
            AreaListBean areaListBean = areaListBeen.get(i);
            for (int j = 0; areaListBean.groups != null && j < areaListBean.groups.size(); j++) {
                GroupsBean groupsBean = areaListBean.groups.get(j);
                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    GroupsBean.AreasBean areasBean = groupsBean.areas.get(k);
                    // break leaves only the k loop, so the j and i loops keep going and a later
                    // matching area overwrites areaKey and cityIndex; the last match in list order
                    // is kept.
                    if (address.contains(areasBean.andkey)) {
                        areaKey = areasBean.key;
                        cityIndex = i;
                        LogUtil.i("二级地区定位结果：cityIndex=" + cityIndex + ",areaKey=" + areaKey);
                        break;
                    }
                }
            }
        }
        if (cityIndex == -1 || (TextUtils.isEmpty(areaKey))) {
            for (int i = 0; i < areaListBeen.size(); i++) {
                AreaListBean areaListBean = areaListBeen.get(i);
                // Here the first matching city wins, and areaKey becomes that city's own key.
                if (address.contains(areaListBean.andkey)) {
                    areaKey = areaListBean.key;
                    cityIndex = i;
                    LogUtil.i("一级地区定位结果：cityIndex=" + cityIndex + ",areaKey=" + areaKey);
                    break;
                }
            }
        }
        // With no match, the list is reloaded with the tempPosition highlight cleared. The pane
        // then falls back to the pinned recent groups, or to the first city if there is no pinned
        // entry.
        if (cityIndex == -1 || TextUtils.isEmpty(areaKey)) {
            // Adapter and fragment updates are posted with runOnUiThread, since this method is
            // reached from the location callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.addAll(areaListBeen);
                    List<AreaListBean> dataL = adapter.getAllData();
                    if (tempPosition < dataL.size()) {
                        dataL.get(tempPosition).isSelected = false;
                        adapter.notifyItemChanged(tempPosition);
                    }
                    if (stickyAreaBean != null) {
                        setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                        tvRecently.setTextColor(Style.themeA1);
                        tvRecently.setBackgroundColor(Style.gray5);
                        titleRight.setEnabled(false);
                    } else if (areaListBeen.size() > 0) {
                        areaListBeen.get(0).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        AreaListBean item = areaListBeen.get(0);
                        setCurrentFragment(item.groups, item.key, 0);
                    }
                }
            });
            return;
        }
        // Copied into effectively final locals so the Runnable can capture them.
        int finalCityIndex = cityIndex;
        String finalAreaKey = areaKey;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (areaListBeen != null && areaListBeen.size() > 0) {
                    // Marks the matched city and shows its groups with the matched key as
                    // curAreaKey; passing the index also sets cityKey to that city's key.
                    areaListBeen.get(finalCityIndex).isSelected = true;
                    adapter.clear();
                    adapter.addAll(areaListBeen);
                    setCurrentFragment(areaListBeen.get(finalCityIndex).groups, finalAreaKey, finalCityIndex);
                }
            }
        });
    }

    /**
     * Requests a high-accuracy fix with address details; location2City matches on getAddrStr,
     * which setIsNeedAddress(true) asks the client to fill.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        //定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//百度坐标系

        //需要地址信息
        option.setIsNeedAddress(true);

        option.setOpenGps(true);// 可选，设置是否使用gps

        //设置stop时是否忽略杀死定位进程
        option.setIgnoreKillProcess(false);

        //设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);//给定位客户端对象设置定位参数
    }

    /**
     * Handles one result per start. Only TypeNetWorkLocation is treated as success and passed to
     * location2City, and both branches stop the client. A result that arrives while the activity
     * is finishing is dropped before any work.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isFinishing()) {
                return;
            }

            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(location.getLocType());

            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());//获取地址信息
                location2City(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                LogUtil.e("网络定位成功");
                mLocationClient.stop();
            } else {
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                LogUtil.e("网络定位失败");
                mLocationClient.stop();
            }
            LogUtil.i("BaiduLocationApiDem" + sb.toString());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * Back runs the same configured command as the left topbar button instead of the default
     * finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location so no further result reaches location2City once the activity is
        // destroyed.
        mLocationClient.stop();
    }
}
