/*
 * Wraps a child SubjectBean as a second-level row under a SubjectLevel0Item, with item type and
 * level 1.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.model;

import cn.net.normetor.welvinor.doctor.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item extends AbstractExpandableItem<SubjectBean> implements MultiItemEntity {
    public SubjectBean childSubjectBean;
    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public String key;

    public SubjectLevel1Item(SubjectBean subjectBean) {
        this.childSubjectBean = subjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
