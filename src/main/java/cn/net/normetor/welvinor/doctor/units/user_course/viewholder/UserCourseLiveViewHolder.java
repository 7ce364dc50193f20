/*
 * Renders one row of a user's live-course list, drawing the timeline connector lines, icon, time,
 * title and status text for a `UserCourseLiveBean`. The constructor parses the style JSON once per
 * holder, looks up its views and applies the fixed gray line color and font sizes. `setData` then
 * runs on every bind. It sets the connectors from the adapter position and picks a style entry by
 * `live_status` for colors, icon and status wording.
 */
package cn.net.normetor.welvinor.doctor.units.user_course.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.units.user_course.model.UserCourseLiveBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCourseLiveViewHolder extends BaseViewHolder<UserCourseLiveBean> {

    /**
     * Style entries indexed by `live_status`, so the array needs an entry at every status value
     * that can arrive.
     */
    private final JSONArray styleJsonArr;
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvTime;
    private final TextView tvStatus;
    private final View topLine;
    private final View bottomLine;
    private final View underline;
    private String iconColor;

    public UserCourseLiveViewHolder(ViewGroup parent, String styles) {
        super(parent, R.layout.item_user_course_live);


        styleJsonArr = JsonUtil.toJSONArray(styles);

        ivIcon = $(R.id.iv_icon);
        tvTime = $(R.id.tv_time);
        tvTitle = $(R.id.tv_title);
        tvStatus = $(R.id.tv_status);
        topLine = $(R.id.top_line);
        bottomLine = $(R.id.bottom_line);
        underline = $(R.id.underline);

        // These line colors and the font sizes below never depend on the bound item, so they are
        // set once here and not on every bind.
        topLine.setBackgroundColor(Style.gray4);
        bottomLine.setBackgroundColor(Style.gray4);
        underline.setBackgroundColor(Style.gray4);

        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
        tvStatus.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserCourseLiveBean data) {
        super.setData(data);
        // Connectors join neighboring rows. The first row has no top line, the last has no bottom
        // line, and a lone row has neither. For example, with 3 items, position 0 shows only the
        // bottom line, position 2 only the top line, and position 1 shows both. INVISIBLE keeps
        // each line's space so rows stay aligned.
        int itemPos = getAdapterPosition();
        int itemCount = getOwnerAdapter().getItemCount();
        if (itemCount >= 2) {
            if (itemPos == 0) {
                topLine.setVisibility(View.INVISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            } else if (itemPos == (itemCount - 1)) {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // Picks the style entry by `live_status`. Each color value goes through `Pdu.dp.str` and
        // then `Color.parseColor`, which throws `IllegalArgumentException` unless the string is a
        // color it accepts, such as `#RRGGBB`.
        JSONObject jsonObject = styleJsonArr.getJSONObject(data.live_status);
        String ColorStr1 = jsonObject.getString("color1");
        ColorStr1 = Pdu.dp.str(ColorStr1);
        String ColorStr2 = jsonObject.getString("color2");
        ColorStr2 = Pdu.dp.str(ColorStr2);
        String ColorStr3 = jsonObject.getString("color3");
        ColorStr3 = Pdu.dp.str(ColorStr3);
        iconColor = jsonObject.getString("icon_color");
        iconColor = Pdu.dp.str(iconColor);
        String iconName = jsonObject.getString("icon");

        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconName),
                Color.parseColor(iconColor), ivIcon);
        // 处理文案
        tvTime.setTextColor(Color.parseColor(ColorStr1));
        tvTitle.setTextColor(Color.parseColor(ColorStr2));
        tvStatus.setTextColor(Color.parseColor(ColorStr3));

        tvTime.setText(data.time);
        tvTitle.setText(data.title);

        // Status 3 shows the `vod_time` in front of the status wording, and adds the progress
        // percent once some has been recorded. For example, `vod_time` "45:00" with
        // `vod_lastaction` 30 gives "45:00  " + `text2` + ":30%". With 0 it gives "45:00  " +
        // `text1`.
        if (3 == data.live_status) {
            String statusText1 = jsonObject.getString("text1");
            String statusText2 = jsonObject.getString("text2");
            if (data.vod_lastaction > 0) {
                tvStatus.setText(data.vod_time + "  " + statusText2 + ":"
                        + data.vod_lastaction + "%");
            } else {
                tvStatus.setText(data.vod_time + "  " + statusText1);
            }
        } else {
            // All other statuses show only the entry's `text1`.
            String statusText1 = jsonObject.getString("text1");
            tvStatus.setText(statusText1);
        }

    }


}
