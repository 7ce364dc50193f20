/*
 * Shows a store's products as swipeable tabbed pages. onAttach keeps the host MainPage.
 * onActivityCreated reads the "tag" entry from the host unit's construct parameter, and
 * onConstructUnitData passes the unit data to get_product_info. That method requests participant
 * counts into list_nums and then, whether the request succeeds or fails, calls
 * setViewpagerAdapter. setViewpagerAdapter builds the tabs from the "p.store" tags, preselects the
 * tab whose name matches the tag, fills the top bar and sets the cart badge. onHiddenChanged
 * selects the matching tab again when the fragment is shown.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.net.normetor.welvinor.doctor.container.MainPage;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseMainFragment;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter.ShopProductPageAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.NumsBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopProductFragment extends BaseMainFragment {


    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    ShopProductPageAdapter pagerAdapter;

    /**
     * Set in setViewpagerAdapter from the "tags" array of the "p.store" data entry.
     * onHiddenChanged only reads it after pagerAdapter exists, and the adapter is created only
     * when this array was non-null.
     */
    JSONArray tagsArray;
    /**
     * Set in onAttach by casting the context, so the hosting activity must be a MainPage or the
     * cast throws ClassCastException.
     */
    private MainPage activity;

    private String btnLeftIcon;
    private String btnRightCmdType;
    private String btnRightIcon;
    private String btnRightParam;
    private String topbarTitle;

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Holds the "tag" value from the construct parameter. It picks the tab to preselect and also
     * serves as the log tag.
     */
    private String TAG = "";
    /**
     * One NumsBean is appended for each key in a participants response. Nothing in this class
     * clears the list, so it keeps entries from every response.
     */
    public List<NumsBean> list_nums = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_productlist, null);
        // Views must be bound before initView, which styles stlLabel.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The tab text is Style.gray1 unselected and Style.themeA1 selected, and the indicator
        // uses themeA1 too. Scrollable mode lets many tags overflow the strip.
        ColorStateList list = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible and the pager is already built. The tag is
        // re-read from the host's current baseUnit, so a new tag can move the selection without
        // rebuilding the pages.
        if(!hidden&&pagerAdapter!=null){
            String constructParam = activity.baseUnit.constructParam;
            com.alibaba.fastjson.JSONObject jsonParams = JsonUtil.toJSONObject(constructParam);
            TAG = JsonUtil.getJsonData(jsonParams, "tag");
            // Selects the tab and page whose name equals TAG. With no match the current selection
            // stays, and with duplicate names the last match wins.
            for (int i = 0; i < tagsArray.size(); i++) {
                String name = tagsArray.getJSONObject(i).getString("name");
                if (name.equals(TAG)) {
                    stlLabel.getTabAt(i).select();
                    vpContent.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String constructParam = activity.baseUnit.constructParam;
        com.alibaba.fastjson.JSONObject jsonParams = JsonUtil.toJSONObject(constructParam);
        // TAG is read before the data is built, so setViewpagerAdapter can preselect the right tab
        // on the first build.
        TAG = JsonUtil.getJsonData(jsonParams, "tag");
        constructUnitData();
    }

    @Override
    public void reload(String unitData) {

    }

    @Override
    public void onConstructUnitData(final String pb_array_unitData, boolean fromNet, String reqExtra) {
        // The unit data is only carried through the participants request, so the pages are built
        // after that request finishes.
        get_product_info(pb_array_unitData);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("unit", baseUnit);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ll_topbar_right:
                // The command type and parameter come from the top bar config filled in
                // setViewpagerAdapter. Before that they are still null.
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((MainPage) context);
    }

    /**
     * 获取product中的报名人数信息
     */
    private void get_product_info(final String pb_unitData) {
        // The request goes to the current unit's key with the action "get_product_info" and an
        // empty third argument. The activity is passed as the last argument.
        Api api = new Api(activity.baseUnit.unitKey, "get_product_info", "",
                new ApiCallBack() {
                    @Override
                    public void onResponse(String res, boolean fromNet) {
                        Log.e(TAG, "onResponse: " + res);
                        // An empty string means no participants object. For example,
                        // {"a":"3","b":"5"} adds two beans, a→"3" and b→"5".
                        String participants = JsonUtil.getJsonData(JsonUtil.toJSONObject(res), "rt.d.participants");
                        if (!participants.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(participants);
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    String value = jsonObject.getString(key);
                                    NumsBean numsBean = new NumsBean();
                                    numsBean.key = key;
                                    numsBean.value = value;
                                    list_nums.add(numsBean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        setViewpagerAdapter(pb_unitData);

                    }

                    @Override
                    public void onError(String err) {
                        Log.e(TAG, "onError: " + err);
                        // An error still builds the pager, so the products show without
                        // participant counts.
                        setViewpagerAdapter(pb_unitData);
                    }
                }, activity);
        api.request();
    }

    private void setViewpagerAdapter(String pb_unitData) {
        com.alibaba.fastjson.JSONObject data = JsonUtil.toJSONObject(pb_unitData);

        com.alibaba.fastjson.JSONObject unitjson = Pdu.dp.getJsonObject("p.store");
        if (unitjson != null) {
            tagsArray = unitjson.getJSONArray("tags");
            if (tagsArray != null) {
                // The adapter is created only once. Later calls keep the tags and unit data from
                // the first build, though the tab setup and selection below run again each time.
                if (pagerAdapter == null) {
                    pagerAdapter = new ShopProductPageAdapter(getChildFragmentManager(), tagsArray, pb_unitData);
                    vpContent.setAdapter(pagerAdapter);
                }
                // Links the tab strip to the pager, which fills the tabs from the adapter's pages.
                // This must follow setAdapter so the tabs exist before getTabAt is used.
                stlLabel.setupWithViewPager(vpContent);
                // Keeps up to five pages on each side of the current one alive, so switching
                // between nearby tags doesn't rebuild them.
                vpContent.setOffscreenPageLimit(5);
                // With zero or one tag, a tab strip adds nothing, so it is hidden.
                if (tagsArray.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < tagsArray.size(); i++) {
                    String name = tagsArray.getJSONObject(i).getString("name");
                    if (name.equals(TAG)) {
                        stlLabel.getTabAt(i).select();
                        vpContent.setCurrentItem(i);
                    }
                }
            }

        }
        // The top bar config is read from data.pages.main.topbar of the unit data, whether or not
        // the tags were found.
        com.alibaba.fastjson.JSONObject unit = JsonUtil.toJSONObject(JsonUtil.getJsonData(data, "data.pages.main.topbar"));
        //右边按钮
        btnRightCmdType = JsonUtil.getJsonData(unit, "btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unit, "btn_right.cmd_click.param");

        btnLeftIcon = JsonUtil.getJsonData(unit, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

        //标题
        topbarTitle = JsonUtil.getJsonData(unit, "title");


        btnRightIcon = JsonUtil.getJsonData(unit, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setText(topbarTitle);


        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);

        // The badge shows the cart's total count and is hidden at zero. For example, a total of 3
        // shows "3" and becomes visible.
        int gettotalcount = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(gettotalcount));
        if (gettotalcount == 0) {
            tvCarNum.setVisibility(View.GONE);
        } else {
            tvCarNum.setVisibility(View.VISIBLE);
        }


    }

}
