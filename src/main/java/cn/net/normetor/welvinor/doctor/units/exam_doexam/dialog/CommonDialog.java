/*
 * Shows a modal confirm dialog with a title, a description and up to two buttons, set up through
 * chained setters before it is shown. The setters only store strings. initView, run from onCreate,
 * copies them into the views, so a setter called after the dialog is first created does not change
 * what is displayed. A click on either button reports confirm true or false to the
 * OnCloseListener, when one was given, and then dismisses the dialog.
 */
package cn.net.normetor.welvinor.doctor.units.exam_doexam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;

public class CommonDialog extends Dialog implements View.OnClickListener{
    private TextView submitTxt,cancelTxt,tv_desc,tv_title;
    private CommonDialog.OnCloseListener listener;
    private String negativeName;
    private String positiveName;
    private String title;
    private String desc;
    /**
     * Only the value 1 has an effect: the description is then drawn in Style.red1. Any other value
     * keeps the layout's color.
     */
    private int timeColor;//为 1 时描述文字使用 red1 颜色

    public interface OnCloseListener{
         public void onClick(Dialog dialog, boolean confirm);
    }


    /**
     * This constructor leaves listener null and timeColor 0, so the buttons only dismiss the
     * dialog and the description keeps its default color.
     */
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId, int timeColor,CommonDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.timeColor = timeColor;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
    }

    private void initView() {
        submitTxt = (TextView)findViewById(R.id.submit);
        cancelTxt = (TextView)findViewById(R.id.cancel);
        tv_desc=(TextView)findViewById(R.id.tv_desc);
        tv_title=(TextView)findViewById(R.id.tv_title);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);
        if(!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        // A null or empty negative name hides the cancel button entirely, which leaves a dialog
        // with only the submit button.
        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }else{
            cancelTxt.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        // The red color is applied only when a description was set, so timeColor 1 with an empty
        // desc changes nothing.
        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
            if (timeColor == 1){
                tv_desc.setTextColor(Style.red1);
            }
        }
        // The back key and outside taps do not close the dialog, so the only way out is a button
        // click, which reaches dismiss.
        setCancelable(false);
    }
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public CommonDialog setDesc(String desc){
        this.desc = desc;
        return this;
    }
    public CommonDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }

    public CommonDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if(listener!=null){
                    listener.onClick(this,false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this,true);
                }
                dismiss();
                break;
        }
    }
}
