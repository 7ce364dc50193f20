/*
 * Renders a two-level list of choice fields: header rows from SubjectExtendLevel0Item and option
 * rows from SubjectExtendLevel1Item, each with its own layout. A header shows its field name,
 * subtitle and a down or right arrow for its expanded state, and tapping it calls the base
 * adapter's expand or collapse at the row's current position. An option row shows its label, in
 * the theme color when selected, plus a tinted checkmark. The checkmark icon name is looked up
 * once in the constructor and reused for every option row.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectExtendLevel0Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectExtendLevel1Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.page.UserSubjectActivity;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Icon name for the selected-option checkmark; starts empty and is replaced in the
     * constructor.
     */
    private String checkmark_icon = "";

    private UserSubjectActivity activity;

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        // Resolved once here rather than on every bind.
        checkmark_icon=SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv,lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30, false));
                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(28, false));
                // A new listener is set on each bind, replacing whatever the reused view had; it
                // captures this row's lv0 so the toggle follows that item's own expanded state.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not at bind time, because expanding
                        // or collapsing another group may have shifted this row since it was
                        // bound.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
               break;
            case TYPE_LEVEL_1:
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline,Style.gray4);
                    ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(28, false));
                // The checkmark is shown only for a selected option; it is GONE otherwise so it
                // takes no space, and both cases are set because views are reused.
                ImageView checkmarkView = helper.getView(R.id.iv_checkmark);
                if(lv1.optionsBean.isSelected){
                    checkmarkView.setVisibility(View.VISIBLE);
                    // Tints the shared checkmark icon with the theme color into this row's image
                    // view.
                    CommonUtil.bindImgWithColor(checkmark_icon,Style.themeA1,checkmarkView);
                }
                else
                    checkmarkView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the hosting activity; convert does not read it.
     */
    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
