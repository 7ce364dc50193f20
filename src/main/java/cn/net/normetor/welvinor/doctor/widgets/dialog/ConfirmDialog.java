/*
 * Modal confirm dialog configured through chained setters before it is shown. initView, run from
 * onCreate, applies the stored texts and colors once. It hides any button whose text is empty and
 * shows the divider only when both buttons are present. A tap on either button reports true or
 * false to the OnCloseListener, if one was given, and then dismisses. The back key and outside
 * touches cannot close it.
 */
package cn.net.normetor.welvinor.doctor.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private String title;
    private String desc;
    private View line;
    private String positiveName;
    private String negativeName;
    private String posColor;
    private String negColor;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tv_desc;
    private TextView tv_title;

    /**
     * Without this constructor's sibling arguments, listener stays null and the theme is the
     * default, so taps only dismiss.
     */
    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = (View) findViewById(R.id.line);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        // Both null and "" count as empty and hide the button.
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

        // posColor must be a format Color.parseColor accepts, such as "#FF0000"; any other string
        // throws while the dialog is being created. It is applied even when the submit button is
        // hidden.
        if(!TextUtils.isEmpty(posColor)){
            submitTxt.setTextColor(Color.parseColor(posColor));
        }

        // Unlike posColor, negColor is applied only when the cancel button is visible.
        if(!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName) ){
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }

        // An empty title or desc keeps whatever text the layout already declares.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }
        // Not cancelable, so the back key and outside touches do nothing and a button tap is the
        // only way out.
        setCancelable(false);
    }

    /**
     * 设置顶部标题
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置描述
     */
    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 设置确定按钮文字
     */
    public ConfirmDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public ConfirmDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    /**
     * Like the other setters, this affects the views only if called before the first show, because
     * initView reads the field once in onCreate.
     */
    public ConfirmDialog setPosColor(String posColor) {
        this.posColor = posColor;
        return this;
    }

    public ConfirmDialog setNegColor(String negColor) {
        this.negColor =  negColor;
        return this;
    }

    @Override
    public void onClick(View v){
        // The listener runs before dismiss, so it receives the dialog while it is still showing.
        switch (v.getId()) {
            case R.id.submit:
                if(listener != null){
                    listener.onClick(this,true);
                }
                dismiss();
                break;
            case R.id.cancel:
                if(listener != null){
                    listener.onClick(this,false);
                }
                dismiss();
                break;
        }
    }

    /**
     * 点击监听
     */
    public interface OnCloseListener {
        /**
         * confirm is true for the submit button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
