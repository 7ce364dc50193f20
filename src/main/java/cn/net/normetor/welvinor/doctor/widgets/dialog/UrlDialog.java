/*
 * Centered dialog with two tappable description lines that each open a fixed web page through
 * ACTION_VIEW, plus accept and decline buttons. Accepting dismisses and then reports true to the
 * listener. Declining finishes the host Activity and never calls the listener. Button texts and
 * colors are read from fields inside initView during onCreate, so the setters must be called
 * before the first show. The back key and outside touches cannot close it.
 */
package cn.net.normetor.welvinor.doctor.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;

public class UrlDialog extends Dialog {
    private OnCloseListener listener;
    private String title;
    private String desc;
    /**
     * Kept as an Activity so decline can finish it and link taps can start activities from it.
     */
    private Activity context;
    private View line;
    private String positiveName;
    private String negativeName;
    private String posColor;
    private String negColor;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tv_desc;
    private TextView tv_desc2;
    private TextView tv_title;

    public UrlDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public UrlDialog(Activity context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        // Window changes come before setContentView in onCreate; the one-argument constructor
        // skips this setup and leaves listener null.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // A color with zero alpha, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.setting_anim);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_url);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = (View) findViewById(R.id.line);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole Activity rather than just the dialog, and the listener is not
                // told.
                context.finish();
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, the reverse of ConfirmDialog's
                // order.
                dismiss();
                if (listener != null) {
                    listener.onClick(UrlDialog.this,true);
                }
            }
        });
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on an http Uri lets the system choose a browser; if nothing can
                // handle it, startActivity throws ActivityNotFoundException.
                String url = "http://app.example/v1/wv/staticpage/init?appkey=APP_KEY&wb_no=w960";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        tv_desc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as tv_desc, differing only in the last query value.
                String url = "http://app.example/v1/wv/staticpage/init?appkey=APP_KEY&wb_no=w961";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
        // Null and "" both hide the button; the divider below shows only when both buttons have
        // text.
        if(TextUtils.isEmpty(positiveName)){
            submitTxt.setVisibility(View.GONE);
        }else{
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }
        if(TextUtils.isEmpty(negativeName)){
            cancelTxt.setVisibility(View.GONE);
        }else{
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }

        if(!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }

        // Throws IllegalArgumentException if posColor is not a format Color.parseColor
        // understands.
        if(!TextUtils.isEmpty(posColor)){
            submitTxt.setTextColor(Color.parseColor(posColor));
        }

        // Applied only when the decline button is visible.
        if(!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName) ){
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }
        // Together with setCanceledOnTouchOutside(false), this leaves the two buttons as the only
        // way to close the dialog.
        setCancelable(false);
    }

    /**
     * 设置标题
     */
    public UrlDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置描述
     */
    public UrlDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 设置确定按钮文字
     */
    public UrlDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public UrlDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    /**
     * 点击监听
     */
    public interface OnCloseListener {
        /**
         * In this class confirm is only ever true, since decline finishes the Activity without
         * calling the listener.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
