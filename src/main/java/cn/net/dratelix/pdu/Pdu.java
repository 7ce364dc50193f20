package cn.net.dratelix.pdu;

import android.content.Context;

import java.io.File;

import cn.net.dratelix.pdu.cmd.Cmd;
import cn.net.dratelix.pdu.dp.DataPool;

/**
 * pdu 入口：数据池 dp 与命令 cmd，应用启动时初始化
 */
public class Pdu {
    public static DataPool dp;
    public static Cmd cmd;

    public static void init(Context context) {
        AppConfig.context = context.getApplicationContext();
        dp = new DataPool(new File(context.getFilesDir(), "pdu_dp.json"));
        cmd = new Cmd();
    }
}
