package cn.net.normetor.welvinor.doctor.ui.base;

import android.content.Context;

import cn.net.normetor.welvinor.doctor.pdu.utils.BaseUnitFragment;

/**
 * 容器中的单元页面基类，activity 为所在容器
 */
public abstract class BaseMainFragment extends BaseUnitFragment {

    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMainActivity) context;
        setLoading(activity);
    }
}
