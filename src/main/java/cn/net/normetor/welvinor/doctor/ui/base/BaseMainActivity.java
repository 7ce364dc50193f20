package cn.net.normetor.welvinor.doctor.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseContainerUnitActivity;

/**
 * 容器页面基类，模板方法同 BaseActivity
 */
public abstract class BaseMainActivity extends BaseContainerUnitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getIntent().getExtras());
        View contentView = View.inflate(this, bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract int bindLayout();

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void initData(Bundle bundle);

    public abstract void doBusiness();
}
