package cn.net.normetor.welvinor.doctor.units.user_address.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.net.normetor.welvinor.doctor.R;

/**
 * 底部弹出的地区选择框
 */
public class BottomDialog extends Dialog {

    private final AddressSelector selector;

    public BottomDialog(Context context) {
        super(context, R.style.bottom_dialog);
        selector = new AddressSelector(context);
        setContentView(selector.getView());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        selector.setOnAddressSelectedListener(listener);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        selector.setOnDialogCloseListener(listener);
    }

    public void setTextSize(float textSize) {
        selector.setTextSize(textSize);
    }

    public void setIndicatorBackgroundColor(int color) {
        selector.setIndicatorBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        selector.setTextSelectedColor(color);
    }

    public void setTextUnSelectedColor(int color) {
        selector.setTextUnSelectedColor(color);
    }
}
