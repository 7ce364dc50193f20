package cn.net.normetor.welvinor.doctor.units.user_address.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;

/**
 * 地区选择（省、市、区县、街道逐级选择），地区树取自数据池 p.area.area [{key, label, child}]，
 * 某一级没有下级时选择完成
 */
public class AddressSelector {

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    private static final String TAB_HINT = "请选择";
    private final View view;
    private final TextView[] tabs;
    private final View indicator;
    private final LinearLayout list;
    private final JSONArray[] levels = new JSONArray[4];
    private final String[] names = {"", "", "", ""};
    private int level;
    private float textSize = 14;
    private int textSelectedColor;
    private int textUnSelectedColor;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;

    public AddressSelector(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.tv_province), (TextView) view.findViewById(R.id.tv_city),
                (TextView) view.findViewById(R.id.tv_county), (TextView) view.findViewById(R.id.tv_street)};
        indicator = view.findViewById(R.id.indicator);
        list = (LinearLayout) view.findViewById(R.id.ll_list);
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(tab);
                }
            });
        }
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.dialogclose();
            }
        });
        JSONObject area = Pdu.dp.getJsonObject("p.area");
        levels[0] = area == null || area.getJSONArray("area") == null ? new JSONArray() : area.getJSONArray("area");
        show(0);
    }

    public View getView() {
        return view;
    }

    /** 显示第 n 级的地区列表 */
    private void show(int n) {
        level = n;
        list.removeAllViews();
        for (int i = 0; i < levels[n].size(); i++) {
            final JSONObject region = levels[n].getJSONObject(i);
            TextView item = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.item_address_selector, list, false);
            item.setText(region.getString("label"));
            item.setTextSize(textSize);
            item.setTextColor(region.getString("label").equals(names[n]) ? textSelectedColor : textUnSelectedColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(region);
                }
            });
            list.addView(item);
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= n ? View.VISIBLE : View.GONE);
            tabs[i].setText(i < n || !names[i].isEmpty() ? names[i] : TAB_HINT);
            tabs[i].setTextSize(textSize);
            tabs[i].setTextColor(i == n ? textSelectedColor : textUnSelectedColor);
        }
    }

    private void select(JSONObject region) {
        names[level] = region.getString("label");
        for (int i = level + 1; i < names.length; i++) {
            names[i] = "";
        }
        JSONArray child = region.getJSONArray("child");
        if (level < levels.length - 1 && child != null && child.size() > 0) {
            levels[level + 1] = child;
            show(level + 1);
        } else if (listener != null) {
            listener.onAddressSelected(names[0], names[1], names[2], names[3]);
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        show(level);
    }

    public void setIndicatorBackgroundColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public void setTextSelectedColor(int color) {
        textSelectedColor = color;
        show(level);
    }

    public void setTextUnSelectedColor(int color) {
        textUnSelectedColor = color;
        show(level);
    }
}
