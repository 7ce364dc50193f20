/*
 * Opens a confirm dialog whose buttons come from a JSON array and runs the command attached to the
 * pressed button through Pdu.cmd.run. Entry 0 drives the negative button and entry 1 the positive
 * one. Each entry carries a label, a color string and an optional cmd_click object holding cmdType
 * and param.
 */
package cn.net.normetor.welvinor.doctor.pdu.widget;

import android.app.Activity;
import android.app.Dialog;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Confirm {

    /**
     * btns example:
     * [{"label":"Cancel","color":"#999999"},{"label":"OK","color":"#FF0000","cmd_click":{"cmdType":"...","param":"..."}}].
     * The parsed array is captured by the click listener below.
     */
    public static void open(Activity activity,String title,String desc,String btns){
        JSONArray btnsJsonArray = JsonUtil.toJSONArray(btns);
        ConfirmDialog confirmDialog = new ConfirmDialog(activity,R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // confirm true maps to entry 1 and false to entry 0; an entry without cmd_click
                // runs nothing.
                if (confirm){
                    JSONObject jsonObject = btnsJsonArray.getJSONObject(1);
                    if (jsonObject != null) {
                        JSONObject cmdClianObject = jsonObject.getJSONObject("cmd_click");
                        if (cmdClianObject != null) {
                            String cmdType = JsonUtil.getJsonData(cmdClianObject, "cmdType");
                            String param = JsonUtil.getJsonData(cmdClianObject, "param");
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }

                }else {
                    JSONObject jsonObject =btnsJsonArray.getJSONObject(0);
                    if (jsonObject != null) {
                        JSONObject cmdClianObject = jsonObject.getJSONObject("cmd_click");
                        if (cmdClianObject != null) {
                            String cmdType = JsonUtil.getJsonData(cmdClianObject, "cmdType");
                            String param = JsonUtil.getJsonData(cmdClianObject, "param");
                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                }
            }
        });
        confirmDialog.setDesc(desc);
        confirmDialog.setTitle(title);
        // Entry 0 is always read, so the array must hold at least one object.
        confirmDialog.setNegativeButton(btnsJsonArray.getJSONObject(0).getString("label"));
        confirmDialog.setNegColor(btnsJsonArray.getJSONObject(0).getString("color"));
        // The positive button is set up only when the array has exactly two entries.
        if (btnsJsonArray.size() == 2) {
            confirmDialog.setPositiveButton(btnsJsonArray.getJSONObject(1).getString("label"));
            confirmDialog.setPosColor(btnsJsonArray.getJSONObject(1).getString("color"));
        }
        confirmDialog.show();
    }


}
