package cn.net.normetor.welvinor.doctor.units.user_webview.model;

import cn.net.normetor.welvinor.doctor.model.IntroBean;

/**
 * user_webview 的构造参数 {wv: {model: url / html, url, html}}
 */
public class WebviewBean {

    private IntroBean.WvBean wv;

    public IntroBean.WvBean getWv() {
        return wv;
    }

    public void setWv(IntroBean.WvBean wv) {
        this.wv = wv;
    }
}
