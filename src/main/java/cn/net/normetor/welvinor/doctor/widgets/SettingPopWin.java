/*
 * Popup for reading settings: a BubbleSeekBar for font size and two day and night mode toggles.
 * The constructor first calls initData to read icon URLs and the seek bar range from the
 * "c.style.dynamicfontsize_list" JSON. It then inflates the layout, colors it and configures the
 * seek bar with that range. The starting mode comes from the "isDark" flag in the "config"
 * SharedPreferences, which this class only reads. Choices reach the caller through
 * OnSettingPopWinListener as a settled font progress and each mode tap. A tap above the panel
 * closes the popup.
 */
package cn.net.normetor.welvinor.doctor.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;
import cn.net.normetor.welvinor.doctor.widgets.seekbar.BubbleSeekBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SettingPopWin extends PopupWindow implements View.OnClickListener{
    private TextView tvSetting;
    private TextView tvSmall;
    private TextView tvBig;
    private TextView tvSmallA;
    private TextView tvBigA;
    private TextView tvNightMode;
    private TextView tvDayMode;

    private ImageView ivNightMode;
    private ImageView ivDayMode;

    private LinearLayout llDayContainer;
    private LinearLayout llNightContainer;

    private BubbleSeekBar sbFontLine;
    private Context mContext;
    private View view;

    private String nightmodeActiveUrl;
    private String daymodeUrl;
    private String daymodeActiveUrl;
    private String nightmodeUrl;

    private OnSettingPopWinListener onSettingPopWinListener;
    private int seekBarMin;
    private int seekBarMax;
    private int sectionCount;
    /**
     * Holds the current mode, set from preferences and then by each mode tap.
     */
    private boolean isDark;


    /**
     * Holds the last progress sent to the listener. -1 means none has been sent yet.
     */
    private int tempProgress = -1;
    private LinearLayout popLayout;
    private final View underline;

    /**
     * Implemented by the caller to receive the font progress once the seek bar settles, and the
     * mode chosen by a tap.
     */
    public interface OnSettingPopWinListener{
        void onStopTrackingTouch(int progress);
        void onDarkSelected(boolean isDark);
    }

    public SettingPopWin(Context context){
        // Must run before the views are set up, because the seek bar builder below reads the
        // seekBarMin, seekBarMax and sectionCount that it fills.
        initData();
        this.mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.exer_setting,null);
        sbFontLine = (BubbleSeekBar) view.findViewById(R.id.sb_font_line);

        tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(this);
        tvSmall = (TextView) view.findViewById(R.id.tv_small);
        tvBig = (TextView) view.findViewById(R.id.tv_big);

        tvSmallA = (TextView) view.findViewById(R.id.tv_small_a);
        tvBigA = (TextView) view.findViewById(R.id.tv_big_a);

        tvNightMode = (TextView) view.findViewById(R.id.tv_night_mode);
        tvDayMode = (TextView) view.findViewById(R.id.tv_day_mode);

        ivNightMode = (ImageView) view.findViewById(R.id.iv_night_mode);
        ivDayMode = (ImageView) view.findViewById(R.id.iv_day_mode);

        llDayContainer = (LinearLayout) view.findViewById(R.id.ll_day_container);
        llDayContainer.setOnClickListener(this);
        llNightContainer = (LinearLayout) view.findViewById(R.id.ll_night_container);
        llNightContainer.setOnClickListener(this);

        popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        underline = view.findViewById(R.id.underline);

        // Runs only after popLayout and underline are found, since it colors them.
        bindColor();
        tvSmall.setTextSize(SkbApp.style.fontsize(24,false));
        tvSetting.setTextSize(SkbApp.style.fontsize(28,false));
        tvSmallA.setTextSize(SkbApp.style.fontsize(30,false));
        tvBigA.setTextSize(SkbApp.style.fontsize(40,false));
        tvNightMode.setTextSize(SkbApp.style.fontsize(28,false));
        tvBig.setTextSize(SkbApp.style.fontsize(24,false));
        tvDayMode.setTextSize(SkbApp.style.fontsize(28,false));


        // Only getProgressOnFinally forwards anything; the other two callbacks just log.
        sbFontLine.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {
                LogUtil.e("onProgressChanged,progress=" + i);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                LogUtil.e("getProgressOnActionUp,progress="+i);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Skips the callback when the settled value equals the last one sent, so the
                // listener never gets the same value twice in a row.
                if(tempProgress == i){
                    return;
                }
                if(onSettingPopWinListener != null){
                    onSettingPopWinListener.onStopTrackingTouch(i);
                }
                tempProgress = i;
                LogUtil.e("getProgressOnFinally,progress="+i);
            }
        });

        //设置滑动条
        sbFontLine.getConfigBuilder()
                .min(seekBarMin)
                .max(seekBarMax)
                .sectionCount(sectionCount)
                .trackColor(Style.gray2)
                .secondTrackColor(Style.themeA1)
                .build();

        // The read defaults to false, so with no stored value the popup starts in day mode.
        SharedPreferences config = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        isDark = config.getBoolean("isDark", false);
        // The active mode's container is disabled so it cannot be tapped again. Its icon is tinted
        // with the theme color, and the other icon is tinted gray.
        if(isDark){
            llNightContainer.setEnabled(false);
            llDayContainer.setEnabled(true);

            CommonUtil.bindImgWithColor(daymodeUrl, Style.gray2, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeActiveUrl, Style.themeA1, ivNightMode);
        }else{
            llNightContainer.setEnabled(true);
            llDayContainer.setEnabled(false);

            CommonUtil.bindImgWithColor(daymodeActiveUrl, Style.themeA1, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeUrl, Style.gray2, ivNightMode);
        }


        setOutsideTouchable(true);
        // Consumes every touch on the root view. An ACTION_UP above popLayout's top, in the shaded
        // area outside the panel, closes the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = popLayout.getTop();

                int y = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take input while it is shown.
        this.setFocusable(true);
        // ARGB 0x80000000 is half-transparent black behind the panel.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));//点击阴影部分区域自动关闭弹出框
        this.setAnimationStyle(R.style.setting_anim);

    }

    /**
     * Applies the fixed Style colors: gray labels, black for the two sample "A" sizes, a white
     * panel and a gray underline.
     */
    private void bindColor() {
        popLayout.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tvSetting.setTextColor(Style.gray2);
        tvSmall.setTextColor(Style.gray2);
        tvBig.setTextColor(Style.gray2);

        tvSmallA.setTextColor(Style.black1);
        tvBigA.setTextColor(Style.black1);

        tvNightMode.setTextColor(Style.gray2);
        tvDayMode.setTextColor(Style.gray2);
    }

    /**
     * Example: an "android" array of [14, 16, 18, 20] gives seekBarMin 14, sectionCount 3 and
     * seekBarMax 20. A missing or empty array leaves all three at 0.
     */
    private void initData() {
        nightmodeActiveUrl = SkbApp.style.icon("nightmode_active");
        daymodeUrl = SkbApp.style.icon("daymode");
        daymodeActiveUrl = SkbApp.style.icon("daymode_active");
        nightmodeUrl = SkbApp.style.icon("nightmode");
        String pdu = Pdu.dp.get("c.style.dynamicfontsize_list");
        JSONObject jsonObject = JsonUtil.toJSONObject(pdu);
        JSONArray android = jsonObject.getJSONArray("android");
        if(android != null && android.size() > 0) {
            //Android数组的第一个元素作为滚动条的最小值
            seekBarMin = android.getIntValue(0);
            //Android数组的长度-1等于滚动条的小方块个数
            sectionCount = android.size()-1;
            //取最后一位的值作为最大值
            seekBarMax = android.getIntValue(sectionCount);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_day_container:
                // Each case repeats the constructor's preference branch for the tapped mode and
                // then notifies the listener. The listener must already have been set with
                // setOnSettingPopWinListener.
                sbFontLine.invalidate();
                isDark = false;
                llNightContainer.setEnabled(true);
                llDayContainer.setEnabled(false);

                CommonUtil.bindImgWithColor(daymodeActiveUrl, Style.themeA1, ivDayMode);
                CommonUtil.bindImgWithColor(nightmodeUrl, Style.gray2, ivNightMode);
                onSettingPopWinListener.onDarkSelected(isDark);
                break;

            case R.id.ll_night_container:
                sbFontLine.invalidate();
                isDark = true;
                llNightContainer.setEnabled(false);
                llDayContainer.setEnabled(true);

                CommonUtil.bindImgWithColor(daymodeUrl, Style.gray2, ivDayMode);
                CommonUtil.bindImgWithColor(nightmodeActiveUrl, Style.themeA1, ivNightMode);
                onSettingPopWinListener.onDarkSelected(isDark);
                break;
        }
    }

    public void setOnSettingPopWinListener(OnSettingPopWinListener onSettingPopWinListener) {
        this.onSettingPopWinListener = onSettingPopWinListener;
    }

    /**
     * Clamps into the range read in initData before applying it. With a range of 14 to 20, a
     * progress of 25 is shown as 20 and 10 as 14.
     */
    public void setFontLineProgress(int progress){
        if(sbFontLine!= null){
            if(progress < seekBarMin){
                progress = seekBarMin;
            }
            if(progress > seekBarMax){
                progress = seekBarMax;
            }
            sbFontLine.setProgress(progress);
        }

    }
}
