/*
 * Feeds a ViewPager one image page per URL, loading each image with Glide and falling back to the
 * given drawable when a load fails. instantiateItem inflates a fresh page each time and
 * destroyItem removes it. The page view itself serves as the key object that ties the two
 * together.
 */
package cn.net.normetor.welvinor.doctor.units.shop_product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.net.normetor.welvinor.doctor.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Refers to the caller's list object, so its size at call time decides the page count.
     */
    List<String> imgs;
    Drawable drawable;

    public MyViewPagerAdapter(Context context, List<String> imgs, Drawable drawable) {
        this.mContext = context;
        this.imgs = imgs;
        this.drawable = drawable;
    }

    @Override
    public int getCount() {
        // Never returns 0: an empty list still yields one page, which instantiateItem fills with
        // an empty path.
        return imgs.size() == 0 ? 1 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison matches a view
        // to its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String img;
        //  获得从上级传过来的数据
        if (imgs.size() > 0) {
            img = imgs.get(position);
        } else {
            img = "";
        }
        //  获得自定义布局的View
        FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(
                R.layout.item_log_viewpager_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.log_image);
        // The drawable from the constructor is used only as Glide's error image.
        Glide.with(mContext).load(img).error(drawable).into(imageView);
        //  给布局的内部控件赋值，目前只有图片需要赋值
        ((ViewPager) container).addView(view);

        return view;

    }
}
