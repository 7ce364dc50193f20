/*
 * Holds a single list of SubjectBean entries.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.model;

import cn.net.normetor.welvinor.doctor.model.SubjectBean;

import java.util.List;

public class SubjectModel {


    public List<SubjectBean> subject;

}
