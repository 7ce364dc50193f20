/*
 * Shows an ad banner above a product list with add and remove cart buttons, inside a parent
 * ShopProductFragment. onCreate reads three string arguments. onCreateView binds views and builds
 * the banner from "p.advertising.productlist_banner". onActivityCreated takes the parent, reads
 * list texts and icons, and loads a placeholder image; only that image callback creates the
 * adapter and calls initData, which builds rows from "p.store.products" in arrangement order. Cart
 * totals live in the ShoppingcartUtil singleton and are shown on the parent's tvCarNum badge,
 * which is refreshed on resume and when the fragment becomes visible.
 */
package cn.net.normetor.welvinor.doctor.units.shop_productlist.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.ADBannerBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseFragment;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_productlist.model.ProductListBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ShoppingcartUtil;
import cn.net.normetor.welvinor.doctor.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductListFragment extends BaseFragment {
    // 购物车数量
    private int carNum = 0;
    /**
     * Unit JSON text from ARG_PARAM1; initRecyclerView reads list texts, icons and the click
     * command from it by dotted paths.
     */
    private String pb_unitData;
    /**
     * Command type and unit key run when a product row is tapped; both are filled in
     * initRecyclerView.
     */
    private String productCmdType;
    private String productUniteKey;
    private String noImg;

    // 广告数据的标签键
    private String tagsId;
    /**
     * Argument keys: param1 holds the unit JSON, param2 a JSON array of product keys giving row
     * order, and param3 the key selecting the banner's ad array.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private View view;
    private ProductListAdapter listAdapter;
    /**
     * Scratch bean reassigned on each pass of initData's loop.
     */
    private ProductListBean bean;
    /**
     * Created in onActivityCreated, it stays null before that. Its order matches the adapter's
     * rows, so click positions index straight into it.
     */
    private List<ProductListBean> list;
    /**
     * The parent fragment; it supplies tvCarNum and the per-product counts in list_nums.
     */
    ShopProductFragment fragment;
    /**
     * Set to 3 and not reassigned in this class, so onResume's check passes.
     */
    private int currIndex = 3;
    BGABanner homebanner;

    EasyRecyclerView recyclerView;
    LinearLayout llView;
    MyScrollView myscroll;
    private String add_shoppingcart;
    private String added_shoppingcart;

    private String currency;
    private String buy_text;
    private String teacher_text;
    private String noitem;
    private String p_arrange;
    private String text_added;
    private String text_delete;

    /**
     * Host activity, stored in onAttach before any view code runs; banner sizing, image loading,
     * layout managers and commands all use it.
     */
    private Activity activity;

    public ShopProductListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three strings into the arguments Bundle so they survive recreation; onCreate reads
     * them back under the same keys.
     */
    public static ShopProductListFragment newInstance(String param1, String param2, String param3) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the badge whenever the fragment becomes visible. This may fire before
        // onActivityCreated, when list is still null, and refreshCarNum then does nothing.
        if (getUserVisibleHint()) {
            refreshCarNum();
        }
    }

    /**
     * 刷新购物车数量
     */
    private void refreshCarNum() {
        // A non-empty list means initData has already run, so listAdapter and fragment are set;
        // before that, this check skips all UI work.
        if (list != null && list.size() > 0) {
            // Rebinds the rows so they show counts changed elsewhere, for example on another page.
            listAdapter.notifyDataSetChanged();
            carNum = ShoppingcartUtil.getInstance().gettotalcount();
            // A total of 0 hides the badge rather than showing "0".
            if (carNum == 0) {
                fragment.tvCarNum.setVisibility(View.GONE);
            } else {
                fragment.tvCarNum.setText(String.valueOf(carNum));
                fragment.tvCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currIndex == 3) {
            refreshCarNum();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, and all three fields stay null.
        if (getArguments() != null) {
            pb_unitData = getArguments().getString(ARG_PARAM1);
            p_arrange = getArguments().getString(ARG_PARAM2);
            tagsId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shop_product_list, null);
        // Views are null until bound here, so binding must come before initView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化View组件
     */
    private void initView() {
        llView.setBackgroundColor(Style.gray5);
        initBanner();
        myscroll.smoothScrollTo(0, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created here, after the views exist, so cart refreshes before this point are
        // no-ops.
        list = new ArrayList<>();
        // getParentFragment is cast directly, so this fragment has to be nested in a
        // ShopProductFragment.
        fragment = (ShopProductFragment) getParentFragment();
        initRecyclerView();
        myscroll.smoothScrollTo(0, 1);
    }

    /**
     * banner广告加载
     */
    private void initBanner() {
        // If the provider has no banner entry, the banner view keeps its layout defaults and
        // nothing is loaded.
        JSONObject banner = Pdu.dp.getJsonObject("p.advertising.productlist_banner");
        List<String> imgs;
        final List<ADBannerBean> finalBannerDatas = new ArrayList<>();
        List<String> tips;
        if (banner != null) {
            JSONObject config = banner.getJSONObject("config");
            // Aspect ratio of the configured ad size. For example, width 750 and height 300 give
            // 2.5, so on a 1080-pixel-wide screen the banner height becomes 432. Integer values
            // are made float first to avoid integer division.
            float ratio = config.getIntValue("width") * 1F / config.getIntValue("height");
            float bannerHeight = activity.getWindowManager().getDefaultDisplay().getWidth() / ratio;
            // The new height is applied by a Runnable posted to the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                    layoutParams.height = (int) bannerHeight;
                    homebanner.setLayoutParams(layoutParams);
                }
            });
            // An empty "datas" object ends here, after the height has been set but before any ad
            // is read.
            if (TextUtils.isEmpty(banner.getJSONObject("datas").toString()))
                return;
            // tagsId picks which ad array under "datas" this list shows; a missing key gives null
            // and leaves the banner list empty.
            JSONArray datas = banner.getJSONObject("datas").getJSONArray(tagsId);
            ADBannerBean element;
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    element = JsonUtil.toJSONObject(datas.getJSONObject(i), ADBannerBean.class);
                    finalBannerDatas.add(element);
                }
            }

            // With at least one ad the banner is shown and filled; otherwise it is hidden.
            if (finalBannerDatas.size() > 0) {
                imgs = new ArrayList<>();
                for (int i = 0; i < finalBannerDatas.size(); i++) {
                    imgs.add(finalBannerDatas.get(i).img);
                }
                tips = Arrays.asList("", "", "");
                homebanner.setVisibility(View.VISIBLE);
                homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int position) {
                        Picasso.with(activity).load(url).into(itemView);
                    }
                });
                // Auto-play is on only with two or more images; a single ad stays still.
                homebanner.setAutoPlayAble(imgs.size() > 1);
                homebanner.setData(imgs, tips);
                homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        // Click positions match finalBannerDatas because imgs was built from it in
                        // the same order.
                        ADBannerBean bannerBean = finalBannerDatas.get(position);
                        // An ad without click data does nothing when tapped.
                        if (bannerBean.click != null) {
                            String cmdType = bannerBean.click.cmdType;
                            String uniKey = bannerBean.click.param.unitKey;
                            String jump = bannerBean.click.param.action;
                            String params = CommonUtil.genClickEventJson(uniKey, bannerBean.click.param.options, jump);
                            Pdu.cmd.run(activity, cmdType, params);
                        }
                    }
                });

            } else {
                homebanner.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置产品列表
     */
    private void initRecyclerView() {
        JSONObject pb_data = JsonUtil.toJSONObject(pb_unitData);
        noitem = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.noitem");
        teacher_text = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.referral_teacher_text");
        currency = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.currency");
        buy_text = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.buy_text");
        text_added = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.btn.text_delete");

        add_shoppingcart = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        productCmdType = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        noImg = JsonUtil.getJsonData(pb_data, "data.pages.main.area_products_list.noimg");
        // The "noimg" icon is loaded as a bitmap and handed to the adapter as its image drawable.
        String url = SkbApp.style.iconStr(noImg);
        // The adapter and the data exist only after this callback fires, so listAdapter is null
        // until Glide finishes or fails.
        Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new ProductListAdapter(activity, drawable);
                recyclerView.setAdapter(listAdapter);
                initData();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure the same setup runs, using Glide's error drawable in place of the
                // loaded bitmap.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new ProductListAdapter(activity, errorDrawable);
                recyclerView.setAdapter(listAdapter);
                initData();
            }
        });

    }

    /**
     * 加载产品列表数据
     */
    private void initData() {
        // Cleared first so that a repeated call does not duplicate rows.
        list.clear();
        JSONObject pb_data_products = Pdu.dp.getJsonObject("p.store.products");
        // The arrangement is an array of product keys such as ["p1","p2"]; rows follow this order,
        // and keys missing from the store are dropped.
        JSONArray jsonArray_arrange = JsonUtil.toJSONArray(p_arrange);

        for (int i = 0; i < jsonArray_arrange.size(); i++) {
            if (jsonArray_arrange == null) {
                continue;
            }
            bean = new ProductListBean();
            // With no product store, every key is skipped, the list stays empty and the "noitem"
            // view is shown.
            if (pb_data_products == null) {
                continue;
            }
            String temp = jsonArray_arrange.getString(i);
            JSONObject json_bean = pb_data_products.getJSONObject(jsonArray_arrange.getString(i));
            if (json_bean != null) {
                bean = JsonUtil.toJSONObject(json_bean, ProductListBean.class);

                JSONObject teacher = Pdu.dp.getJsonObject("p.teacher");
                if (teacher != null) {
                    // The product's referral teacher id is looked up under "p.teacher"; its "name"
                    // becomes the row's teacher text.
                    JSONObject jsonTeacher = teacher.getJSONObject(bean.getReferral_teacher());
                    if (jsonTeacher != null) {
                        bean.teacher = jsonTeacher.getString("name");
                    }
                }

                // 加载产品对应的购买数量
                for (int j = 0; j < fragment.list_nums.size(); j++) {
                    if (fragment.list_nums.get(j).key.equals(temp)) {
                        bean.buyNums = fragment.list_nums.get(j).value;
                    }
                }
                // Shared icons and labels are copied onto each bean so the adapter can render
                // every row from its bean alone.
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                bean.buyLabel = buy_text;
                bean.teacher_text = teacher_text;
                list.add(bean);
            } else {
                continue;
            }
        }

        // Replaces the adapter's contents with the freshly built list.
        listAdapter.clear();
        listAdapter.addAll(list);

        if (list.size() == 0) {
            View emptyView = CommonUtil.getEmptyView(noitem);
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }

        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the product with params built as {"constructParam":{"no":<product no>}}
                // under productUniteKey.
                JSONObject param = genParam(list.get(position).getNo());
                String params = CommonUtil.genClickEventJson(productUniteKey, param, "");
                Pdu.cmd.run(activity, productCmdType, params);
            }
        });

        // 列表加减数量
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View v, int position, boolean isAdd) {
                if (isAdd) {
                    // 添加购物车
                    int sum = ShoppingcartUtil.getInstance().add(list.get(position).getNo());
                    if (fragment.tvCarNum.getVisibility() == View.GONE) {
                        fragment.tvCarNum.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCarNum.setText(String.valueOf(sum));
                    Animation animation = AnimationUtils.loadAnimation(activity,
                            R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(animation);
                    Alert.open(text_added);
                } else {
                    // 从购物车中删除
                    int sum = ShoppingcartUtil.getInstance().delete(list.get(position).getNo());
                    if (sum == 0) {
                        fragment.tvCarNum.setVisibility(View.GONE);
                    } else {
                        fragment.tvCarNum.setText(String.valueOf(sum));
                    }
                    Animation animation = AnimationUtils.loadAnimation(activity,
                            R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(animation);
                    Alert.open(text_delete);
                }

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast directly, so the host must be an Activity.
        activity = (Activity) context;
    }

    /**
     * 产品跳转参数
     *
     * @param no 产品ID
     * @return json对象
     */
    private JSONObject genParam(String no) {
        // Wraps the product number as {"constructParam":{"no":no}} for the product click command.
        Map<String, Object> param = new HashMap<>();
        param.put("no", no);
        JSONObject constructParam = new JSONObject();
        constructParam.put("constructParam", new JSONObject(param));
        return constructParam;
    }


}
