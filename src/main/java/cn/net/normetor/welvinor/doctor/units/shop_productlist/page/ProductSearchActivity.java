/*
 * Implements a product search page driven by a unit JSON config. onConstructUnitData reads labels,
 * icons and texts from that config, builds the hot-keyword and history tag flows, and loads the
 * product catalogue from the data store into list_products. A search starts from the keyboard
 * search action or a tag tap. getResult records the key in the persisted history, filters
 * list_products into list_products_result, and swaps the tag panel for the result list. The
 * history is kept in the data store under "l.<unitKey>.history.label" and mirrored in list_history
 * for the flow layout.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter.TagsAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
    /**
     * Corner radius in pixels for the rounded search-box background built in initView.
     */
    int roundRadius=60;
    ImageView ivBack;
    ImageView ivTopbarLeft;
    EditText etSearch;
    ImageView ivDelete;
    EasyRecyclerView recyclerView;
    View viewBg;
    LinearLayout llSearch;
    LinearLayout llView;
    TextView tvSearchLable;
    TextView tvHistoryLable;
    TagFlowLayout flowHot;
    TagFlowLayout flowHistory;
    ImageView ivClear;
    /**
     * The adapter is filled from list_products_result, so item and cart listener positions index
     * into that list, not list_products.
     */
    private ProductListAdapter listAdapter;
    private List<String> list_history;
    private List<ProductListBean> list_products, list_products_result;
    /**
     * Holds null until a Glide load in getResult succeeds, so the adapter created in
     * initRecyclerView is given null.
     */
    Drawable NoImgDrawable;
    /**
     * topbarStr is the path prefix for every topbar setting read in onConstructUnitData.
     */
    private String add_shoppingcart, added_shoppingcart, currency, noitem, productCmdType, productUniteKey, noimg,topbarStr="data.pages.search.topbar";

    private TagsAdapter hotAdapter, historyAdapter;
    private ProductListBean bean;
    private int sp24, sp28;
    private JSONArray hotArray;
    private String text_added, text_delete;
    private String hintStr;

    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        // Text sizes come from the app style scale and are applied to the labels and the search
        // box below.
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);

        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);
        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);

        etSearch.setTextSize(sp24);
        etSearch.setTextColor(Style.gray1);
        etSearch.setHintTextColor(Style.gray2);

        viewBg.setBackgroundColor(Style.gray4);
        // The result list stays hidden until the first search; until then llView with the tag
        // flows is what shows.
        recyclerView.setVisibility(View.GONE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Style.gray4);
        drawable.setCornerRadius(roundRadius);
        llSearch.setBackground(drawable);
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        // Makes sure the stored history array exists before initHistoryAdapter and getHistoryDp
        // read it through getHistoryArr.
        creatHistorySearchLocal();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Reads the list texts and click command from the config and wires the adapter listeners, so
     * it must run before any search can fill the adapter.
     */
    private void initRecyclerView(JSONObject data) {
        noimg = JsonUtil.getJsonData(data, "data.pages.main.area_products_list.noimg");
        //        首页商品点击事件
        productCmdType=JsonUtil.getJsonData(data,"data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey=JsonUtil.getJsonData(data,"data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ProductListAdapter(this,NoImgDrawable);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isAdd) {
                // isAdd selects between adding and removing the product number in the cart
                // singleton, each followed by its configured toast text.
                if (isAdd) {
                    ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                    Alert.open(text_added);
                } else {
                    ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Builds {"constructParam":{"no":<product no>}}, wraps it in a click event for the
                // configured unit key, and runs the configured command type.
                JSONObject clikParam=genParam(list_products_result.get(position).getNo());
                String pageLoadJson= CommonUtil.genClickEventJson(productUniteKey,clikParam,"");
                Pdu.cmd.run(ProductSearchActivity.this,productCmdType,pageLoadJson);
            }
        });
        noitem = JsonUtil.getJsonData(data, "data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(data, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(data, "data.pages.main.area_products_list.btn.text_delete");
        // The empty view built from the "noitem" text is what recyclerView.showEmpty displays when
        // a search matches nothing.
        View emptyView= CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }


    @Override
    public void doBusiness() {
        // initProductData appends to list_products and getResult clears list_products_result, so
        // both lists are created before constructUnitData is called.
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String msg, boolean usbAnalog, String errMsg) {
        JSONObject data = JsonUtil.toJSONObject(msg);
        // The adapter and its listeners are set up first, because the tag flows built below can
        // call getResult, which uses listAdapter.
        initRecyclerView(data);
        String leftJson=JsonUtil.getJsonData(data,topbarStr+".btn_left.icon");
        String backiconStr=SkbApp.style.iconStr(leftJson);
        String searchJson=JsonUtil.getJsonData(data,topbarStr+".input_search.icon_search");
        String searchiconStr=SkbApp.style.iconStr(searchJson);
        String resetJson=JsonUtil.getJsonData(data,topbarStr+".input_search.icon_reset");
        String reseticonStr=SkbApp.style.iconStr(resetJson);
        CommonUtil.bindImgWithColor(backiconStr,Style.gray2,ivBack);
        CommonUtil.bindImgWithColor(searchiconStr,Style.gray2,ivTopbarLeft);
        CommonUtil.bindImgWithColor(reseticonStr,Style.gray2,ivDelete);

        hintStr = JsonUtil.getJsonData(data, topbarStr+".input_search.placeholder");
        etSearch.setHint(hintStr);

//        热门搜索标签
        JSONObject area_host = data.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
        String host_lable = area_host.getString("label");
        tvSearchLable.setText(host_lable);
        hotArray = area_host.getJSONArray("key_list");
        initHotAdapter(hotArray);
//        历史记录
        JSONObject area_history = data.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
        String history_lable = area_history.getString("label");
        String  real_clear_icon = area_history.getJSONObject("btn_right").getString("icon");

        String iconJson=SkbApp.style.iconStr(real_clear_icon);
        CommonUtil.bindImgWithColor(iconJson,Style.gray2,ivClear);
        tvHistoryLable.setText(history_lable);

        // Reads the persisted history created by creatHistorySearchLocal into list_history.
        initHistoryAdapter();
        initProductData(data);
    }

    //      设置历史搜索标签
    private void initHistoryAdapter() {
        // Copies the stored strings into list_history, which the flow adapter displays and
        // getHistoryDp later rewrites.
        JSONArray history = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < history.size(); i++) {
            list_history.add(history.getString(i));
        }
        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tap writes the tag into the box and searches with it, just like the
                // keyboard search action; returning true consumes the tap.
                etSearch.setText(list_history.get(position));
                String key = etSearch.getText().toString();
                getResult(key);
                return true;
            }
        });
    }

    //      设置热门搜索标签
    private void initHotAdapter(JSONArray keys) {
        List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            list_hot.add(keys.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // list_hot is a local list captured by the listener; hot tags never change after
                // this setup.
                etSearch.setText(list_hot.get(position));
                String key = etSearch.getText().toString();
                getResult(key);
                return true;
            }
        });
    }


    //    搜索结果动态数据初始化
    private void initProductData(JSONObject data) {
        // The same currency and the resolved add and added icons are copied into every bean,
        // because the adapter renders each row from its bean alone.
        currency = JsonUtil.getJsonData(data, "data.pages.search.area_products_list.currency");
        add_shoppingcart =JsonUtil.getJsonData(data,"data.pages.search.area_products_list.btn.icon_add") ;
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(data, "data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart=SkbApp.style.iconStr(added_shoppingcart);
        // The catalogue is a JSON object under "store.products" in the global "p" data; only its
        // values are used, each parsed into a ProductListBean.
        String json = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
        org.json.JSONObject jsonobject;
        try {
            jsonobject = new org.json.JSONObject(json);
            Iterator it = jsonobject.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonobject.getString(key);
                bean = JsonUtil.toJSONObject(value, ProductListBean.class);
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reload(String msg) {

    }

    //    搜索方法
    private void getResult(String key) {
        // The cursor stays hidden until the next touch on the box, when onTouch shows it again.
        etSearch.setCursorVisible(false);
        getHistoryDp(key);
        list_products_result.clear();
        for (int i = 0; i < list_products.size(); i++) {
            if (list_products.get(i).getName().contains(key)) {
                list_products_result.add(list_products.get(i));
            } else if (list_products.get(i).getKeywords().contains(key)) {
                list_products_result.add(list_products.get(i));
            }
        }
        if (list_products_result.size() > 0) {
            String noImgIcon= SkbApp.style.iconStr(noimg);
            // The placeholder bitmap is loaded before the adapter is refilled. Both callbacks
            // clear the adapter and add the results, so rows appear even when the load fails, just
            // without a placeholder drawable.
            Glide.with(this).load(noImgIcon).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    NoImgDrawable = DrawableUtil.bitmap2drawable(bitmap);
                    listAdapter.clear();
                    listAdapter.setData(NoImgDrawable);
                    listAdapter.addAll(list_products_result);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    listAdapter.clear();
                    listAdapter.addAll(list_products_result);
                }
            });

        } else {
            recyclerView.showEmpty();
        }
        // Both branches switch from the tag panel to the result list.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
    }

    /**
     * Example: with stored history ["a".."i"] (9 entries), key "z" gives ["z","a",…,"h"]; "i" is
     * dropped by the 9-entry cap. If the key is already stored, the array is written back
     * unchanged and list_history is left as it is.
     */
    private void getHistoryDp(String key) {
        JSONArray historyJSONArr = getHistoryArr();
        JSONArray dpArr = new JSONArray();
        if (!historyJSONArr.contains(key)) {
            historyJSONArr.add(0, key);
            list_history.clear();
            // keep at most 9 entries
            for (int i = 0; i < (historyJSONArr.size() < 9 ? historyJSONArr.size() : 9); i++) {
                dpArr.add(historyJSONArr.get(i));
                list_history.add(historyJSONArr.getString(i));
            }
            // The flow layout redraws from list_history, which was rebuilt in the loop above to
            // match dpArr.
            historyAdapter.notifyDataChanged();
            historyJSONArr = dpArr;
        }
        String keyword = historyJSONArr.toJSONString();
        // Stored as a JSON string at the same path that getHistoryArr reads.
        Pdu.dp.set("l." + this.unit.unitKey + ".history.label", keyword);
    }

    private JSONArray getHistoryArr() {
        JSONArray jsonArray = Pdu.dp.getJsonArray("l." + this.unit.unitKey + ".history.label");
        return jsonArray;
    }

    /**
     * Called by the generated binding for the back area, the delete icon and the clear icon.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_delete:
                // Empties the box and returns to the tag panel, with the hint restored and the
                // cursor hidden.
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                // Stores an empty JSON array text, then empties the in-memory list so the flow
                // shows no history tags.
                Pdu.dp.set("l." + this.unit.unitKey + ".history.label", "[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled. An empty key starts no search, but the
        // action is still consumed by returning true; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = etSearch.getText().toString();
            if (!TextUtils.isEmpty(key)) {
                getResult(key);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Same fade transition as the topbar back area in onViewClicked.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Both branches create the local "history" queue and set {"label": []}: the first when the
     * history entry under "l" reads as empty, the second when only its label does. When both are
     * present, nothing is written.
     */
    private void creatHistorySearchLocal() {
        JSONObject state = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(state, unit.unitKey + ".history").equals("")) {
            String queue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(queue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(state, unit.unitKey + ".history.label").equals("")) {
            String queue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String, Object> map = new HashMap<>();
            map.put("label", new JSONArray());
            Pdu.dp.set(queue, new JSONObject(map));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the EditText still handle the touch (focus, keyboard) after the
        // cursor is shown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            etSearch.setCursorVisible(true);
        }
        return false;
    }

    /**
     * Example: "P01" gives {"constructParam":{"no":"P01"}}.
     */
    private JSONObject genParam(String no){
        Map<String,Object> map=new HashMap<>();
        map.put("no",no);
        JSONObject object=new JSONObject();
        object.put("constructParam",new JSONObject(map));
        return object;
    }
}
