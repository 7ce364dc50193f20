/*
 * Shows a bottom-anchored share sheet: a grid of six targets whose taps either hand a web link to
 * the UMeng share SDK or copy the link with Paste. setDes must supply title, description,
 * thumbnail and link before a tap, because the click handler reads those fields at that moment. A
 * grid position indexes MyAdapter's names and icons and also shareType, so the three arrays must
 * stay in the same order and length. open turns a platform code into a SHARE_MEDIA and builds the
 * UMWeb payload.
 */
package cn.net.normetor.welvinor.doctor.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Paste;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class BottomShareDialog extends Dialog {
    /**
     * Kept as an Activity because ShareAction and Paste are built from it, and the adapter
     * inflates its rows with it.
     */
    private Activity context;
    private TextView cancle;
    private GridView gridview;
    String title;
    String description;
    String thumbUrl;
    String shareUrl;

    public BottomShareDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public BottomShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // requestWindowFeature must run before setContentView, which happens later in onCreate.
        // Only this constructor sets no-title, bottom gravity and the animation; the one-argument
        // constructor leaves the default window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // 0xFFFFFF has a zero alpha byte, so the window background is fully transparent and only
        // the layout draws.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.setting_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_share);
        initView();
    }

    /**
     * Values are only stored, not checked; a null link reaches UMWeb or Paste unchanged.
     */
    public void setDes(String title,String description,String thumbUrl,String shareUrl) {
        this.title = title;
        this.description = description;
        this.thumbUrl = thumbUrl;
        this.shareUrl = shareUrl;
    }

    private void initView() {
        cancle = (TextView) findViewById(R.id.cancel);
        gridview = (GridView) findViewById(R.id.grid_view);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MyAdapter adapter = new MyAdapter(context);
        gridview.setAdapter(adapter);
        //点击事件
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The dialog closes first, while the fields it holds stay readable for the share
                // or copy that follows.
                dismiss();
               // Example: tapping position 0 reads shareType[0] = 1, which open maps to WEIXIN;
               // position 5 reads 9, which copies shareUrl instead of sharing.
               if(shareType[position]!=9){
                   open(shareType[position],title,description,thumbUrl,shareUrl);
               }else{
                   //复制链接
                   new Paste(context).open(shareUrl);
               }
            }
        });
    }

    // url 分享链接
    // title标题
    // description描述
    // platform  分享类型
    // thumbUrl 缩略图
    int[] shareType = {1, 2, 4, 5, 0,9};

    /**
     * Public entry point: any code outside 0–5, including 9, leaves mType null, shows an alert and
     * returns. Code 3 can be reached only by a direct call, since shareType does not contain it.
     */
    public void open(int platform,String title,String description,String thumbUrl,String shareUrl) {

        SHARE_MEDIA mType = null;
        switch (platform) {
            case 0:
                mType = SHARE_MEDIA.SINA;
                break;
            case 1:
                mType = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                mType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                mType = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                mType = SHARE_MEDIA.QQ;
                break;
            case 5:
                mType = SHARE_MEDIA.QZONE;
                break;
        }
        if (mType == null) {
            Alert.open("不存在该分享类型");
            return;
        } else {
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle(title);
            // The thumbnail is built with the application context, while the share itself runs
            // from the Activity.
            web.setThumb(new UMImage(context.getApplicationContext(), thumbUrl));  //缩略图
            web.setDescription(description);//描述
            new ShareAction(context).setPlatform(mType)
                    .setCallback(umShareListener)
                    .withMedia(web)
                    .share();
        }
    }

    /**
     * Static, so every dialog shares this one listener; it reports each share stage through
     * Alert.open and logs the error cause.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Alert.open("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Alert.open("成功了");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Alert.open("失败");
            Log.e("TAG", "onError: "+t.toString() );

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Alert.open("取消了");

        }
    };

    /**
     * 自定义dialog中的gridView的适配器
     *
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so it holds only the last bound row and carries no
         * state between rows.
         */
        ViewHolder holder;
        /**
         * names[i] and icons[i] describe grid cell i and must line up with shareType[i] in the
         * enclosing dialog.
         */
        String[] names = {"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"};
        int[] icons = {R.drawable.share_wechat, R.drawable.share_friend,
                R.drawable.share_qq, R.drawable.share_zone,
                R.drawable.share_wb, R.drawable.share_copy};
        Context context;

        public MyAdapter(Context mcontext) {
            context = mcontext;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the ViewHolder stored in its tag, which skips inflation and
            // view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the item root's layout params are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_menu,null);
                holder.iv = (ImageView) convertView.findViewById(R.id.img_item);
                holder.tv = (TextView) convertView.findViewById(R.id.text_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.iv.setBackgroundResource(icons[position]);
            holder.tv.setText(names[position]);
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;
        }

    }

}
