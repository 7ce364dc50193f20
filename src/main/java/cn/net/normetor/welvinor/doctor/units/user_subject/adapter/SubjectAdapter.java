/*
 * Renders a two-level subject list in a RecyclerView: level-0 rows backed by SubjectLevel0Item and
 * level-1 rows backed by SubjectLevel1Item, each with its own layout. convert picks the branch
 * from the holder's view type, casts the item to match, and styles text, colors, a DonutProgress
 * and a dot icon from the item's bean. A level-0 row with sub-items shows a plus or minus icon and
 * hides its progress; a level-0 row without sub-items shows progress and a colored dot. Top and
 * bottom connector lines are shown or hidden so expanded groups join visually with their children.
 */
package cn.net.normetor.welvinor.doctor.units.user_subject.adapter;

import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectLevel0Item;
import cn.net.normetor.welvinor.doctor.units.user_subject.model.SubjectLevel1Item;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.widgets.DonutProgress;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Tag string derived from the class name; convert never uses it.
     */
    private static final String TAG = SubjectAdapter.class.getSimpleName();

    /**
     * convert casts items by these values, so an item whose view type is TYPE_LEVEL_0 must be a
     * SubjectLevel0Item, and TYPE_LEVEL_1 a SubjectLevel1Item, or the cast fails.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        // Maps each view type to its row layout; both layouts must contain every id that convert
        // looks up for that type.
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches on the holder's view type, which was chosen from the item when the holder was
        // created.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                // A selected subject's title uses the theme color and others gray1; sizes on the
                // following lines scale base sizes through the app style.
                helper.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3      );

                ((TextView)helper.getView(R.id.title)).setTextSize(SkbApp.style.fontsize(30, false));
                ((TextView)helper.getView(R.id.subtitle)).setTextSize(SkbApp.style.fontsize(24, false));

                // The ring shows the bean's process value, with text, suffix and stroke colors set
                // on every bind because holders are reused between rows.
                DonutProgress donutProgress= (DonutProgress) helper.getView(R.id.donut_process);
                donutProgress.setProgress(lv0.subjectBean.process);
                donutProgress.setTextSize(SkbApp.style.fontsize(20, false));
                donutProgress.setSuffixTextSize(SkbApp.style.fontsize(14, false));
                donutProgress.setTextColor(Style.themeA1);
                donutProgress.setFinishedStrokeColor(Style.themeA1);
                donutProgress.setUnfinishedStrokeColor(Style.gray3);


                View topLine = helper.getView(R.id.top_line);
                View bottomLine = helper.getView(R.id.bottom_line);
                ImageView ivDot = helper.getView(R.id.iv_dot);
                // Level-0 rows never show the upper connector; each visibility below is set in
                // every branch so a reused holder keeps no state from an earlier row.
                topLine.setVisibility(View.INVISIBLE);
                // Null and empty sub-item lists both count as a leaf, which takes the else branch.
                if (lv0.getSubItems() != null && lv0.getSubItems().size() > 0) {
                    donutProgress.setVisibility(View.INVISIBLE);
                    // An expanded group shows the minus icon and the lower line leading into its
                    // children; a collapsed one shows the plus icon and hides the line.
                    if (lv0.isExpanded()) {
                        ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null), Style.themeA1));
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null), Style.themeA1));
                        bottomLine.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A leaf shows its progress and a dot whose radius is 3 dp converted to
                    // pixels, themed when selected and gray1 otherwise.
                    donutProgress.setVisibility(View.VISIBLE);
                    bottomLine.setVisibility(View.INVISIBLE);
                    ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
                }
                break;
            case TYPE_LEVEL_1:
                // Child rows take a gray6 background and draw title, subtitle and underline from
                // childSubjectBean.
                SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                helper.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline,Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);

                View underline = helper.getView(R.id.underline);
                bottomLine = helper.getView(R.id.bottom_line);
                ImageView iv_dot = helper.getView(R.id.iv_dot);
                // The child dot always uses the theme color, whether or not the child is selected.
                iv_dot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));

                DonutProgress process= (DonutProgress) helper.getView(R.id.donut_process);
                process.setProgress(lv1.childSubjectBean.process);
                process.setTextColor(Style.themeA1);
                process.setFinishedStrokeColor(Style.themeA1);
                process.setUnfinishedStrokeColor(Style.gray3);

                // The last child hides both the connector and the underline so the vertical line
                // ends at that row; every other child shows both.
                if (lv1.childSubjectBean.isLastIndex) {
                    bottomLine.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
