package cn.net.normetor.welvinor.doctor.units.user_order_details.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Paste;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_order_details.adapter.DeliveryAdapter;
import cn.net.normetor.welvinor.doctor.units.user_order_details.adapter.ProductsAdapter;
import cn.net.normetor.welvinor.doctor.units.user_order_details.adapter.PromptAdapter;
import cn.net.normetor.welvinor.doctor.units.user_order_details.model.DeliveryBean;
import cn.net.normetor.welvinor.doctor.units.user_order_details.model.ProductsBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

/**
 * 订单详情：订单信息、收货地址、商品、物流、提示
 */
public class UserOrderDetailsActivity extends BaseActivity {

    private View contentView;
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_details;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        this.contentView = contentView;
        contentView.setBackgroundColor(Style.gray5);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        text(R.id.tv_topbar_title, null).setTextSize(SkbApp.style.fontsize(36, false));
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    private TextView text(int id, String value) {
        TextView tv = (TextView) contentView.findViewById(id);
        if (value != null) {
            tv.setText(value);
        }
        return tv;
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String result) {
        if (!isServer) {
            return; // 订单随服务器返回
        }
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        JSONObject order = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "rt.d.order"));
        topbarBtnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        text(R.id.tv_topbar_title, JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2,
                (ImageView) contentView.findViewById(R.id.iv_topbar_left));

        JSONObject info = data.getJSONObject("area_info");
        text(R.id.tv_no, info.getString("text_no") + "：" + order.getString("no"));
        text(R.id.tv_time, info.getString("text_time") + "：" + order.getString("time"));
        text(R.id.tv_status, order.getString("status")).setTextColor(Style.themeA1);
        text(R.id.tv_amount, info.getString("text_total") + "：" + info.getString("currency") + order.getString("amount"));

        JSONObject address = order.getJSONObject("address");
        contentView.findViewById(R.id.ll_address).setVisibility(address == null ? View.GONE : View.VISIBLE);
        if (address != null) {
            text(R.id.tv_address_label, JsonUtil.getJsonData(data, "area_address.label"));
            text(R.id.tv_consignee, address.getString("consignee") + "  " + address.getString("phone"));
            text(R.id.tv_address, address.getString("text").replace(",", "") + address.getString("address"));
        }

        text(R.id.tv_products_label, JsonUtil.getJsonData(data, "area_products.label"));
        List<ProductsBean> products = JsonUtil.toJSONArray(order.getString("products"), ProductsBean.class);
        list(R.id.rv_products).setAdapter(new ProductsAdapter(this, products, data.getString("area_products")));

        final List<DeliveryBean> delivery = JsonUtil.toJSONArray(order.getString("delivery"), DeliveryBean.class);
        contentView.findViewById(R.id.ll_delivery).setVisibility(delivery.isEmpty() ? View.GONE : View.VISIBLE);
        text(R.id.tv_delivery_label, JsonUtil.getJsonData(data, "area_delivery.label"));
        DeliveryAdapter deliveryAdapter = new DeliveryAdapter(this, delivery, data.getString("area_delivery"));
        deliveryAdapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                new Paste(UserOrderDetailsActivity.this).open(delivery.get(position).logistics_order);
            }
        });
        list(R.id.rv_delivery).setAdapter(deliveryAdapter);

        JSONArray prompt = order.getJSONArray("prompt");
        contentView.findViewById(R.id.ll_prompt).setVisibility(prompt == null || prompt.isEmpty() ? View.GONE : View.VISIBLE);
        text(R.id.tv_prompt_label, JsonUtil.getJsonData(data, "area_prompt.label"));
        list(R.id.rv_prompt).setAdapter(new PromptAdapter(this, prompt));
    }

    private RecyclerView list(int id) {
        RecyclerView rv = (RecyclerView) contentView.findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        return rv;
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }
}
