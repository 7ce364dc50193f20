/*
 * Binds one feedback contact entry (FeedbackBtnBean) to a list row and runs the action its button
 * offers. setData fills the icon, title and subtitle and decides whether the button shows. The
 * click listener is set once in the constructor and reads the bean that setData last stored in the
 * data field. So a click acts on whatever entry the holder was most recently bound to. Types "qq",
 * "qq_group" and "tel" launch an external intent. "weixin" and "mail" hide the button and do
 * nothing on click.
 */
package cn.net.normetor.welvinor.doctor.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.units.user_feedback.model.FeedbackBtnBean;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 用户反馈 联系方式条目
 */
public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private StateButton btn;
    private LinearLayout itemFeedbackBtn;
    /**
     * Bean from the latest setData call, replaced on every rebind because holders are recycled;
     * the click listener reads it at click time.
     */
    private FeedbackBtnBean data;

    public UserFeedbackViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_btn);


        ivIcon = $(R.id.iv_icon);
        itemFeedbackBtn = $(R.id.item_feedback_btn);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        btn = $(R.id.btn);

        {
            itemFeedbackBtn.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray2);
            tvSubtitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
            tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
            btn.setTextSize(SkbApp.style.fontsize(30, false));
            btn.setStateStrokeColor(Style.gray2, Style.gray2, Style.gray2);
            btn.setStateTextColor(Style.gray2, Style.gray2, Style.gray2);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Java's switch on a String throws NullPointerException when data.type is null;
                // unknown types fall to default and do nothing.
                switch (data.type) {
                    case "qq":
                        // data.value is concatenated unencoded as the uin query parameter of a
                        // chat URI opened with ACTION_VIEW.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + data.value;
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                    case "qq_group":
                        // Group joins use the nested androidkey, not the value shown in the
                        // subtitle.
                        joinQQGroup(data.data.androidkey);
                        break;
                    // No action for "weixin" or "mail"; setData makes their button INVISIBLE, so
                    // it still takes layout space but cannot be tapped.
                    case "weixin":
                        break;
                    case "tel":
                        //打开拨号界面
                        callPhone(data.value);
                        break;
                    case "mail":
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void setData(FeedbackBtnBean data) {
        super.setData(data);
        this.data = data;

        //图标
        String iconStr = SkbApp.style.iconStr(data.icon);
        // Glide decodes the icon asynchronously as a Bitmap; the callback wraps it in a Drawable
        // and tints it gray2, so the icon matches the title colour whatever colours the source
        // image has.
        Glide.with(ivIcon.getContext())
                .load(iconStr)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivIcon.setImageDrawable(tint);
                    }
                });

        //标题
        tvTitle.setText(data.label);

        //副标题 (具体信息)
        tvSubtitle.setText(data.value);

        //按钮
        switch (data.type) {
            case "qq":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "qq_group":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "weixin":
                btn.setVisibility(View.INVISIBLE);
                break;
            case "tel":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "mail":
                btn.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    //加入群(传入加群的key值)
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * 打开拨号界面并填入号码
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        getContext().startActivity(intent);
    }
}
