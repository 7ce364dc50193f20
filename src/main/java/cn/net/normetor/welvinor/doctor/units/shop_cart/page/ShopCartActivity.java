/*
 * Shows the shopping cart screen. initData loads the stored cart entries (product number and
 * count). onConstructUnitData then reads labels, icons and commands from the unit data, matches
 * each entry against the products in the "p.store" data pool, and hands the resulting beans to
 * ShopCartAdapter. Each add, reduce or delete updates ShoppingcartUtil, list_product and the
 * adapter together, then recomputes the total price and item count shown in the buy bar. Checkout
 * appends the stored items to the configured options and runs the buy command, while the close
 * button and back key run the close command.
 */
package cn.net.normetor.welvinor.doctor.units.shop_cart.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CartBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;
import cn.net.normetor.welvinor.doctor.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartActivity extends BaseActivity {

    RelativeLayout barLayout;
    LinearLayout llView;
    ImageView ivTopbarRight;
    TextView tvTopbarTitle;
    View topbarUnderline;
    EasyRecyclerView recyclerView;
    TextView tvPriceLabel;
    TextView tvPrice;
    TextView tvBuy;
    /**
     * Stored cart entries; list_product holds only those that matched a product, in the same
     * relative order, and is what the adapter and totals use.
     */
    private List<CartBean> list = new ArrayList<>();
    private List<ProductListBean> list_product;
    private ProductListBean bean;
    private String iconAddUrl;
    private String iconReduceUrl;
    private View emptyView;
    private JSONObject pbUnitDataJsonObj;
    private String productUniteKey;
    private String currency;
    private String closeCmdType;
    private String closeAction;
    private String area_right_label;
    private String buyCmdType;
    private String productCmdType;
    private String action;
    private String unitKey;
    /**
     * Rebuilt from the unit data each time buy runs.
     */
    private JSONObject options;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        llView.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuy.setTextSize(SkbApp.style.fontsize(28, false));
        tvPrice.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.themeA1);
        tvBuy.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取本地商品集合
        list = JsonUtil.toJSONArray(ShoppingcartUtil.getInstance().getitems().toJSONString(), CartBean.class);
        list_product = new ArrayList<>();
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean success, String fromCache) {
        // Every value is read by dotted path from the unit data; currency and area_right_label
        // must be read before initRecyclerView, because the beans and buy-bar text built there use
        // them.
        pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);
        closeCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.cmdType");
        closeAction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.param.action");
        String iconRight = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.icon");//图标
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconRight), Style.gray2, ivTopbarRight);
        String topbarTitle = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");//标题
        tvTopbarTitle.setText(topbarTitle);
        String leftText = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.text");//总金额标签
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.currency");//总金额币种
        area_right_label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.label");//结算按钮文本
        tvPriceLabel.setText(leftText + "：");
        initRecyclerView(pbUnitDataJsonObj);
        // Checkout command values are used only when buy runs, so reading them after the list is
        // built is sufficient.
        buyCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options.constructParam.action");
    }


    //初始化recyclerview
    private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
        // The add and reduce icon URLs are resolved before initProductData copies them into each
        // bean, and the adapter reads them back from the first bean.
        productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list.cmd_product_click" + ".cmdType");
        productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list" + ".cmd_product_click.param.unitKey");
        String icon_add = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list.icon_add");
        iconAddUrl = SkbApp.style.iconStr(icon_add);
        String icon_reduce = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list.icon_reduce");
        iconReduceUrl = SkbApp.style.iconStr(icon_reduce);
        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list.noitem");
        String noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_products_list.noimg");
        emptyView = CommonUtil.getEmptyView(noitem);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, (float) 10), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initProductData();//初始化item数据
        // The adapter gets the products only when at least one matched; otherwise the empty view
        // built from the noitem text is shown instead.
        ShopCartAdapter adapter = new ShopCartAdapter(this, noimg);
        recyclerView.setAdapter(adapter);
        if (list_product.size() > 0) {
            adapter.addAll(list_product);
        } else {
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }
        tvPrice.setText(currency + getTotalPrice());
        tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View view, int position, int count) {
                // The count from the row is incremented, then written to both the stored cart and
                // the bean so that both agree before the totals are recomputed.
                count++;
                ShoppingcartUtil.getInstance().setcount(list_product.get(position).getNo(), count);
                list_product.get(position).count = count;
                adapter.notifyDataSetChanged();
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
            }
        });
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View view, int position, int count) {
                // Reduce stops at 1: for example count 2 becomes 1 and is saved, while count 1
                // does nothing, so the last unit can only go through delete.
                if (count != 1 && count > 0) {
                    count--;
                    ShoppingcartUtil.getInstance().setcount(list_product.get(position).getNo(), count);
                    list_product.get(position).count = count;
                    adapter.notifyDataSetChanged();
                    tvPrice.setText(currency + getTotalPrice());
                    tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                }
            }

        });
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position) {
                // The stored entry, list_product and the adapter's copy are removed at the same
                // position to keep the three aligned; the empty view appears once the last row
                // goes.
                ShoppingcartUtil.getInstance().delete(list_product.get(position).getNo());
                list_product.remove(position);
                adapter.remove(position);
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                if (list_product.size() == 0) {
                    recyclerView.setEmptyView(emptyView);
                    recyclerView.showEmpty();
                }
            }
        });
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Opens the product's own page by running the configured product command with the
                // product number wrapped by genParam.
                JSONObject param = genParam(list_product.get(position).getNo());
                String clickEventJson = CommonUtil.genClickEventJson(productUniteKey, param, "");
                Pdu.cmd.run(ShopCartActivity.this, productCmdType, clickEventJson);
            }
        });
    }

    //初始化商品数据
    private void initProductData() {
        // Cart entries whose number has no matching entry in p.store's products are skipped, so
        // list_product can be shorter than list; if p.store is absent, nothing is listed.
        JSONObject obj = Pdu.dp.getJsonObject("p.store");
        if (obj != null) {
            JSONObject productobj = obj.getJSONObject("products");
            for (int i = 0; i < list.size(); i++) {
                bean = new ProductListBean();
                JSONObject productJson = productobj.getJSONObject(list.get(i).no);
                if (productJson == null) continue;
                // Each matched product is mapped to a bean, which then receives the icon URLs, the
                // stored count and the page currency.
                bean  = JsonUtil.toJSONObject(productJson, ProductListBean.class);

                bean.addNum = iconAddUrl;
                bean.redeceNum = iconReduceUrl;
                bean.count = list.get(i).count;
                bean.currency = currency;
                list_product.add(bean);
            }
        }
    }

    //支付成功
    public void payment_success(Activity activity) {
        // The argument must be a ShopCartActivity; its unit key and close action are used to run
        // its close command.
        String clickEventJson = CommonUtil.genClickEventJson(((ShopCartActivity) activity).unit.unitKey, null, ((ShopCartActivity) activity).closeAction);
        Pdu.cmd.run(activity, ((ShopCartActivity) activity).closeCmdType, clickEventJson);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_right://关闭
                String clickEventJson = CommonUtil.genClickEventJson(unit.unitKey, null, closeAction);
                Pdu.cmd.run(this, closeCmdType, clickEventJson);
                // Applies slide_out_bottom as this screen leaves.
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.tv_buy://结算
                // Checkout runs only when the counts add up to at least one unit.
                if (getTotalCount() > 0)
                    buy();
                break;
        }
    }

    //结算
    private void buy() {
        // options is parsed again from the unit data each time, so products appended below do not
        // pile up over repeated taps; stored cart items are added after any products already
        // configured.
        options = JsonUtil.toJSONObject(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options"));
        JSONArray jsonArray = options.getJSONObject("constructParam").getJSONArray("products");
        List<CartBean> cartBeans = JsonUtil.toJSONArray(ShoppingcartUtil.getInstance().getitems().toJSONString(), CartBean.class);
        for (int i = 0; i < cartBeans.size(); i++) {
            jsonArray.add(cartBeans.get(i));
        }
        options.getJSONObject("constructParam").put("products", jsonArray);
        String clickEventJson = CommonUtil.genClickEventJson(unitKey, options, action);
        Pdu.cmd.run(this, buyCmdType, clickEventJson);
    }

    //获取总价格
    private String getTotalPrice() {
        // Sums amount × count over list_product in float and formats the result to two decimals;
        // for example "12.5"×2 plus "3"×1 gives 28.0, shown as "28.00". An amount that is not
        // numeric makes Float.parseFloat throw.
        float sum = 0;
        for (int i = 0; i < list_product.size(); i++) {
            sum += Float.parseFloat(list_product.get(i).getAmount()) * Float.parseFloat(String.valueOf(list_product.get(i).count));
        }
        return new DecimalFormat("0.00").format(sum);
    }

    //获取总数量
    private int getTotalCount() {
        // Counts units, not rows: rows with counts 2 and 3 give 5, which the buy button shows in
        // parentheses.
        int count = 0;
        for (int i = 0; i < list_product.size(); i++) {
            count += list_product.get(i).count;
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        // Back runs the close command with no unit key, not a plain finish, then plays the
        // slide-out animation.
        String clickEventJson = CommonUtil.genClickEventJson(null, null, closeAction);
        Pdu.cmd.run(this, closeCmdType, clickEventJson);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    //生成事件参数
    private JSONObject genParam(String id) {
        // Builds {"constructParam":{"no":id}} as the parameter for the product command.
        Map<String, Object> param = new HashMap<>();
        param.put("no", id);
        Map<String, Object> constructParam = new HashMap<>();
        constructParam.put("constructParam", new JSONObject(param));
        return new JSONObject(constructParam);
    }

    @Override
    public void reload(String msg) {

    }

}
