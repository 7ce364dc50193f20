/*
 * Builds and shows a custom alert dialog from a JSON description; only the "simply" type is
 * handled, and any other type does nothing. The box JSON is parsed and a layout is inflated and
 * styled with Style colours and SkbApp.style font sizes. An optional icon is loaded with Glide,
 * buttons are generated from the btn array, and the dialog is shown with side margins of 5% of the
 * screen width. Each button dismisses the dialog and then runs its cmd_click command through
 * Pdu.cmd.run with the held activity.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class DialogBox {
    private Activity activity;

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    /**
     * cancelable controls three things together: the close icon, cancelling with the back key and
     * cancelling on an outside touch. box holds icon, title, intro and btn.
     */
    public void open(boolean cancelable, String type, String box) {
        JSONObject boxObject = JsonUtil.toJSONObject(box);
        switch (type) {
            case "simply":
                // When box yields no JSON object, nothing is shown.
                if (boxObject == null) {
                    return;
                }
                String icon = boxObject.getString("icon");
                String title = boxObject.getString("title");
                String intro = boxObject.getString("intro");
                JSONArray btns = boxObject.getJSONArray("btn");
                final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle).create();
                View inflate = LayoutInflater.from(activity).inflate(R.layout.view_dialog_box, null);
                ImageView ivIcon = (ImageView) inflate.findViewById(R.id.iv_icon);
                TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
                final TextView tvIntro = (TextView) inflate.findViewById(R.id.tv_intro);
                LinearLayout llBtnContainer = (LinearLayout) inflate.findViewById(R.id.ll_btn_container);
                ImageView ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

                tvTitle.setTextColor(Style.gray1);
                tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
                tvIntro.setTextColor(Style.gray2);
                tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
                // An empty or absent icon leaves the icon view as the layout defines it.
                if (!TextUtils.isEmpty(icon)) {
                    ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(ivIcon.getContext()).load(icon).into(ivIcon);
                }
                if (cancelable) {
                    ivClose.setVisibility(View.VISIBLE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
                tvTitle.setText(title);
                tvIntro.setText(intro);
                // Cap the intro at a third of the screen height and make it scrollable
                tvIntro.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it runs once; the setLayoutParams call
                        // below triggers another layout pass that would otherwise call it again.
                        tvIntro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int h = tvIntro.getMeasuredHeight();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvIntro.getLayoutParams();
                        Log.e("TAG", "open: " + h + "       " + ScreenUtils.getScreenHeight() / 3);
                        // The cap is a third of the screen height. On a 1920 px screen that is
                        // 640, so a 900 px intro is cut to 640 and made scrollable, while a 500 px
                        // one is left as is.
                        if (h >= ScreenUtils.getScreenHeight() / 3) {
                            layoutParams.height = ScreenUtils.getScreenHeight() / 3;
                            tvIntro.setLayoutParams(layoutParams);
                            tvIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
                        }

                    }
                });


                // One centred TextView is added per btn entry, in array order; a missing btn array
                // leaves the container empty.
                if (btns != null) {
                    for (int i = 0; i < btns.size(); i++) {
                        final JSONObject btn = btns.getJSONObject(i);
                        TextView tvBtn = new TextView(activity);
                        tvBtn.setGravity(Gravity.CENTER);
                        tvBtn.setPadding(0, 24, 0, 24);
                        tvBtn.setText(btn.getString("label"));
                        tvBtn.setTextSize(SkbApp.style.fontsize(30, false));
                        String color = btn.getString("color");
                        // An empty color uses the theme colour; any other value goes through
                        // Color.parseColor, which throws IllegalArgumentException on text it
                        // cannot parse.
                        tvBtn.setTextColor(TextUtils.isEmpty(color) ? Style.themeA1 : Color.parseColor(color));
                        tvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed first and the command runs after;
                                // entries without cmd_click only close the dialog.
                                alertDialog.dismiss();
                                JSONObject cmdClick = btn.getJSONObject("cmd_click");
                                if (cmdClick != null) {
                                    Pdu.cmd.run(activity, cmdClick.getString("cmdType"), JsonUtil.getJsonData(cmdClick, "param"));
                                }
                            }
                        });
                        llBtnContainer.addView(tvBtn);
                    }
                }

                // 5% of the screen width is used as left and right spacing, e.g. 54 px on each
                // side of a 1080 px wide screen.
                int left = (int) (ScreenUtils.getScreenWidth() * 0.05);
                alertDialog.setView(inflate, left, 0, left, 0);
                alertDialog.setCancelable(cancelable);
                alertDialog.setCanceledOnTouchOutside(cancelable);
                alertDialog.show();
                break;
        }
    }


}
