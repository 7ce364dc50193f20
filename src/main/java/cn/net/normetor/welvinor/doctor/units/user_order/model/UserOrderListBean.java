package cn.net.normetor.welvinor.doctor.units.user_order.model;

import java.util.List;

/**
 * 订单列表的一项
 */
public class UserOrderListBean {
    public String no;
    public String time;
    public String status;
    public String amount;
    public List<ProductsBean> products;

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        public String img;
        public String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
