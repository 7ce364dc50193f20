/*
 * Shows one product's detail page. initData finds the product in the shared store by the "no" in
 * the unit's construct parameter. doBusiness closes the page with a toast when the product is
 * missing, and otherwise requests unit data. onConstructUnitData then reads that configuration
 * into string fields (getUnitData), fills the views (bindData) and builds the picture pager;
 * getUnitData must come first because the other two read its fields, and it in turn reads
 * teacherObj from initData. The cart badge and join button follow the ShoppingcartUtil singleton,
 * and every button dispatches a configured command through Pdu.cmd.run.
 */
package cn.net.normetor.welvinor.doctor.units.shop_product.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.CartBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.utils.URLActionWebView;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.shop_product.adapter.ComboListAdapter;
import cn.net.normetor.welvinor.doctor.units.shop_product.adapter.MyViewPagerAdapter;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 商品详情
 */

public class ShopProductActivity extends BaseActivity {

    /**
     * The view fields below are injected by ButterKnife.bind in initView and stay null until then,
     * which is why init, which styles them, is called only after that bind.
     */
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    /**
     * Cart badge showing the total item count from ShoppingcartUtil; it is GONE when the count is
     * 0, and joinCart and the recommendation cart listener treat GONE as the cue to show it again.
     */
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    /**
     * Holds the banner ViewPager of product pictures; its adapter is set asynchronously in
     * initViewPager once the placeholder image load finishes or fails.
     */
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    /**
     * Page indicator in the form "current/total", e.g. "2/5" after page index 1 of five pictures
     * is selected.
     */
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    /**
     * Shows the product introduction either as inline HTML or as a loaded URL, chosen by the intro
     * model in bindData.
     */
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * Join-cart button whose text doubles as its state: joinCart acts only while the text equals
     * join_add.
     */
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * Bottom bar layout, painted white in init.
     */
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    /**
     * The icon fields below hold raw configuration values; each is turned into a usable image
     * string with SkbApp.style.iconStr only where it is used.
     */
    private String iconBack;
    private String iconCart;
    private String iconCoupon;
    /**
     * Command shared by the top-bar left button, onBackPressed and payment_success.
     */
    private String btnLeftCmdType;
    private String btnRightCmdType;
    private String btnRightParam;
    private String iconNoImg;
    private String iconListNoimg;
    private String productCmdType;
    /**
     * unitKey passed to genClickEventJson when a recommended product is opened.
     */
    private String productUniteKey;
    /**
     * Prefix glued directly before every price, e.g. prefix "¥" and amount "19.9" show as "¥19.9".
     */
    private String currency;
    private String iconPrompt;
    private String iconPromptBg;
    private String coupon;
    private String combo;
    private String comboHeji;
    private String comboTocan;
    private String area_introduce;
    private String referral_teacher_text;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String iconMarkLeft;
    private String iconMarkRight;
    private String iconReferralTeacher;
    private String teacherName, teacherTitle, teacherIv;
    private String join_add;
    private String join_added;
    private String buy_label;
    private String buyCmdType;
    private String unitKey;
    /**
     * action and options form the buy command's payload; getUnitData appends this product to
     * options' constructParam.products.
     */
    private String action;
    private JSONObject options;
    private ProductListAdapter listAdapter;
    /**
     * Placeholder drawable shared by the picture pager and the recommendation list; both
     * image-load callbacks overwrite it, so it holds whichever placeholder loaded last and is null
     * until one load succeeds.
     */
    private Drawable NoImgDrawable;
    /**
     * Maximum number of recommendations, kept as text and parsed with Integer.parseInt in
     * initProductRelevant; non-numeric text throws NumberFormatException there.
     */
    private String maxList;
    /**
     * Product number from the construct parameter; it keys the lookup in p.store.products and goes
     * into the share URL.
     */
    private String no;

