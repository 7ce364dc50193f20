/*
 * Chapter data returned when adding a note: whole-tree counters for consolidated, favourited,
 * noted, updated-note and wrong questions, plus the chapter tree as a list of PointBean. Each
 * PointBean node in the sample carries its own counters and a comprehensive block of aggregates.
 * Nothing in this class computes the totals; they are read as sent.
 */
package cn.net.normetor.welvinor.doctor.model;

import java.util.List;

/**
 * 笔记添加章节接口返回
 */
public class NoteChapterBean {


    /**
     * consolidate : 2
     * favorited : 0
     * noted : 5
     * updnoted : 0
     * point : [{"area":"StructureDeveloper","key":"Chapter_Point170108100501100443","name":"我","child":[],"questiontotal":3,"consolidate":0,"favorited":0,"noted":2,"updnoted":0,"comprehensive":{"allConsolidate":2,"allNoted":5,"allFavorited":0,"allUpdnoted":0}},{"area":"StructureDeveloper","key":"Chapter_Point170108100501100441","name":"啊","child":[{"area":"StructureDeveloper","key":"Chapter_Point170108100501100442","name":"s","child":[],"questiontotal":1,"consolidate":1,"favorited":0,"noted":1,"updnoted":0,"comprehensive":{"allConsolidate":0,"allNoted":0,"allFavorited":0,"allUpdnoted":0}}],"questiontotal":3,"consolidate":0,"favorited":0,"noted":2,"updnoted":0,"comprehensive":{"allConsolidate":1,"allNoted":1,"allFavorited":0,"allUpdnoted":0}},{"area":"CaseStudies","key":"Chapter_Point170316041702100041","name":"二","child":[],"questiontotal":0,"consolidate":0,"favorited":0,"noted":0,"updnoted":0,"comprehensive":{"allConsolidate":0,"allNoted":0,"allFavorited":0,"allUpdnoted":0}},{"area":"KFDly","key":"Chapter_Point170514011705140001","name":"我","child":[],"questiontotal":1,"consolidate":0,"favorited":0,"noted":1,"updnoted":0,"comprehensive":{"allConsolidate":0,"allNoted":0,"allFavorited":0,"allUpdnoted":0}}]
     * wrong : 0
     */

    public int consolidate;
    public int favorited;
    public int noted;
    public int updnoted;
    public int wrong;
    /**
     * Top-level chapters; nested sub-chapters sit in each node's child list. In the sample, the
     * second chapter has one child with questiontotal 1.
     */
    public List<PointBean> point;
}
