/*
 * Shows a two-level, filterable list of study subjects and sends the user's pick to the unit's
 * submit api. initData records the user's area key, initView builds the group popup and sets up
 * the lists, and doBusiness starts the load whose result reaches onConstructUnitData. That method
 * reads unit JSON and several Pdu.dp strings, chooses the group, builds the extension and subject
 * adapters, and draws the area breadcrumb. Picking a group or an extension option rebuilds
 * subjectModel from the raw subject JSON, filters it by area and extension keys, and regenerates
 * the adapter items. Picking a leaf subject calls submitSubject, which runs the cmd_next command
 * the server returns.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.page;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import cn.net.normetor.welvinor.doctor.model.SubjectBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.utils.Tool;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_subject.adapter.SubjectAdapter;
import cn.net.normetor.welvinor.doctor.units.user_subject.adapter.SubjectExtendAdapter;
import cn.net.normetor.welvinor.doctor.units.user_subject.adapter.SubjectGroupAdapter;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectExtendModel;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectGroupModel;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectLevel0Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectLevel1Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectModel;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户选择科目页面
 */
public class UserSubjectActivity extends BaseActivity{

    /**
     * Clickable bottom strip; onClick runs the area_box command read from the unit data, and
     * initView gives it the gray6 background.
     */
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    /**
     * Subject list fed by subjectAdapter, whose rows are SubjectLevel0Item parents with
     * SubjectLevel1Item children.
     */
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    /**
     * Not bound by ButterKnife because it lives in the popup layout inflated in initView, not in
     * the activity layout.
     */
    private EasyRecyclerView rvSubjectGroup;

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_Left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;

    /**
     * Extension criteria list fed by subjectExtendAdapter: one header per extension with its
     * options as children.
     */
    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    /**
     * Made visible by refreshSub when filtering leaves no subjects.
     */
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;
    /**
     * 科目分组键
     */
    private String subjectgroupKey_orgin;
    /**
     * Group being shown. It starts as subjectgroupKey_orgin, is replaced when only one group
     * exists or when the user picks one in the popup, and while empty it makes
     * onWindowFocusChanged force the popup open.
     */
    private String subjectgroupKey;
    /**
     * 当前选中的分组位置
     */
    private int sujectGroupPosition = 0;
    /**
     * 需要展开的科目位置
     */
    private int subGroupExpandPos = 0;
    /**
     * 科目的附加选项
     */
    private String subjectExKeys[] = new String[5];
    /**
     * Label per extension slot, parallel to subjectExKeys by index; filled with lable_no_extend
     * and overwritten by setSubExSubtitle with the label of the matching option. Both arrays have
     * five slots, and a key array slot is addressed by list position in the adapters and by
     * fieldorder in refreshSub.
     */
    private String subjectExSubtitle[] = new String[subjectExKeys.length];
    /**
     * Selected subject key, first read from p.user.setting.subject and replaced on click before
     * submitSubject; generateSubjectData compares it with every parent and child key.
     */
    private String subjectKey;
    /**
     * 科目
     */
    private String subject;
    /**
     *配置信息
     */
    private String setting;
    /**
     *左上角按钮cmd
     */
    private String btn_left_cmdType;
    /**
     * Paired with btn_left_cmdType; run by the left button and by the back key.
     */
    private String btn_left_param;

    /**
     * Area key captured in initData; the left button compares it with the current value to tell
     * whether the area changed while this page was open.
     */
    private String tempAreaKey;

    /**
     * Built once in initView at full screen size and shown under barLayout.
     */
    private PopupWindow popupWindow;
    private SubjectGroupAdapter subjectGroupAdapter;
    private SubjectAdapter subjectAdapter;
    private SubjectExtendAdapter subjectExtendAdapter;
    /**
     * Rebuilt by refreshSub from the raw subject string on each refresh, then trimmed in place by
     * the area and extension filters.
     */
    private SubjectModel subjectModel;
    private SubjectGroupModel subjectGroupModel;
    /**
     * Extensions of the current group only, built by refreshSubExAndSub.
     */
    private SubjectExtendModel subjectExtendModel;
    /**
     * 下一步动作
     */
    private String nextaction;
    /**
     * 科目数据绑定成功
     */
    private boolean dataIsBinded;
    /**
     * Command and param run when the bottom strip is clicked.
     */
    private String area_box_cmdType;
    private String area_box_param;
    /**
     * 练习进度
     */
    private Map<String, Object> subject_process_map;
    /**
     * 科目扩展标签
     */
    private String subject_extend;

