/*
 * Shares a web link with a title, description and thumbnail to a social platform chosen by an
 * integer code, using the Umeng ShareAction API. One listener turns the start, success, error and
 * cancel callbacks into toasts through Alert.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class Share {

    private ProgressDialog dialog;

    /**
     * One listener instance serves every share started from this object.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

            Alert.open("开始分享");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Alert.open("成功了");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Alert.open("失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Alert.open("取消了");
        }
    };

    private Activity activity;

    public Share(Activity activity) {
        this.activity = activity;
    }

    /**
     * Codes are 0 SINA, 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 WEIXIN_FAVORITE, 4 QQ and 5 QZONE. Any other
     * code, e.g. 7, leaves share_media null, shows an error toast and returns before any share is
     * built.
     */
    public void open(int type, String title, String desc, String imgUrl, String url) {
        SHARE_MEDIA share_media = null;
        switch (type) {
            case 0:
                share_media = SHARE_MEDIA.SINA;
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 3:
                share_media = SHARE_MEDIA.WEIXIN_FAVORITE;
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_media = SHARE_MEDIA.QZONE;
                break;
        }
        if (share_media == null) {
            Alert.open("不存在该分享类型");
            return;
        }

        // The link is wrapped as a UMWeb, and imgUrl becomes the thumbnail image, built against
        // the activity.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, imgUrl));  //缩略图
        web.setDescription(desc);//描述

        // The outcome is not returned here; it arrives through umShareListener.
        new ShareAction(activity)
                .setPlatform(share_media)//传入平台
                .setCallback(umShareListener)//设置回调监听
                .withMedia(web)
                .share();
    }

}
