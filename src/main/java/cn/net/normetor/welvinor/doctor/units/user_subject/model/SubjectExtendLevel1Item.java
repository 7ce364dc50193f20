/*
 * Wraps one OptionsBean as a second-level row of an expandable, multi-type list, below a
 * SubjectExtendLevel0Item. Its item type and level are both 1. Its own expandable children are
 * declared as OptionsBean.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item extends AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;

    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    /**
     * Returns 1, which must stay distinct from the parent's 0 so the two kinds of row are not
     * mixed up.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
