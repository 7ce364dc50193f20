package cn.net.normetor.welvinor.doctor.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitActivity;

/**
 * 单元页面基类：initData(意图参数) → setContentView(bindLayout) → setStatusBar → initView → doBusiness
 */
public abstract class BaseActivity extends BaseUnitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getIntent().getExtras());
        View contentView = View.inflate(this, bindLayout(), null);
        setContentView(contentView);
        setStatusBar();
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void initData(Bundle bundle);

    public abstract void doBusiness();

    protected void setStatusBar() {
    }
}
