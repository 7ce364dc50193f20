/*
 * Shows a full-screen startup pager of four local images with a row of page dots, and swaps a
 * loading spinner for a "go" button once unit data has been handled. The BaseActivity hooks split
 * the work: initData makes the window full-screen, initView builds the pages and dots, and
 * doBusiness starts Bugly and calls constructUnitData. onConstructUnitData labels the button from
 * the returned payload and may record a server time offset, open an upgrade dialog or run the next
 * command. The cmdType and param fields are shared between that handler and onClick, which either
 * runs the stored command or hides the button and loads the data again.
 */
package cn.net.normetor.welvinor.doctor.units.startup_first.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.pdu.widget.Confirm;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.SharedPreferencesHelper;
import cn.net.normetor.welvinor.doctor.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity {
    @BindView(R.id.log_dians)
    LinearLayout logDians;
    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * One dot per page, filled only when there is more than one page; onPageSelected indexes it by
     * page position.
     */
    private List<ImageView> list_dians = new ArrayList<>();
    /**
     * Next command to run on click, set from data.cmd_next in setData2view and overwritten from
     * rt.cmd_next in onConstructUnitData.
     */
    private String cmdType;
    private String param;
    @BindView(R.id.edt_id)
    TextView edt_id;
    private SharedPreferencesHelper sp;

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        /**
         * 初始时btnGoNow（点击按钮）则隐藏
         */
        btnGoNow.setVisibility(View.GONE);
        /**
         * 加载时显示加载动画
         */
        pbLoading.setVisibility(View.VISIBLE);
        List<View> list_viewpager = new ArrayList<>();
        // Each drawable becomes one pager page, so the pager has four pages and, since there is
        // more than one, four dots.
        int[] img = new int[]{R.drawable.log1,   R.drawable.log2,   R.drawable.log3,   R.drawable.log4};
        for (int i = 0; i < img.length; i++) {
            View child = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ImageView log_image = (ImageView) child.findViewById(R.id.log_image);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 2 keeps a quarter of the pixels, so a 1080x1920 image decodes at
            // 540x960, which lowers bitmap memory for the four pages.
            opts.inSampleSize = 2;   //宽高设为原来的二分之一
            Bitmap bm = BitmapFactory.decodeResource(getResources(), img[i], opts);
            log_image.setImageBitmap(bm);//本地
            list_viewpager.add(child);
        }
        vpStartupFirst.setAdapter(new ViewPagerAdapter(list_viewpager));
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page is found from the dot count, so with four pages position 3 shows
                // the container; without dots the size minus one is -1 and no position matches.
                if (position == list_dians.size() - 1) {//当显示的页面位于最后一页的时候，显示下次进入的按钮.
                    //展示“下次进入”
                    flContainer.setVisibility(View.VISIBLE);
                } else {//当不显示在最后一页的时候，不显示“下次进入”
                    //隐藏“下次进入”
                    flContainer.setVisibility(View.INVISIBLE);
                }
                // Exactly one dot, the one at the selected position, gets the selected image; all
                // others are reset.
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {//i是当前显示页面
                        list_dians.get(i).setImageResource(R.drawable.dot_select);//如果遍历到的小圆点是当前页。
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.dot_default);//如果遍历到的小圆点不在当前页。
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (list_viewpager.size() > 1)//只有页面多于一个才会添加小圆点。
            for (int i = 0; i < list_viewpager.size(); i++) {//每循环一次添加一个小圆点。初始第一个为选中状态。
                ImageView dian = new ImageView(this);
                // 20 pixels on each side spaces the dots in the horizontal row.
                dian.setPadding(20, 0, 20, 0);
                if (i == 0) {//初始第一个小圆点选中
                    dian.setImageResource(R.drawable.dot_select);
                } else {
                    dian.setImageResource(R.drawable.dot_default);
                }
                logDians.addView(dian);
                list_dians.add(dian);
            }
    }


    @Override
    public void doBusiness() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        constructUnitData();
    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 makes the translucent status bar fully transparent over the full-screen
        // pages.
        StatusBarUtil.setTranslucent(StartupFirstActivity.this, 0);
    }

    @Override
    public void onConstructUnitData(String param, boolean suc, String showmsg) {

        Log.e("TAG", "进来了吗0");
        // Runs before the success check, so even a failed result relabels the button, with the
        // retry text when param is empty.
        setData2view(param);
        if (suc) {
            // Reads dpstatus.updated from the "c" data pack; an empty value is treated as the
            // server being busy below.
            String upgrade = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);

            if (!TextUtils.isEmpty(upgrade)) {
                sp = new SharedPreferencesHelper(this, "common");
                // The timestamp is in seconds, so it is scaled to ms and stored minus device
                // uptime: for updated=1000 and uptime 200000 ms the stored value is 800000, and
                // uptime plus it estimates the current server time.
                sp.put("serverTime", Long.parseLong(upgrade) * 1000 - SystemClock.elapsedRealtime());
                JSONObject json = JsonUtil.toJSONObject(showmsg);
                // The method returns early when showmsg is not JSON or has no rt, leaving the
                // button already visible.
                if (json == null) return;
                JSONObject rt = json.getJSONObject("rt");
                if (rt == null) return;
                JSONObject jsonObject = rt.getJSONObject("upgrade");
                // An upgrade object takes priority: its title, text and button array open a
                // confirm dialog and cmd_next is not read.
                if (jsonObject != null) {
                    String title = jsonObject.getString("title");
                    JSONArray btns = jsonObject.getJSONArray("btns");
                    String text = jsonObject.getString("text");
                    String btnsString = btns.toJSONString();
                    Confirm.open(this, title, text, btnsString);
                } else {
                    JSONObject cmd_next = rt.getJSONObject("cmd_next");
                    cmdType = cmd_next.getString("cmdType");
                    JSONObject jsonObject2 = cmd_next.getJSONObject("param");
                    // Assigns both the local parameter and the field, replacing the param set by
                    // setData2view.
                    this.param = param = jsonObject2.toJSONString();
                    // An openUnit command is not run here; it waits for the button, whose onClick
                    // runs the stored cmdType and param.
                    if (!"openUnit".equals(cmdType)) {
                        Pdu.cmd.run(this, cmdType, param);
                    }
                }
            } else {
                // With no timestamp the user is told the server is busy and the button is shown,
                // so a click goes through the retry branch of onClick.
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void failInfo(String cmd) {
        // The load has failed, so the spinner is replaced by the button, and a click will take the
        // retry branch of onClick.
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * A non-empty payload resets the shared style and fills the label and next command from its
     * data object; an empty one gives a retry button in the accent colour with grey for the other
     * states.
     */
    private void setData2view(String srrupAds) {
        if (!TextUtils.isEmpty(srrupAds)) {

            Log.e("TAG", "进来了吗1-1");
            SkbApp.style.reset();
            /**
             * startUp-ads用于获取button上的标题及下一步命令
             */
            JSONObject json = JsonUtil.toJSONObject(srrupAds);
            cmdType = JsonUtil.getJsonData(json, "data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(json, "data.cmd_next.param");
            String text = JsonUtil.getJsonData(json, "data.btn_next.text");
            btnGoNow.setText(text);
            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        } else {
            Log.e("TAG", "进来了吗1-2");
            btnGoNow.setText("点击重试");
            btnGoNow.setTextSize(16f);
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"), Color.parseColor("#cccccc"));
        }
    }

    @OnClick({R.id.btn_go_now})
    public void onClick() {
        // A non-empty, non-zero dpstatus.updated counts as loaded data.
        String dp = Pdu.dp.get("c.dpstatus.updated");
        if (!TextUtils.isEmpty(dp) && !"0".equals(dp)) {//请求成功就跳转第一页。否则重试。
            Pdu.cmd.run(this, cmdType, param);
        } else {
            // The button is hidden while reloading so it cannot be clicked again until a result
            // arrives.
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();//请求失败再点击就重试一次。
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "f2" loading indicator that upgrade starts, so it does not remain when the
        // screen is left.
        if (loading.isShow()) {
            loading.finish("f2");
        }
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }


    /**
     * The argument is cast to StartupFirstActivity, so passing any other activity throws
     * ClassCastException; it asks Bugly Beta to check for an upgrade and shows the "f2" download
     * message.
     */
    public void upgrade(Activity object) {
        StartupFirstActivity startupFirstActivity = (StartupFirstActivity) object;
        Beta.checkUpgrade();
        startupFirstActivity.loading.start("f2", "正在下载更新，请稍候");
    }
}
