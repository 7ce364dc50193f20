/*
 * Base activity for pages that host a container unit. onCreate reads the BaseUnit parcel from the
 * "unit" extra and registers this page as the container for its containerKey, or as "main" when no
 * unit came with the intent. When a child started with request code 1 returns result 3 or 4, its
 * "action" and "options" extras are routed to reload or to a Pdu command. onDestroy drops the unit
 * entry and clears the container slot only if this instance still holds it.
 */
package cn.net.normetor.welvinor.doctor.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.pdu.widget.Paste;
import cn.net.normetor.welvinor.doctor.pdu.widget.Share;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseContainerUnitActivity extends AppCompatActivity {

    public BaseUnit baseUnit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // The starting intent must carry extras; the "unit" parcel itself may be absent, which
        // leads to the "main" branch.
        baseUnit = (BaseUnit) intent.getExtras().getParcelable("unit");
        if (baseUnit != null) {
            // An empty containerKey is ignored by addContainerActivity, so such a page is not
            // registered as a container.
            AtyManager.getInstance().addContainerActivity(this, baseUnit.containerKey);
        } else {
            // With no unit, onDestroy skips all removal, so this "main" entry stays until
            // finishAllActivity clears the map.
            AtyManager.getInstance().addContainerActivity(this, "main");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is what BaseUnit.open passes to startActivityForResult. Result 3 comes
        // from back(), and result 4 goes to the first page of a unit closed by
        // AtyManager.removeUnitActivity.
        if (requestCode == 1) {
            if (resultCode == 3 || resultCode == 4) {
                String action = intent.getStringExtra("action");
                String options = intent.getStringExtra("options");
                // back and closeUnit store "" in place of null, so results from them carry a
                // non-null action. A switch on a null String throws NullPointerException.
                backAction(action, options);
            }
        }
    }

    /**
     * 更新容器单元当前的单元
     *
     * @param baseUnit
     */
    public void changeFragment(BaseUnit baseUnit) {

    }


    /*容器单元的单元操作参数*/

    //上一个单元返回数据,触发调用
    public abstract void reload(String options);


    /**
     * back
     */
    private void back(Activity activity, String action, String options) {
        // Reuses this page's own start intent as the result, so the original "unit" extra travels
        // back together with action and options.
        Intent intent = activity.getIntent();
        intent.putExtra("action", (action == null) ? "" : action);
        intent.putExtra("options", (options == null) ? "" : options);
        activity.setResult(3, intent);
        activity.finish();
    }

    /**
     * close
     */
    private void closeUnit(Activity activity, String action, String options) {
        // The cast requires a BaseContainerUnitActivity whose baseUnit is set, because its unitKey
        // selects the group to close.
        BaseContainerUnitActivity baseUnitActivity = (BaseContainerUnitActivity) activity;
        Intent intent = baseUnitActivity.getIntent();
        intent.putExtra("action", (action == null) ? "" : action);
        intent.putExtra("options", (options == null) ? "" : options);
        // Finishes every page registered under this unit key; the earliest one returns result 4
        // with this intent.
        AtyManager.getInstance().removeUnitActivity(baseUnitActivity.baseUnit.unitKey, intent);
    }

    /**
     * 处理上一个单元返回的动作
     */
    private void backAction(String action, String options) {

        // Actions other than "reload" and "cmd" are ignored.
        switch (action) {

            case "reload":
                reload(options);
                break;
            case "cmd":
                // options is expected to be a JSON object whose "action" and "param" entries give
                // the command name and its argument.
                Map<String, String> map = JsonUtil.toJSONObject(options, Map.class);
                cmd(map.get("action"), map.get("param"));
                break;
        }

    }

    /**
     * cmd
     */
    private void cmd(String action, String param) {
        Pdu.cmd.run(this, action, param);
    }


    /**
     * openWidget
     */
    private void openWidget(Activity activity, String action, String options) {

        // "alert" and "confirm" do nothing. "share" and "paste" do nothing when options does not
        // parse to an object.
        switch (action) {
            case "alert":

                break;
            case "confirm":

                break;
            case "share": {
                Share share = new Share(activity);
                JSONObject optJSONObj = JsonUtil.toJSONObject(options);
                if (optJSONObj == null) {
                    break;
                }
                // fastjson's getIntValue yields 0 when "shareType" is missing.
                share.open(optJSONObj.getIntValue("shareType"),
                        optJSONObj.getString("title"),
                        optJSONObj.getString("description"),
                        optJSONObj.getString("thumbUrl"),
                        optJSONObj.getString("shareUrl"));
                break;
            }
            case "paste": {
                Paste paste = new Paste(activity);
                JSONObject optJSONObj = JsonUtil.toJSONObject(options);
                if (optJSONObj == null) {
                    break;
                }
                paste.open(optJSONObj.getString("url"));
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //单元销毁时移除引用
        if (baseUnit != null) {
            AtyManager.getInstance().removeActivity(this, baseUnit.unitKey);
            // The identity check keeps a different page registered under the same container key
            // from being removed.
            if (!TextUtils.isEmpty(baseUnit.containerKey) && AtyManager.getInstance().getContainerActivity(baseUnit.containerKey) == this) {
                AtyManager.getInstance().removeContainerActivity(baseUnit.containerKey);
            }
        }
    }


}
