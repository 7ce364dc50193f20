/*
 * Binds one chapter row in a user's note or question lists. The key k, given at construction,
 * picks the action icon and which count from the chapter's comprehensive stats fills tv_count.
 * Taps on the count area are passed to an optional listener with the adapter position. Colors, the
 * dot and the connecting lines are restyled on every bind, and the end flag hides the lines below
 * the last row.
 */
package cn.net.normetor.welvinor.doctor.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.model.PointBean;
import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.DensityUtil;
import cn.net.normetor.welvinor.doctor.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteChapterViewHolder extends BaseViewHolder<PointBean> {
    private final TextView title , tv_count;
    private final View bottom_line;
    private View top_line;
    private final LinearLayout ll_container , ll_note_count_area;
    private final ImageView iv_dot, iv_icon;
    private final View underline;
    /**
     * Set from outside through the setter; while it is null, taps on the count area do nothing.
     */
    private UserNoteChapterViewHolder.ERVRightOnItemClickListener ervRightOnItemClickListener;
    private String showlist_url;
    private PointBean data;
    private BaseUnitActivity activity;
    /**
     * The mode key. Only "mynote", "updnote", "favorited" and "wrong" are handled; any other value
     * picks no icon and sets no count.
     */
    private String k;

    public UserNoteChapterViewHolder(ViewGroup parent, Context context, String k) {
        super(parent, R.layout.item_qv_lv1);
        activity = (BaseUnitActivity) context;
        this.k = k;
        tv_count = $(R.id.tv_count);
        title = $(R.id.title);
        bottom_line = $(R.id.bottom_line);
        top_line = $(R.id.top_line);
        ll_container = $(R.id.ll_container);
        iv_dot = $(R.id.iv_dot);
        underline = $(R.id.underline);
        iv_icon = $(R.id.iv_icon);
        ll_note_count_area = $(R.id.ll_note_count_area);

        // getAdapterPosition is read at tap time, so the position stays right even after the rows
        // shift.
        ll_note_count_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ervRightOnItemClickListener != null) {
                    ervRightOnItemClickListener.rightIconItemERVOnClick(v, getAdapterPosition());
                }
            }
        });

        // For "wrong" and any other key, showlist_url stays null, and that null is what
        // bindImgWithColor receives later.
        switch (k) {
            case "mynote":
            case "updnote":
                showlist_url = SkbApp.style.icon("showlist");
                break;
            case "favorited":
                showlist_url = SkbApp.style.icon("doexercise");
                break;
            case "wrong":

                break;
        }

    }

    @Override
    public void setData(PointBean data) {
        this.data = data;
        title.setText(data.name);
        // With an unknown key, tv_count keeps the text from the last row bound to this holder.
        switch (k) {
            case "mynote":
                tv_count.setText("" + data.comprehensive.allNoted);
                break;
            case "updnote":
                tv_count.setText("" + data.comprehensive.allUpdnoted);
                break;
            case "favorited":
                tv_count.setText("" + data.comprehensive.allFavorited);
                break;
            case "wrong":
                tv_count.setText("" + data.comprehensive.allWrong);
                break;
        }

        // The dot size is 3 dp turned into pixels for the current screen density before the round
        // drawable is built.
        Drawable dot = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));

        iv_dot.setImageDrawable(dot);
        ll_container.setBackgroundColor(Style.gray6);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        tv_count.setTextColor(Style.themeA1);
        tv_count.setTextSize(SkbApp.style.fontsize(24, false));
        underline.setBackgroundColor(Style.gray4);
        bottom_line.setBackgroundColor(Style.themeA1);
        top_line.setBackgroundColor(Style.themeA1);

        CommonUtil.bindImgWithColor(showlist_url, Style.themeA1,iv_icon);

        // isEnd marks the last chapter; INVISIBLE there removes the connecting line and divider
        // but keeps the row's height the same as the others.
        if (data.isEnd) {
            bottom_line.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.INVISIBLE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
    }

    public void setErvRightOnItemClickListener(UserNoteChapterViewHolder.ERVRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    public interface ERVRightOnItemClickListener {

        void rightIconItemERVOnClick(View view, int position);
    }

}
