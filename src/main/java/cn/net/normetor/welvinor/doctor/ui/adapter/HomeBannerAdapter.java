/*
 * Feeds a looping banner pager with one full-size image page per banner bean, loading each bean's
 * img with an image library. The constructor keeps the caller's list by reference. getRealCount
 * reports its size, and setNewDatas swaps it for another list and asks the pager to refresh.
 */
package cn.net.normetor.welvinor.doctor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.normetor.welvinor.doctor.model.ADBannerBean;
import cn.net.normetor.welvinor.doctor.widgets.banner.RollPagerView;
import cn.net.normetor.welvinor.doctor.widgets.banner.adapter.LoopPagerAdapter;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter(RollPagerView rollPagerView, List<ADBannerBean> datas, Activity activity) {
        super(rollPagerView);
        bannerDatas = datas;
        this.activity = activity;
    }

    /**
     * Builds a new ImageView on every call, with no view reuse. MATCH_PARENT on both axes fills
     * the page, and CENTER_CROP covers it by cropping what overflows. position indexes bannerDatas
     * directly, so it must stay below getRealCount.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView  = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (bannerDatas.get(position).img.equals("")){
            Glide.with(activity).load(bannerDatas.get(position).img).into(imageView);
        } else {
            Picasso.with(activity).load(bannerDatas.get(position).img).into(imageView);
        }

        return imageView;
    }

    @Override
    public int getRealCount() {
        return bannerDatas.size();
    }

    /**
     * Empties the old list object in place before repointing the field, so any other holder of
     * that list sees it cleared.
     */
    public void setNewDatas(List<ADBannerBean> datas) {
        bannerDatas.clear();
        bannerDatas = datas;
        notifyDataSetChanged();
    }
}
