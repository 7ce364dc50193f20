package cn.net.normetor.welvinor.doctor.units.user_news.model;

import cn.net.normetor.welvinor.doctor.model.IntroBean;

/**
 * 资讯条目：illustration 为配图样式 no / big / small，wv 为点开后的网页（model url / html）
 */
public class UserNewsBean {
    public String id;
    public String title;
    public String summary;
    public String img;
    public String issue_time;
    public String view_counts;
    public String illustration;
    public IntroBean.WvBean wv;
}
