/*
 * Binds one GroupsBean to a title and a flow layout of tags, one per entry in its areas list, and
 * keeps the chosen area in static fields of UserAreaActivity and SkbApp that every holder reads
 * and writes. setData preselects the tag whose key matches UserAreaActivity.curAreaKey and enables
 * titleRight when this row has a selection. A tag click rebinds the previously used row, stores
 * this row's adapter position in SkbApp.area3_lastPosition and updates curAreaKey and selectedNum.
 * setAdapter and setTitleRight are expected to run before setData, since getAreaIndex, the click
 * handler and the enable step dereference adapter and titleRight.
 */
package cn.net.normetor.welvinor.doctor.units.user_area.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_area.model.GroupsBean;
import cn.net.normetor.welvinor.doctor.units.user_area.page.UserAreaActivity;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @ClassName: AreaViewHolder2
 * @Description: 用户选择区域——2区县
 */
public class AreaViewHolder2 extends BaseViewHolder<GroupsBean> {

    private TextView tv_title_area_2;
    private TagFlowLayout id_flowlayout;


    private TagAdapter<String> mAdapter;
    private RecyclerArrayAdapter<GroupsBean> adapter;

    public void setTitleRight(TextView titleRight) {
        this.titleRight = titleRight;
    }

    private TextView titleRight;

    public AreaViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_area_2);
        tv_title_area_2 = $(R.id.tv_title_area_2);
        id_flowlayout = $(R.id.id_flowlayout);

    }

    @Override
    public void setData(final GroupsBean groupsBean) {
        Log.i("ViewHolder", "position" + getDataPosition());


        // A null or empty label hides the title with GONE, so it takes no space in the row.
        if (groupsBean.label != null && !TextUtils.isEmpty(groupsBean.label)) {
            tv_title_area_2.setText(groupsBean.label);
            tv_title_area_2.setVisibility(View.VISIBLE);
        } else {
            tv_title_area_2.setVisibility(View.GONE);
        }

        tv_title_area_2.setTextColor(Style.gray2);
        tv_title_area_2.setTextSize(SkbApp.style.fontsize(28, false));
        //构建标签文字列表
        final LayoutInflater mInflater = LayoutInflater.from(SkbApp.getmContext());
        String[] areas = genTextArray(groupsBean);
        // A fresh TagAdapter is built on each bind so the tags come from this groupsBean and not a
        // recycled one; each tag is inflated with attachToRoot false and given a checked-state
        // colour list, so selection switches it between gray1 and themeA1.
        mAdapter = new TagAdapter<String>(areas) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_flowlayout_tv,
                        id_flowlayout, false);
                view.setText(o);
                view.setTextSize(SkbApp.style.fontsize(28, false));
                view.setTextColor(DrawableUtil.createColorStateListChecked(Style.gray1, Style.themeA1));
                return view;
            }
        };
        id_flowlayout.setAdapter(mAdapter);

        // Example: if curAreaKey equals the key of areas.get(2), index is 2, selectedNum becomes 1
        // and tag 2 is preselected, and getAreaIndex also records this row as area3_lastPosition;
        // with no match, -1 leaves every tag unselected.
        int index = getAreaIndex(groupsBean, UserAreaActivity.curAreaKey);
        if (index != -1) {
            UserAreaActivity.selectedNum = 1;
            mAdapter.setSelectedList(index);
        }

        // This only ever enables titleRight; a row without a selection leaves it as other code
        // last set it.
        if (id_flowlayout.getSelectedList().size() > 0) {
            titleRight.setEnabled(true);
        }

        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                int pos = adapter.getPosition(groupsBean);
                LogUtil.e("pos=" + pos + ",last_position=" + SkbApp.area3_lastPosition);

                // Example: last click on row 3, now on row 5, so row 3 is rebound and its setData
                // finds no tag matching the new curAreaKey; -1 means no row recorded yet and
                // nothing is refreshed.
                if (SkbApp.area3_lastPosition != pos && SkbApp.area3_lastPosition != -1) {
                    adapter.notifyItemChanged(SkbApp.area3_lastPosition);
                }

                SkbApp.area3_lastPosition = pos;

                UserAreaActivity.selectedNum = id_flowlayout.getSelectedList().size();
                if (UserAreaActivity.selectedNum > 0) {
                    titleRight.setEnabled(true);
                    UserAreaActivity.curAreaKey = groupsBean.areas.get(position).key;
                } else {
                    // "-1" stands for no area chosen; titleRight is disabled only when cityKey is
                    // also "-1", so a chosen city alone keeps it enabled.
                    UserAreaActivity.curAreaKey = "-1";
                    if ("-1".equals(UserAreaActivity.cityKey)) {
                        titleRight.setEnabled(false);
                    }
                }
                return true;
            }
        });

    }

    /**
     * Texts follow the order of areas, so a tag position indexes areas directly, as the click
     * handler's areas.get(position) needs; an empty areas list gives an empty array.
     */
    private String[] genTextArray(GroupsBean groupsBean) {
        String[] texts = new String[groupsBean.areas.size()];
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            texts[i] = groupsBean.areas.get(i).label;
        }
        return texts;
    }


    public void setAdapter(RecyclerArrayAdapter<GroupsBean> adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns the first index whose key equals key, or -1; key must not be null because key.equals
     * is called on it, and a match also stores this row's position in area3_lastPosition.
     */
    private int getAreaIndex(GroupsBean groupsBean, String key) {
        for (int i = 0; i < groupsBean.areas.size(); i++) {
            if (key.equals(groupsBean.areas.get(i).key)) {
                SkbApp.area3_lastPosition = adapter.getPosition(groupsBean);
                return i;
            }
        }
        return -1;
    }
}