    /**
     * Text shown for an extension slot that has no selected option.
     */
    private String lable_no_extend;

    /**
     * Runs before any data arrives and only snapshots the area key for the later comparison in
     * onClick.
     */
    @Override
    public void initData(Bundle bundle) {

        tempAreaKey=Pdu.dp.get("p.user.setting.area");
    }

    /**
     * Sets up views only; the subject and extension adapters are created in onConstructUnitData
     * because they need the loaded data.
     */
    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this,view);
        // Cleared so onWindowFocusChanged cannot open the group popup before data binding
        // finishes.
        dataIsBinded=false;
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        //设置字体样式
        barLayout.setBackgroundColor(Style.white1);
        activityUserSubject.setBackgroundColor(Style.gray5);
        llSubjectBottom.setBackgroundColor(Style.gray6);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        //科目分组Popup
        View view1 = View.inflate(this, R.layout.popupwindow_subject, null);
        rvSubjectGroup=(EasyRecyclerView)view1.findViewById(R.id.rv_subject_group);
        rvSubjectGroup.setLayoutManager(new LinearLayoutManager(this));
        // Creates the group adapter on the first call only; a later call keeps the same instance
        // and its data.
        if(subjectGroupAdapter==null) {
            subjectGroupAdapter = new SubjectGroupAdapter(this);
            rvSubjectGroup.setAdapter(subjectGroupAdapter);
        } else {
            subjectGroupAdapter.notifyDataSetChanged();
        }
        // On group pick: closes the popup, moves the selection mark, switches subjectgroupKey,
        // resets the extension slots and rebuilds both lists for the new group.
        subjectGroupAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.i("subjectGroup当前位置是："+position);
                popupWindow.dismiss();
                ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                // Undoes the disabling done by onWindowFocusChanged when it forced the popup open.
                if(!flTopbarMiddle.isEnabled()) {
                    flTopbarMiddle.setEnabled(true);
                }
                List<SubjectGroupModel.SubjectgroupBean> subjectgroupBeans=subjectGroupAdapter.getAllData();
                //设置文本框顶部的标题
                tvTopbarTitle.setText(subjectgroupBeans.get(position).name);
                //移除当前选中的状态
                subjectgroupBeans.get(sujectGroupPosition).isSelected=false;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);
                subjectgroupBeans.get(position).isSelected=true;
                sujectGroupPosition=position;
                subjectGroupAdapter.notifyItemChanged(sujectGroupPosition);
                subjectgroupKey=subjectgroupBeans.get(position).key;
                // Every slot is cleared so options picked under the previous group do not filter
                // the new one.
                for (int i = 0; i < subjectExKeys.length; i++) {
                    subjectExKeys[i]="";
                    subjectExSubtitle[i]=lable_no_extend;
                }
                // Saved extension keys come back only for the group stored in settings; e.g. saved
                // group A, user picks B, so all slots stay empty and show lable_no_extend; picking
                // A again restores the saved keys and labels.
                if(subjectgroupKey_orgin.equals(subjectgroupKey)) {
                    initSubExKeys();
                    setSubExSubtitle();
                }
                //刷新科目
                refreshSubExAndSub();

                ArrayList<MultiItemEntity> res = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(res);
                subjectExtendAdapter.notifyDataSetChanged();

                // generateSubjectData also recomputes subGroupExpandPos, so the check below uses
                // the value for the new list.
                ArrayList<MultiItemEntity> res1 = generateSubjectData();
                subjectAdapter.setNewData(res1);
                subjectAdapter.notifyDataSetChanged();
                // -1 means no child matches subjectKey, so no parent is expanded.
                if(subGroupExpandPos!=-1) {
                    subjectAdapter.expand(subGroupExpandPos);
                }
            }
        });

        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // ARGB colour with alpha 0x80, about half-transparent black, dimming the page behind the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        //科目扩展
        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        //关闭越界滚动效果
        rvSubjectExtand.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //科目
        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        //关闭越界滚动效果
        rvSubject.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    public void doBusiness() {
        // Starts the inherited unit data load; reload runs the same call.
        constructUnitData();
    }
    /**
     * 绑定单元数据
     */
    @Override
    public void onConstructUnitData(String curUnitData,boolean flag,String msg) {
        // Does nothing when loading failed. Otherwise the order matters: subject_extend,
        // subject_process_map, setting, subjectKey and subject must be set before
        // refreshSubExAndSub and generateSubjectData read them, and dataIsBinded is set only at
        // the end.
        if(!flag)
            return;
        LogUtil.e("UserSubjectActivity  curUnitData:" + curUnitData);
        // Paths below are dotted lookups into the unit JSON; a missing path leaves the matching
        // field as getJsonData returns it.
        JSONObject json = JsonUtil.toJSONObject(curUnitData);
        area_box_cmdType=JsonUtil.getJsonData(json,"data.area_box.cmd_click.cmdType");
        area_box_param=JsonUtil.getJsonData(json,"data.area_box.cmd_click.param");
        btn_left_cmdType=JsonUtil.getJsonData(json,"data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param=JsonUtil.getJsonData(json,"data.topbar.btn_left.cmd_click.param");
        nextaction = JsonUtil.getJsonData(json, "data.nextaction");
        // Read before the loop so every subtitle slot starts with this label.
        lable_no_extend = JsonUtil.getJsonData(json, "data.text.lable_no_extend");
        for (int i = 0; i < subjectExSubtitle.length; i++) {
            subjectExSubtitle[i]=lable_no_extend;
        }
        //科目分组
        String subjectgroup = Pdu.dp.get("p.subjectgroup");
        Log.e("ok", "subjectgroup = " + subjectgroup);
        //科目扩展标签
        subject_extend=Pdu.dp.get("p.subject_extend");
        //科目练习进度
        String subject_process=Pdu.dp.get("p.user.process.exercise.chapter.subject");
        // Progress is parsed only when present; with no map generateSubjectData sets every
        // percentage to 0.
        if(!TextUtils.isEmpty(subject_process)) {
            subject_process_map= JsonUtil.toJSONObject(subject_process,Map.class);
        }
        //用户设置
        setting=Pdu.dp.get("p.user.setting");
        // Needs setting, assigned just above, to fill the extension slots from saved settings.
        initSubExKeys();
        subjectKey=Pdu.dp.get("p.user.setting.subject");

        subject=Pdu.dp.get("p.subject");
        // The saved group key is kept unchanged in subjectgroupKey_orgin for the comparison in the
        // group click listener, while subjectgroupKey may change.
        subjectgroupKey_orgin=Pdu.dp.get("p.user.setting.subjectgroup");
        subjectgroupKey=subjectgroupKey_orgin;

        subjectGroupModel = JsonUtil.toJSONObject(subjectgroup, SubjectGroupModel.class);
        if(null!=subjectGroupModel&&null!=subjectGroupModel.subjectgroup) {
            // With exactly one group it is chosen whatever the saved setting says, so the user is
            // never asked to pick.
            if(subjectGroupModel.subjectgroup.size()==1) {
                subjectgroupKey=subjectGroupModel.subjectgroup.get(0).key;
            }
            //初始化默认设置
            for (int i = 0; i < subjectGroupModel.subjectgroup.size(); i++) {
                // Marks only the bean whose key equals subjectgroupKey; if none matches,
                // sujectGroupPosition keeps its earlier value, 0 on first load.
                SubjectGroupModel.SubjectgroupBean subjectgroupBean=subjectGroupModel.subjectgroup.get(i);
                if(subjectgroupKey.equals(subjectgroupBean.key)) {
                    subjectgroupBean.isSelected=true;
                    sujectGroupPosition=i;
                } else {
                    subjectgroupBean.isSelected=false;
                }
            }
        }

        //判断科目分组是否存在
        if(TextUtils.isEmpty(subjectgroupKey)) {
            // With no group key the title shows the unit's placeholder text instead of a group
            // name.
            String title_no_subjectgroup = JsonUtil.getJsonData(json, "data.text.title_no_subjectgroup");
            tvTopbarTitle.setText(title_no_subjectgroup);
            //最多只有一个科目分组时，也刷新科目
            if(null!=subjectGroupModel&&null!=subjectGroupModel.subjectgroup&&subjectGroupModel.subjectgroup.size()<=1) {
                refreshSubExAndSub();
            }
        } else {
            if(null!=subjectGroupModel) {
                // Title is the name of the matching bean; if several keys match, the last one
                // wins.
                for (SubjectGroupModel.SubjectgroupBean subjectgroupBean : subjectGroupModel.subjectgroup) {
                    if(subjectgroupKey.equals(subjectgroupBean.key)) {
                        tvTopbarTitle.setText(subjectgroupBean.name);
                    }
                }
            }
            //初始化科目扩展和科目.
            refreshSubExAndSub();
        }
        //当左上角存在
        if(TextUtils.isEmpty(JsonUtil.getJsonData(json, "data.topbar.btn_left"))) {
            // INVISIBLE keeps the button's space in the layout while hiding it.
            llTopbarLeft.setVisibility(View.INVISIBLE);
        } else {
            llTopbarLeft.setVisibility(View.VISIBLE);
            String btn_left_icon = JsonUtil.getJsonData(json, "data.topbar.btn_left.icon");
            String btn_left_icon_url = SkbApp.style.iconStr(btn_left_icon);
            // Glide loads the icon asynchronously and tints it gray2 once ready; until then the
            // image view keeps its previous drawable.
            Glide.with(SkbApp.getmContext()).load(btn_left_icon_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                    int colorA = Style.gray2;
                    drawable = DrawableUtil.tintDrawable(drawable, colorA);
                    ivTopbarLeft.setImageDrawable(drawable);
                }
            });
        }
        ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
        // Cleared first so a reload does not add the groups twice.
        subjectGroupAdapter.clear();
        if(null!=subjectGroupModel) {
            subjectGroupAdapter.addAll(subjectGroupModel.subjectgroup);
        }
        ArrayList<MultiItemEntity> res = generateSubjectExtandData();
        // Both adapters and their listeners are created anew on each data load, including after
        // reload.
        subjectExtendAdapter = new SubjectExtendAdapter(res);
        subjectExtendAdapter.setActivity(this);
        subjectExtendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // parentPosition was set by generateSubjectExtandData to the extension's list
                // index, so it addresses the same slot; e.g. option key x under the second
                // extension sets subjectExKeys[1] to x.
                SubjectExtendLevel1Item subjectExtendLevel1Item=(SubjectExtendLevel1Item)adapter.getItem(position);
                int parentPosition=subjectExtendLevel1Item.optionsBean.parentPosition;
                String key=subjectExtendLevel1Item.optionsBean.key;
                LogUtil.d("parentPosition="+parentPosition+",position="+position+",key="+key);
                subjectExKeys[parentPosition]=key;
                // Subtitles are updated before the items are regenerated so the header shows the
                // new option label.
                setSubExSubtitle();
                ArrayList<MultiItemEntity> res = generateSubjectExtandData();
                subjectExtendAdapter.setNewData(res);
                subjectExtendAdapter.notifyDataSetChanged();

                // refreshSub parses the raw subject string again before filtering, so changing an
                // option can bring back subjects an earlier option removed.
                refreshSub(subjectExKeys);
                ArrayList<MultiItemEntity> res1 = generateSubjectData();
                subjectAdapter.setNewData(res1);
                subjectAdapter.notifyDataSetChanged();
            }
        });
        rvSubjectExtand.setAdapter(subjectExtendAdapter);
        ArrayList<MultiItemEntity> res1 = generateSubjectData();
        subjectAdapter = new SubjectAdapter(res1);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View type 0 is a parent row and 1 a child row; other types are ignored.
                int viewItemType = adapter.getItemViewType(position);
                LogUtil.e("点击父item,itemViewType=" +viewItemType );
                switch (viewItemType) {
                    //科目分类
                    case 0:
                        SubjectLevel0Item subjectLevel0Item= (SubjectLevel0Item)adapter.getItem(position);
                        int pos = adapter.getParentPosition(subjectLevel0Item);
                        // A parent with children only toggles expansion; a parent without children
                        // is itself a selectable subject.
                        if(subjectLevel0Item.getSubItems()!=null&&subjectLevel0Item.getSubItems().size()>0) {
                            //展开科目分组
                            if (subjectLevel0Item.isExpanded()) {
                                adapter.collapse(pos, false);
                            } else {
                                adapter.expand(pos, false);
                            }
                        } else {
                            //点选科目
                            subjectKey=subjectLevel0Item.subjectBean.key;
                            LogUtil.d("pos="+pos+",position="+position+",subjectKey="+subjectKey);

                            // Regenerated so the new selection mark shows before the submit
                            // request goes out.
                            ArrayList<MultiItemEntity> res = generateSubjectData();
                            subjectAdapter.setNewData(res);
                            subjectAdapter.notifyDataSetChanged();
                            submitSubject();
                        }
                        break;
                    //二级分类
                    case 1:
                        // Child rows are always selectable and are submitted without regenerating
                        // the list.
                        SubjectLevel1Item subjectLevel1Item= (SubjectLevel1Item)adapter.getItem(position);
                        //点选科目
                        int parentPosition=subjectLevel1Item.childSubjectBean.parentPosition;
                        subjectKey=subjectLevel1Item.childSubjectBean.key;
                        LogUtil.d("parentPosition="+parentPosition+",position="+position+",subjectKey="+subjectKey);

                        submitSubject();
                        break;
                }
            }
        });
        //自动展现科目
        if(subGroupExpandPos!=-1) {
            subjectAdapter.expand(subGroupExpandPos);
        }

        rvSubject.setAdapter(subjectAdapter);

        underline.setBackgroundColor(Style.gray4);

        // Place icon is loaded and tinted gray2 the same way as the left icon.
        String placeIconUrl=SkbApp.style.icon("place");
        Glide.with(SkbApp.getmContext()).load(placeIconUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                int colorA = Style.gray2;
                drawable = DrawableUtil.tintDrawable(drawable, colorA);
                ivPlace.setImageDrawable(drawable);
            }
        });
        //底部区域面包屑
        List<Tool.AreaGroup> areaGroupList = Tool.getCurAreaGroup();
        //去除第一个专区
        if(areaGroupList.size()>0) {
            areaGroupList.remove(0);
        }
        // Cleared so a reload does not append a second breadcrumb.
        llBottomArea.removeAllViews();
        for (int i = 0; i < areaGroupList.size(); i++) {
            Tool.AreaGroup areaGroup=areaGroupList.get(i);
            TextView textView=new TextView(this);
            textView.setText(areaGroup.getLabel());
            textView.setTextSize(SkbApp.style.fontsize(30,false));
            textView.setTextColor(Style.gray2);
            llBottomArea.addView(textView);
            // An arrow follows every label except the last; each arrow is 16dp square with 5dp on
            // both sides.
            if(i!=(areaGroupList.size()-1)) {
                ImageView imageView=new ImageView(this);
                int iconWidth= DensityUtil.dp2px(this,16);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(iconWidth,iconWidth);
                layoutParams.leftMargin=DensityUtil.dp2px(this,5);
                layoutParams.rightMargin=DensityUtil.dp2px(this,5);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.arrow_r);
                llBottomArea.addView(imageView);
            }
        }
        // Set last so onWindowFocusChanged acts only on a fully built page.
        dataIsBinded=true;
    }
    //拼接科目参数并提交
    private void submitSubject() {
        // Sends group key, subject key, the full five-slot extension array including empty slots,
        // and nextaction as one JSON string to the unit's submit api.
        Map<String, Object> compoundParam = new HashMap<>();
        compoundParam.put("subjectgroup", subjectgroupKey);
        compoundParam.put("subejct", subjectKey);
        compoundParam.put("subejct_extend", subjectExKeys);
        compoundParam.put("nextaction", nextaction);
        JSONObject json = new JSONObject(compoundParam);
        String param = json.toJSONString();
        // Loading stays up until the response or error callback.
        loading.start();
        new Api(unit.unitKey, "submit", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean flag) {
                // A failure while hiding the loader is only logged so the response is still
                // handled.
                try {
                    if(loading.isShow())
                        loading.finish();
                } catch (Exception e) {
                    LogUtil.e("user Subject loading.finish error");
                }
                JSONObject json = JsonUtil.toJSONObject(success_result);
                //成功
                if ("true".equals(JsonUtil.getJsonData(json, "rt.s"))) {
                    LogUtil.e("选择科目成功,success_result=" + success_result);
                    String cmd_next_cmdType=JsonUtil.getJsonData(json, "rt.d.cmd_next.cmdType");
                    String cmd_next_param=JsonUtil.getJsonData(json, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserSubjectActivity.this,cmd_next_cmdType,cmd_next_param);
                } else {
                    LogUtil.e("选择科目失败,success_result=" + success_result);
                }
            }

            @Override
            public void onError(String failed_result) {
                // On error only the loader is closed and the message logged.
                loading.finish();
                LogUtil.e("选择科目失败,failed_result=" + failed_result);
            }
        }, this).request();
    }

    //初始化科目扩展条件
    private void initSubExKeys() {
        // Copies at most five entries of setting.subject_extend into the slots in order; e.g.
        // ["a","b"] sets slots 0 and 1 and leaves slots 2 to 4 as they were. A missing setting or
        // array changes nothing.
        JSONObject settingJson=JsonUtil.toJSONObject(setting);
        if(null!=settingJson) {
            JSONArray subject_extendArray=settingJson.getJSONArray("subject_extend");
            for (int i = 0; null!=subject_extendArray && i < subject_extendArray.size() && i < subjectExKeys.length; i++) {
                subjectExKeys[i]=subject_extendArray.getString(i);
            }
        }
    }
    //获取条件选项的标题
    private void setSubExSubtitle() {
        // For extension i, copies the label of the option whose key equals slot i; a slot with no
        // match keeps its previous subtitle, which is why callers refill the labels with
        // lable_no_extend first. If several options match, the last wins.
        if(null!=subjectExtendModel&&null!=subjectExtendModel.subject_extend) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean=subjectExtendModel.subject_extend.get(i);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean=subjectExtendBean.options.get(j);
                    LogUtil.i("j="+j+",subExKeys[i]="+subjectExKeys[i]+",optionsBean.key="+optionsBean.key);
                    if(null!=subjectExKeys[i]&&subjectExKeys[i].equals(optionsBean.key)) {
                        subjectExSubtitle[i]=optionsBean.label;
                    }
                }
            }
        }
    }

    /**
     * 根据专区标签过滤科目
     * @param model
     */
    private void initAreaSub(SubjectModel model){
        //用户当前专区
        List<Tool.AreaGroup> areaBeanList=Tool.getCurAreaGroup();
        // With no current area groups nothing is filtered. Otherwise a subject stays only when its
        // non-empty area equals the key of any area group, so subjects without an area are
        // dropped; the break adds each subject at most once.
        if(areaBeanList.size()>0) {
            //科目关联区域
            if(null!=model.subject&&model.subject.size()>0) {
                List<SubjectBean> filterList=new ArrayList<>();
                for (int i = 0; i < model.subject.size(); i++) {
                    for (Tool.AreaGroup areaBean : areaBeanList) {
                        SubjectBean subjectBean=model.subject.get(i);
                        //匹配相同的专区
                        if(null!=subjectBean.area&& !TextUtils.isEmpty(subjectBean.area)&&areaBean.getKey().equals(subjectBean.area)) {
                            filterList.add(subjectBean);
                            break;
                        }
                    }
                }
                // Replaces the contents in place, keeping the same list object inside the model.
                model.subject.clear();
                model.subject.addAll(filterList);
            }
        }
    }


    private void refreshSubExAndSub() {
        // subject_extend maps group keys to extension lists; the current group's list is wrapped
        // under subject_extend so it parses into SubjectExtendModel, then subtitles and the
        // subject filter are refreshed.
        Map<String, Object> subjectgroupMaps = JsonUtil.toJSONObject(subject_extend, Map.class);
        //根据选中的subjectgroup生成科目扩展分类
        Map<String, Object> compoundParam = new HashMap<>();
        if(null!=subjectgroupMaps) {
            compoundParam.put("subject_extend", subjectgroupMaps.get(subjectgroupKey));
        }
        JSONObject oreferJson = new JSONObject(compoundParam);
        subjectExtendModel=JsonUtil.toJSONObject(oreferJson.toJSONString(), SubjectExtendModel.class);
        setSubExSubtitle();
        refreshSub(subjectExKeys);
    }
    private SubjectModel genSubjectModel() {
        // Parses the subject string afresh on each call, so filtering the returned model never
        // alters subject; the group's list is wrapped under subject and then filtered by area.
        Map<String, Object> subjectMaps = JsonUtil.toJSONObject(subject, Map.class);
        //根据选中的subjectgroup生成科目分类
        Map<String, Object> compoundParam = new HashMap<>();
        if(null!=subjectMaps) {
            compoundParam.put("subject", subjectMaps.get(subjectgroupKey));
        }
        JSONObject oreferJson = new JSONObject(compoundParam);
        SubjectModel tempModel=JsonUtil.toJSONObject(oreferJson.toJSONString(), SubjectModel.class);
        initAreaSub(tempModel);
        return  tempModel;
    }
    /**
     * 从subjectModel中移除不符合设置的科目
     */
    private void refreshSub(String[] subjectExKeys) {
        // For each extension, fieldorder picks both the slot in subjectExKeys and the index in
        // each subject's extend list.
        subjectModel= genSubjectModel();
        if(null!=subjectExtendModel&&null!=subjectExtendModel.subject_extend) {
            for (int i = 0; i < subjectExtendModel.subject_extend.size(); i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean=subjectExtendModel.subject_extend.get(i);
                int fieldorder=subjectExtendBean.fieldorder;
                //遍历科目数据, j可能要做减量
                for (int j = 0; j < subjectModel.subject.size(); j++) {
                    //若索引的条件设置为空，则跳过
                    if(TextUtils.isEmpty(subjectExKeys[fieldorder])) {
                        // An empty slot means no filter for this extension, so its whole scan is
                        // skipped.
                        break;
                    }
                    SubjectBean subjectBean=subjectModel.subject.get(j);
                    // Subjects with an empty value at this index are kept unfiltered.
                    if(!TextUtils.isEmpty(subjectBean.extend.get(fieldorder))) {
                        //判断当前科目是否含有符合扩展要求的数据，若没有则移除,同时j--
                        if(!subjectExKeys[fieldorder].equals(subjectBean.extend.get(fieldorder))) {
                            // Removing shifts later items left, so j is stepped back to check the
                            // item that moved into this index; e.g. slot x with values x, y, empty
                            // keeps the first and third.
                            subjectModel.subject.remove(j);
                            j--;
                        } else {
                            //寻找符合要求的系统科目
                            if(null!=subjectBean.child) {
                                // A matching parent keeps only children whose value equals the
                                // slot; unlike parents, children with an empty value are removed
                                // too.
                                for (int k = 0; k < subjectBean.child.size(); k++) {
                                    SubjectBean childSubjectBean=subjectBean.child.get(k);
                                    if(!subjectExKeys[fieldorder].equals(childSubjectBean.extend.get(fieldorder))) {
                                        subjectBean.child.remove(k);
                                        k--;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The empty-state text is updated only when an extension model exists.
            if(subjectModel.subject.size()>0) {
                tvDataNull.setVisibility(View.GONE);
            } else {
                tvDataNull.setVisibility(View.VISIBLE);
            }
        }
    }
    private ArrayList<MultiItemEntity> generateSubjectData(){
        // Reset first so a previous selection cannot expand a parent when no child now matches.
        subGroupExpandPos=-1;
        ArrayList<MultiItemEntity> res=new ArrayList<>();
        if(null!=subjectModel&&null!=subjectModel.subject) {
            int parentSize=subjectModel.subject.size();
            for (int i = 0; i < parentSize; i++) {
                SubjectBean parentSubjectBean=subjectModel.subject.get(i);
                if(subjectKey.equals(parentSubjectBean.key)) {
                    parentSubjectBean.isSelected=true;
                } else {
                    parentSubjectBean.isSelected=false;
                }
                //生成百分比
                if(null!= this.subject_process_map) {
                    JSONObject done_json= (JSONObject)this.subject_process_map.get(parentSubjectBean.key);
                    if(null!=done_json) {
                        int done_f=done_json.getIntValue("done");
                        // Percentage of done over questiontotal, rounded by adding 0.5 and
                        // truncating; e.g. 7 of 30 gives 23.33 and so 23, 2 of 3 gives 66.67 and
                        // so 67.
                        float process_d = done_f * 1.0f / parentSubjectBean.questiontotal * 100.0f;
                        int process_i=(int)(process_d+0.5f);
                        parentSubjectBean.process=process_i;
                    } else {
                        parentSubjectBean.process=0;
                    }
                } else {
                    parentSubjectBean.process=0;
                }
                SubjectLevel0Item subjectLevel0Item=new SubjectLevel0Item(parentSubjectBean);
                for (int j = 0; null!=parentSubjectBean.child && j < parentSubjectBean.child.size(); j++) {
                    SubjectBean subjectBean = parentSubjectBean.child.get(j);
                    // Records the parent index, logged by the child click handler.
                    subjectBean.parentPosition=i;
                    // Marks the final child in each parent.
                    if(j==parentSubjectBean.child.size()-1)
                        subjectBean.isLastIndex=true;
                    else
                        subjectBean.isLastIndex=false;
                    // Only a matching child sets the expand position; if several match, the last
                    // parent index wins, and a matching parent sets nothing to expand.
                    if(subjectKey.equals(subjectBean.key)) {
                        subjectBean.isSelected=true;
                        //允许被展开
                        subGroupExpandPos=i;
                    } else {
                        subjectBean.isSelected=false;
                    }
                    //生成百分比
                    if(null!= this.subject_process_map) {
                        JSONObject done_json= (JSONObject)this.subject_process_map.get(subjectBean.key);
                        if(null!=done_json) {
                            int done_f=done_json.getIntValue("done");
                            float process_d = done_f * 1.0f / subjectBean.questiontotal * 100.0f;
                            int process_i=(int)(process_d+0.5f);
                            subjectBean.process=process_i;
                        } else {
                            subjectBean.process=0;
                        }
                    } else {
                        subjectBean.process=0;
                    }
                    SubjectLevel1Item subjectLevel1Item=new SubjectLevel1Item(subjectBean);
                    subjectLevel0Item.addSubItem(subjectLevel1Item);
                }
                res.add(subjectLevel0Item);
            }
        }
        return res;
    }
    private ArrayList<MultiItemEntity> generateSubjectExtandData(){
        ArrayList<MultiItemEntity> res=new ArrayList<>();
        if(null!=subjectExtendModel&&null!=subjectExtendModel.subject_extend) {
            int parentSize=subjectExtendModel.subject_extend.size();
            for (int i = 0; i < parentSize; i++) {
                SubjectExtendModel.SubjectExtendBean subjectExtendBean=subjectExtendModel.subject_extend.get(i);
                // Extensions without options are skipped, but i still counts them, so slot numbers
                // follow list positions.
                if(subjectExtendBean.options.size()<=0) {
                    continue;
                }
                //设置当前选中项的标题
                subjectExtendBean.subTitle=subjectExSubtitle[i];
                SubjectExtendLevel0Item subjectExtend0Item=new SubjectExtendLevel0Item(subjectExtendBean);
                for (int j = 0; j < subjectExtendBean.options.size(); j++) {
                    SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean=subjectExtendBean.options.get(j);
                    // Lets the option click listener write back to slot i.
                    optionsBean.parentPosition=i;
                    if(null!=subjectExKeys[i]&&subjectExKeys[i].equals(optionsBean.key)) {
                        optionsBean.isSelected=true;
                    } else {
                        optionsBean.isSelected=false;
                    }
                    SubjectExtendLevel1Item item1=new SubjectExtendLevel1Item(optionsBean);
                    subjectExtend0Item.addSubItem(item1);
                }
                res.add(subjectExtend0Item);
            }
        }
        return  res;
    }
    @OnClick({R.id.fl_topbar_middle, R.id.ll_subject_bottom, R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the group popup; the title arrow shows whether it is open.
            case R.id.fl_topbar_middle:
                //切换科目分组弹窗
                if(popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_b));
                } else {
                    // Shown 1px below barLayout.
                    popupWindow.showAsDropDown(barLayout,0,1);
                    ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                }
                break;
            case R.id.ll_topbar_Left:
                String tempAreaKeyNew=Pdu.dp.get("p.user.setting.area");
                // If the area is unchanged the left command runs with its own param; otherwise it
                // runs with a generated param that names reload.
                if(tempAreaKey.equals(tempAreaKeyNew)) {
                    Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
                } else {
                    //刷新页面
                    String cmd_reload = CommonUtil.genClickEventJson("", null, "reload");
                    Pdu.cmd.run(this,btn_left_cmdType,cmd_reload);
                }
                break;
            case R.id.ll_subject_bottom:
                //打开地区切换
                Pdu.cmd.run(this,area_box_cmdType,area_box_param);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it does not stay showing after the activity goes away.
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After data binding, with no group chosen and more than one group, the popup opens by
        // itself and the title button is disabled, so the user has to pick a group; the group
        // listener enables it again.
        if(hasFocus&&TextUtils.isEmpty(subjectgroupKey)&&dataIsBinded) {
            if(null!=subjectGroupModel) {
                if(subjectGroupModel.subjectgroup.size()>1) {
                    if(!popupWindow.isShowing()) {
                        flTopbarMiddle.setEnabled(false);
                        popupWindow.showAsDropDown(barLayout,0,1);
                        ivTopbarMiddle.setImageDrawable(getResources().getDrawable(R.drawable.arrow_t));
                    }
                }
            }
        }
    }

    @Override
    public void reload(String param) {
        // Runs the data load again; onConstructUnitData then rebuilds the adapters and breadcrumb.
        LogUtil.e("当前是"+getClass().getName());
        constructUnitData();
    }

    @Override
    public void onBackPressed() {
        // Back runs the left button's command with its stored param, without the area change check
        // done in onClick.
        Pdu.cmd.run(this, btn_left_cmdType,btn_left_param);
    }

    @Override
    public int bindLayout() {
        // Layout inflated for this page, which holds all the views bound above except the popup
        // list.
        return R.layout.activity_user_subject;
    }
}
