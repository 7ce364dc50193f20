package cn.net.normetor.welvinor.doctor.units.shop_productlist.model;

import java.util.List;

import cn.net.normetor.welvinor.doctor.model.IntroBean;

/**
 * 商品：p.store.products.<no>，以及列表、购物车显示用的字段
 */
public class ProductListBean {

    public String no;
    public String name;
    public String amount;
    public String amount_original;
    public String img;
    public List<String> pics;
    public String summary;
    public String keywords;
    public String coupon;
    public String prompt;
    public String referral_teacher;
    public String referral_content;
    public IntroBean intro;
    public List<PackageContentBean> package_content;

    // 显示用
    public String teacher;
    public String teacher_text;
    public String buyNums = "";
    public String buyLabel;
    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    public String addNum;
    public String redeceNum;
    public int count;

    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public String getImg() {
        return img;
    }

    public List<String> getPics() {
        return pics;
    }

    public String getSummary() {
        return summary;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public static class PackageContentBean {
        public String name;
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }
}