    /**
     * Current product; null means the lookup in initData failed, which doBusiness turns into a
     * toast and finish.
     */
    private ProductListBean bean;
    private JSONObject pJsonObject;
    private JSONObject productObj;
    /**
     * Teacher table from p.teacher, loaded only when the product names a referral teacher; being
     * non-null is what makes getUnitData read teacher details and bindData show the teacher block.
     */
    private JSONObject teacherObj;
    /**
     * Every product from store.products as beans; list_products_result holds the filtered
     * recommendations, and the list adapter's positions index into it.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    private String add_label;
    private String added_label;
    /**
     * Font sizes from SkbApp.style.fontsize for design sizes 32, 30, 24 and 22; assigned in
     * initView before init applies them.
     */
    private int sp32, sp30, sp24,sp22;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads "no" from the unit's construct parameter JSON and uses it as the key into the
        // product map below.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        productObj = Pdu.dp.getJsonObject("p.store.products");
        // A missing key leaves bean null; doBusiness checks that and closes the page.
        if (productObj.getJSONObject(no) != null) {
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // An empty referral teacher id leaves teacherObj null, so the teacher block stays
            // hidden.
            if (!bean.getReferral_teacher().equals("")) {
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the view fields against the inflated content view; every later view access depends
        // on it.
        ButterKnife.bind(this, contentView);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        init();
    }

    @Override
    public void doBusiness() {
        // With no product nothing can be shown, so the page reports that the product does not
        // exist and closes instead of requesting unit data.
        if (bean == null) {
            Toast.makeText(this, "该商品不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String param, boolean success, String msg) {
        // Order matters: getUnitData fills the labels, icons and commands that bindData and
        // initViewPager read.
        JSONObject jsonObject = JsonUtil.toJSONObject(param);
        getUnitData(jsonObject);
        bindData();
        initViewPager();//轮播图
    }

    /**
     * 轮播图
     */
    private void initViewPager() {
        // The adapter is created inside the image callbacks so it gets the placeholder drawable;
        // on success NoImgDrawable is set first, and on failure the current NoImgDrawable is
        // passed as it is.
        String noimg = SkbApp.style.iconStr(iconNoImg);
        Glide.with(this).load(noimg).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }
        });
        // Starts the indicator at the first page; onPageSelected below rewrites it from the
        // selected position.
        tvIndex.setText("1/" + bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, so page 0 of 4 pictures reads "1/4".
                tvIndex.setText((position + 1) + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void reload(String param) {
        // 购物车有商品时显示数量
        int totalPrdCount = ShoppingcartUtil.getInstance().gettotalcount();
        // When the page is shown again, refreshes the badge from the cart. If this product is no
        // longer in the cart, the join button returns to its add state so joinCart accepts taps
        // again; an empty cart always resets it.
        if (totalPrdCount != 0) {
            tvCarNum.setText(String.valueOf(totalPrdCount));
            tvCarNum.setVisibility(View.VISIBLE);
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo())==0){
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * Runs the top-bar left command for the given activity, which must be a ShopProductActivity or
     * the cast throws ClassCastException.
     */
    public void payment_success(final Activity activity) {
        ShopProductActivity activity1 = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, activity1.btnLeftCmdType, null);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_share, R.id.tv_join_cart, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The clickable top-bar containers run their configured commands; the right one
                // also passes its configured param.
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;
            case R.id.ll_share: { //分享商品
                // Nothing happens when no share_product configuration exists.
                JSONObject share_info = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_info != null) {
                    // "[title]" in the configured title is replaced by the shown product name,
                    // e.g. "Buy [title] now" with name "Tea" becomes "Buy Tea now".
                    String title = share_info.getString("title").replace("[title]", tvGoodsName.getText().toString());
                    JSONObject options = new JSONObject();
                    options.put("title", title);
                    options.put("description", share_info.getString("content"));
                    options.put("thumbUrl", share_info.getString("img"));
                    // The share URL is built from the configured url and this product's number.
                    options.put("shareUrl", CommonUtil.spellShareUrl(this, share_info.getString("url"), no));
                    JSONObject param = new JSONObject();
                    param.put("widget", "share_page");
                    param.put("options", options);
                    // The share page opens through the openWidget command with a body of the form
                    // {"widget":"share_page","options":{...}}.
                    Pdu.cmd.run(this, "openWidget", param.toJSONString());
                }
                break;
            }
            case R.id.tv_join_cart:
                joinCart();
                break;
            case R.id.tv_buy: {
                // The buy command gets unitKey, the options prepared in getUnitData (this product
                // appended at count 1) and action.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, param);
                break;
            }
        }
    }

    /**
     * 加入购物车事件
     */
    private void joinCart() {
        // The button text is the state: once it reads join_added, further taps do nothing until
        // reload or bindData sets join_add again.
        if (tvJoinCart.getText().toString().equals(join_add)) {
            // add returns the new cart total, which goes straight into the badge.
            int totalPrdCount = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE){
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(totalPrdCount));
            //动画效果
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            // add_label holds the configured text_added message.
            Alert.open(add_label);
            tvJoinCart.setText(join_added);
            // Switches to the added state; this path paints it Style.gray3.
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }

    private void bindData() {
        // Everything bound here comes from fields filled by getUnitData, so this must run after
        // it.
        String back = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(back, Style.gray2, ivTopbarLeft);
        String cart = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(cart, Style.gray2, ivTopbarRight);

        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());
        tvIntro.setText(bean.getSummary());
        tvPrice.setText(currency + bean.getAmount());
        // The original price is set only when present.
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }
        String coupon = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is shown only when the coupon flag is exactly "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(coupon, Style.themeA1, ivCoupon);
            tvCoupon.setText(this.coupon);
        }
        // The prompt block is shown only for a non-empty prompt; iconPrompt and iconPromptBg are
        // overwritten with their resolved values here.
        if (bean.prompt != null && !bean.prompt.equals("")) {
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);
            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);
            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            // The background is applied asynchronously once Glide delivers the bitmap, using the
            // application context.
            Glide.with(SkbApp.getmContext()).load(iconPromptBg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }
        // A non-null teacherObj from initData decides whether the teacher block shows; name, title
        // and portrait come from getUnitData.
        if (teacherObj != null) {
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);
            Glide.with(this).load(teacherIv).error(NoImgDrawable).into(ivCommend);
            String markLeft = SkbApp.style.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(markLeft, Style.gray4, ivMarkLeft);
            String markRight = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(markRight, Style.gray4, ivMarkRight);
            String referralTeacher = SkbApp.style.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(referralTeacher, Style.themeA1, ivTuijian);
            tvTeacherCommend.setText(bean.getReferral_content());
        }
        // The package block is shown only when the product has package items.
        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter listAdapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(listAdapter);
            listAdapter.addAll(bean.getPackage_content());
            // Sums each item's amount as a float for the combined original price, e.g. "12.5" and
            // "7" give 19.5, shown as "19.50"; a non-numeric amount throws NumberFormatException.
            float allOldPrice = 0;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                float oldPrice = Float.parseFloat(bean.getPackage_content().get(i).getAmount());
                allOldPrice += oldPrice;
            }
            DecimalFormat df = new DecimalFormat("0.00");
            String oldPrice = df.format(allOldPrice);
            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + oldPrice);
            // The package price shown is the product's own amount.
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());
        }
        tvIntroduction.setText(area_introduce);
        // Model "html" renders inline HTML with no base URL and "url" loads the address; any other
        // model leaves the web view untouched.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);
        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }
        String text = referral_teacher_text;
        tvGoodsRecommend.setText(text);
        // initProductRelevant also relies on labels and icons from getUnitData.
        initProductRelevant();
        tvBuy.setText(buy_label);
        // The button starts in the add state only if this product is not yet in the cart; the
        // added state here is painted Style.gray2.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo())==0){
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }else{
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }
    }

    /**
     * 相关推荐商品，从数据仓库里找同类型商品
     */
    private void initProductRelevant() {
        // The icons are resolved into the same fields, so every bean below receives the resolved
        // strings.
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        // Re-reads the product map as text and parses it with org.json, a separate library from
        // the fastjson used elsewhere, whose JSONException is caught below.
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(products);
            Iterator iterator = jsonObject.keys();
            // Each map entry becomes a bean decorated with the cart icons and currency.
            while (iterator.hasNext()) {
                Object key = iterator.next();
                String data = jsonObject.getString((String) key);
                ProductListBean listBean = JsonUtil.toJSONObject(data, ProductListBean.class);
                listBean.add_shoppingcart = add_shoppingcart;
                listBean.added_shoppingcart = added_shoppingcart;
                listBean.currency = currency;
                list_products.add(listBean);
            }
            // The result list starts empty on each call.
            list_products_result.clear();
            //商品标题相似 || 关键字相同
            for (int i = 0; i < list_products.size(); i++) {
                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));
                    }
                }
                // Stops once the result count equals max, e.g. max "3" ends the loop right after
                // the third match.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }
            // The recommendation block is shown only when something matched.
            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));
                String noimg = SkbApp.style.iconStr(iconListNoimg);
                // The adapter is built inside the placeholder load callback so it receives the
                // list placeholder, which also replaces the shared NoImgDrawable.
                Glide.with(this).load(noimg).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);
                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Opens the tapped product: genParam wraps its number as
                                // {"constructParam":{"no":...}}, and the click JSON uses
                                // productUniteKey with an empty action.
                                JSONObject param = genParam(list_products_result.get(position).getNo());
                                //生成参数结构
                                String json = CommonUtil.genClickEventJson(productUniteKey, param, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, json);
                            }
                        });
                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean isAdd) {
                                // isAdd comes from the adapter's cart button; add and delete both
                                // return the new cart total.
                                if (isAdd) {
                                    int totalPrdCount = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE){
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(totalPrdCount));
                                    //动画效果
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(add_label);
                                } else {
                                    int totalPrdCount = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    // A total of 0 hides the badge instead of showing "0".
                                    if (totalPrdCount == 0) {
                                        tvCarNum.setVisibility(View.GONE);
                                    } else {
                                        tvCarNum.setText(String.valueOf(totalPrdCount));
                                    }
                                    //动画效果
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    // added_label holds the configured text_delete message.
                                    Alert.open(added_label);
                                }
                            }
                        });
                    }
                });
            }
        } catch (JSONException e) {
            // On a parse failure only the stack trace is printed and no recommendations are bound.
            e.printStackTrace();
        }
    }

    private void getUnitData(JSONObject jsonObject) {
        // Copies labels, icons and commands from the unit data into fields by dotted path;
        // bindData, initViewPager and initProductRelevant read them afterwards.
        btnLeftCmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.icon");
        iconNoImg = JsonUtil.getJsonData(jsonObject, "data.area_img.noimg");

        iconListNoimg = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.cmd_product_click.param.unitKey");
        currency = JsonUtil.getJsonData(jsonObject, "data.area_info.currency");
        iconPrompt = JsonUtil.getJsonData(jsonObject, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(jsonObject, "data.area_info.prompt.icon_backgroud");
        iconCoupon = JsonUtil.getJsonData(jsonObject, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(jsonObject, "data.area_info.tags.coupon.label");
        String StringJson = JsonUtil.getJsonData(jsonObject, "data.area_info.btn_share.icon");
        // The share icon is bound right here rather than in bindData.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(StringJson), Style.gray2, ivShare);
        combo = JsonUtil.getJsonData(jsonObject, "data.area_products.label");
        comboHeji = JsonUtil.getJsonData(jsonObject, "data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(jsonObject, "data.area_products.text2");
        area_introduce = JsonUtil.getJsonData(jsonObject, "data.area_introduce.label");
        maxList = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.label");
        // These two icon keys are resolved later, in initProductRelevant.
        add_shoppingcart = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.icon_added");
        // add_label takes text_added, shown after adding, and added_label takes text_delete, shown
        // after removing.
        add_label = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.text_delete");
        iconMarkLeft = JsonUtil.getJsonData(jsonObject, "data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(jsonObject, "data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(jsonObject, "data.area_referral_teacher.icon_referral_teacher");
        // Teacher details are looked up by the product's referral teacher id; teacherObj is
        // non-null only when initData found that id non-empty.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }
        join_add = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_left.label_added");
        buy_label = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");
        // When the buy payload exists, its constructParam.products array must exist; this product
        // is appended with count 1 so the buy command carries it.
        options = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_right.cmd_click.param.options"));
        if (options != null){
            JSONArray array = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean entity = new CartBean();
            entity.count = 1;
            entity.no = bean.getNo();
            array.add(entity);
            options.getJSONObject("constructParam").put("products", array);
        }
    }

    private void init() {
        // Applies theme colours and the sp sizes set in initView; it runs after the bind, so every
        // styled view exists.
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);
        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);
        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        // setFlags replaces the paint's flags with only strike-through, crossing out the original
        // price.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);
        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);
        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);
        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);
        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);
        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvComboPrice.setTextColor(Style.themeA1);
        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);
        // These later settings override the gray2 colour and sp24 size set on tvGoodsRecommend
        // above.
        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);
        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);
        // Initial badge state follows the same rule as reload: shown with the total when non-zero,
        // GONE otherwise.
        int totalPrdCount = ShoppingcartUtil.getInstance().gettotalcount();
        if (totalPrdCount != 0) {
            tvCarNum.setText(String.valueOf(totalPrdCount));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the activity's own window as well; initView binds again against the
        // content view.
        ButterKnife.bind(this);
    }

    /**
     * Builds {"constructParam":{"no":no}} for opening another product page through the product
     * command.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject obj2 = new JSONObject();
        obj2.put("constructParam", new JSONObject(map));
        return obj2;
    }

    @Override
    public void onBackPressed() {
        // Back runs the top-bar left command instead of calling super, so the page closes only if
        // that command closes it.
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
