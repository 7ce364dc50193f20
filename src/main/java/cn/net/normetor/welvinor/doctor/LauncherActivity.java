package cn.net.normetor.welvinor.doctor;

import android.app.Activity;
import android.os.Bundle;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

/**
 * 启动入口：像其他单元一样打开 startup 单元
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("startup", null, ""));
        finish();
    }
}
