package cn.net.normetor.welvinor.doctor.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
