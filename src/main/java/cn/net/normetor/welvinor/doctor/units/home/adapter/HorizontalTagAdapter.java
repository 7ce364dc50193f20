/*
 * Shows home menu entries as fixed-width icon tiles in a RecyclerView. Each bind sets the tile's
 * width and label. It also loads the icon with Picasso from the address SkbApp.style builds out of
 * the entry's icon field, tinted with the theme colour. Tapping a tile reports its position to the
 * registered listener. setShowItems swaps in a new list and redraws every tile.
 */
package cn.net.normetor.welvinor.doctor.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.home.model.HomeMenuBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {
    private static final String TAG = "HorizontalTagAdapter";
    private LayoutInflater mInflater;

    private OnItemClickLitener mOnItemClickLitener;
    private int clickTemp = -1;
    /**
     * Fixed at construction from the screen width: a quarter of it normally, or width divided by
     * 4.5 when moreMenu is set; a 1080-pixel screen gives 270 or 240.
     */
    private final int itemWidth;
    private Activity activity;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private ArrayList<HomeMenuBean.MenusBean> items;

    public HorizontalTagAdapter(Context context, ArrayList<HomeMenuBean.MenusBean> items, boolean moreMenu) {
        // The context is cast to Activity, so callers must pass an Activity; it is later handed to
        // Picasso.
        this.activity = (Activity) context;
        this.items = items;
        mInflater = LayoutInflater.from(context);
        int screenWidth = ScreenUtils.getScreenWidth();
        if (moreMenu) {
            itemWidth = (int) (screenWidth / 4.5f);
        } else {
            itemWidth = screenWidth / 4;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        final HomeMenuBean.MenusBean menusBean = items.get(i);

        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height stays WRAP_CONTENT; only the width is forced to the precomputed itemWidth.
        linearLayoutParams.width = itemWidth;

        //设置item宽度
        viewHolder.ll_container.setLayoutParams(linearLayoutParams);

        String name = menusBean.name;
        final String icon = menusBean.icon;
        final String finalIcon = SkbApp.style.iconStr(icon);

        viewHolder.mTextView.setText(name);
        viewHolder.mTextView.setTextColor(Style.gray2);
        viewHolder.mTextView.setTextSize(SkbApp.style.fontsize(28, false));

        // Picasso delivers the bitmap to this Target asynchronously; the bitmap is turned into a
        // drawable and tinted with the theme colour before it replaces the image.
        Picasso.with(activity).load(finalIcon).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.img_item.setImageDrawable(tintDrawable);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Before the download finishes, the same address and colour are passed to
                // CommonUtil.bindImgWithColor for this image view.
                CommonUtil.bindImgWithColor(finalIcon, Style.themeA1, viewHolder.img_item);
            }
        });

        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured at bind time, so the listener gets the index the tile
                // had when it was last bound.
                mOnItemClickLitener.onItemClick(v, i);
            }
        });


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the caller's list object itself rather than a copy, then rebinds every tile.
     */
    public void setShowItems(ArrayList<HomeMenuBean.MenusBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Returns the same list object the adapter reads from.
     */
    public ArrayList<HomeMenuBean.MenusBean> getItems() {
        return items;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public LinearLayout ll_container;
        public ImageView img_item;

        /**
         * Looks up the three child views once per holder, so binding reuses them instead of
         * searching the view tree again.
         */
        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }


}
