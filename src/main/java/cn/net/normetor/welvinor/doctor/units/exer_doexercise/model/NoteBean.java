package cn.net.normetor.welvinor.doctor.units.exer_doexercise.model;

/**
 * 题目笔记：id、内容 c、日期 d、点赞数 up；isSelf 自己的笔记，isEnd 列表最后一条
 */
public class NoteBean {
    public String id;
    public String c;
    public String d;
    public int up;
    public boolean isSelf;
    public boolean isEnd;
}
