/*
 * Shows the user-info page: a top bar and a grouped list of buttons built from JSON page configs,
 * with rows that change the portrait, nickname, mobile or password. Config strings come either
 * from the bundle given to initData or from onConstructUnitData after a reload, and both paths end
 * in setPageData, which fills the title, left icon and button adapter. A portrait tap opens a menu
 * dialog, and the camera or gallery result goes through onActivityResult to a square crop request.
 * The cropped bitmap is saved as a JPEG, uploaded to COS, and its URL is sent through the
 * "submit_userinfo" API, after which a successful reply reloads the page config. The top-bar left
 * button and Back both run the same configured command.
 */
package cn.net.normetor.welvinor.doctor.units.user_center.page;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.normetor.welvinor.doctor.R;
import cn.net.normetor.welvinor.doctor.SkbApp;
import cn.net.normetor.welvinor.doctor.pdu.utils.Style;
import cn.net.normetor.welvinor.doctor.pdu.widget.Alert;
import cn.net.normetor.welvinor.doctor.ui.base.BaseActivity;
import cn.net.normetor.welvinor.doctor.units.user_center.adapter.UserCenterInfoBtnAdapter;
import cn.net.normetor.welvinor.doctor.units.user_center.model.UserCenterBtnBean;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import cn.net.normetor.welvinor.doctor.utils.JsonUtil;
import cn.net.normetor.welvinor.doctor.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implements the adapter's item-click listener so that row taps in the button list reach
 * onItemClick.
 */
public class UserCenterInfoActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;


    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;


    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;

    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;

    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;

    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;

    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;

    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;


    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;


    @BindView(R.id.topbar_underline)
    View topbarUnderline;


    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;


    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;

    @BindView(R.id.activity_user_center_data)
    LinearLayout activityUserCenterData;


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 110 for the
     * camera result and 111 for the gallery pick.
     */
    protected static final int IMG_ITEM_CAMERA = 110;
    protected static final int IMG_ITEM_PICTURE = 111;
    protected static final int IMG_ITEM_CANCEL = 112;
    /**
     * Font size computed in initData and applied to the title in initView.
     */
    private int sp36;
    private UserCenterInfoBtnAdapter btnAdapter;

    protected AlertDialog menuDialog;
    /**
     * Labels for the portrait menu, in order; position 0 launches the camera, position 1 the
     * gallery, and any other position only closes the dialog.
     */
    protected String[] menu_name_array = {"拍照", "从图库选择", "取消"};


    /**
     * Command type and parameter for the left button, read in setPageData and run by both the
     * top-bar click and Back; they stay null until a config has been applied.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Raw JSON config strings; the first drives this page, and the other three are forwarded to
     * the matching edit screens.
     */
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;


    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp36 = SkbApp.style.fontsize(36, false);
        // All four configs come from the bundle handed to initData, and doBusiness renders the
        // first one.
        pages_userinfo = savedInstanceState.getString("pages_userinfo");
        pages_userinfo_mobile = savedInstanceState.getString("pages_userinfo_mobile");
        pages_userinfo_nickname = savedInstanceState.getString("pages_userinfo_nickname");
        pages_userinfo_password = savedInstanceState.getString("pages_userinfo_password");
        // Folder used both for the camera's output file and for the saved crop.
        imageDownLoadPath = SkbApp.imageDownPath;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        //标题栏
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        //控件
        activityUserCenterData.setBackgroundColor(Style.white1);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        btnAdapter = new UserCenterInfoBtnAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // The adapter reports row taps back to this activity.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(pages_userinfo);
    }


    @Override
    public void onConstructUnitData(String jsonStr, boolean isLocal, String runId) {
        JSONObject cfg = JsonUtil.toJSONObject(jsonStr);
        // This local shadows the field, so only the three sub-page fields are updated here; the
        // field keeps the value from initData.
        String pages_userinfo = JsonUtil.getJsonData(cfg, "data.pages.userinfo");
        pages_userinfo_nickname = JsonUtil.getJsonData(cfg, "data.pages.userinfo_nickname");
        pages_userinfo_mobile = JsonUtil.getJsonData(cfg, "data.pages.userinfo_mobile");
        pages_userinfo_password = JsonUtil.getJsonData(cfg, "data.pages.userinfo_password");
        setPageData(pages_userinfo);
    }

    private void setPageData(String pages_userinfo) {
        JSONObject cfg = JsonUtil.toJSONObject(pages_userinfo);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(cfg, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(cfg, "topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(cfg, "topbar.title");
        tvTopbarTitle.setText(title);
        String btn_left_icon = JsonUtil.getJsonData(cfg, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivTopbarLeft);

        // "btnlist" is an array of groups, each an array of button objects, which is flattened
        // into one row list.
        String btnlist = JsonUtil.getJsonData(cfg, "btnlist");
        JSONArray btnlistArray = JsonUtil.toJSONArray(btnlist);
        List<Object> btnlists = new ArrayList<>();
        for (int n = 0; n < btnlistArray.size(); n++) {
            JSONArray btnlistN = btnlistArray.getJSONArray(n);
            for (int m = 0; m < btnlistN.size(); m++) {
                UserCenterBtnBean bean = JsonUtil.toJSONObject(btnlistN.getJSONObject(m).toJSONString(), UserCenterBtnBean.class);
                // Only the very last button of the last group is marked as the end row.
                if (n == btnlistArray.size() - 1 && m == btnlistN.size() - 1) {
                    bean.isEnd = true;
                }
                btnlists.add(bean);
            }
            // An empty-string row separates groups, never after the last one; for example
            // [[a,b],[c]] becomes a, b, "", c, with c marked as the end.
            if (n < btnlistArray.size() - 1) {
                btnlists.add("");
            }
        }
        // Clearing first makes a reload replace the rows instead of appending to them.
        btnAdapter.clear();
        btnAdapter.addAll(btnlists);
    }

    @Override
    public void reload(String actionId) {
        // Re-requests the unit data locally; the result arrives in onConstructUnitData.
        constructUnitData(LOCAL);
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        Object item = btnAdapter.getItem(position);
        // Separator rows are plain strings, so taps on them are ignored.
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean btnBean = (UserCenterBtnBean) item;
            // Rows typed "normal" do nothing, and so does any type the switch does not list.
            if (!"normal".equals(btnBean.type)) {
                switch (btnBean.type) {
                    case "portrait":
                        getImg();
                        break;
                    case "nickname":
                        Intent intent1 = new Intent(this, UserCenterInfoNicknameActivity.class);
                        intent1.putExtra("unit", unit);
                        intent1.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
                        // Request code 1 has no case in onActivityResult, so nothing is done with
                        // what these screens return.
                        startActivityForResult(intent1, 1);
                        break;
                    case "mobile":
                        Intent intent2 = new Intent(this, UserCenterInfoMobileActivity.class);
                        intent2.putExtra("unit", unit);
                        intent2.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
                        startActivityForResult(intent2, 1);
                        break;
                    case "password":
                        Intent intent3 = new Intent(this, UserCenterInfoPasswordActivity.class);
                        intent3.putExtra("unit", unit);
                        intent3.putExtra("pages_userinfo_password", pages_userinfo_password);
                        startActivityForResult(intent3, 1);
                        break;
                }
            }
        }
    }

    /**
     * 拍照弹窗
     */
    protected void getImg() {
        menuDialog = new AlertDialog.Builder(this).create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.dialog_image_select);
        ListView listView = (ListView) window.findViewById(R.id.menu_listview);
        listView.setAdapter(getMenuAdapter(menu_name_array));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int itemId, long arg3) {
                switch (itemId) {
                    case 0: // 拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
                        // The path is kept in a field because the camera writes to this file
                        // instead of returning it; onActivityResult reopens the same path. Its
                        // name looks like "<folder>/<millis>.jpg".
                        camera_path = imageDownLoadPath + "/" + System.currentTimeMillis() + ".jpg";
                        //保存到File
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(camera_path)));
                        startActivityForResult(intent, IMG_ITEM_CAMERA);
                        break;
                    case 1:
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, IMG_ITEM_PICTURE);
                        break;
                    default:
                        break;
                }
                // The dialog closes after any choice, including cancel.
                if (menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
            }
        });
        menuDialog.show();
    }


    /**
     * Each label becomes one map under "itemText", which the adapter shows in item_text of the row
     * layout.
     */
    protected SimpleAdapter getMenuAdapter(String[] menuNameArray) {

        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < menuNameArray.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemText", menuNameArray[i]);
            data.add(map);
        }

        SimpleAdapter simperAdapter = new SimpleAdapter(this, data, R.layout.dialog_image_select_item, new String[]{
                "itemText"}, new int[]{R.id.item_text});

        return simperAdapter;

    }


    /**
     * Request code for the crop result.
     */
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    private String imageDownLoadPath = "";
    private String camera_path = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMG_ITEM_CAMERA:// 如果是直接从相机获取
                // The camera case ignores the intent data because the photo was already written to
                // camera_path.
                startPhotoZoom(
                        Uri.fromFile(new File(camera_path)), 200);
                break;
            case PHOTO_REQUEST_CUT:// 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case IMG_ITEM_PICTURE:// 如果是调用相册
                if (data != null) {
                    // 拿到图片的Uri
                    Uri uri = data.getData();
                    // crop为true是设置在开启的intent中设置显示的view可以裁剪
                    startPhotoZoom(uri, 200);
                }
                break;


        }
    }

    /***
     * 裁剪图片方法
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks for a 1:1 crop scaled to size by size, so 200 gives 200x200, with return-data set
        // so that the bitmap comes back in the result extras under "data".
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存裁剪之后的图片数据并上传
     */
    private void setPicToView(Intent data) {
        // Without extras nothing is saved or uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File img = set(photo);
            uploadFile_oss(img);
        }
    }

    /**
     * 在SDCard指定目录保存图片，并压缩图片
     *
     * @param bm 图片
     * @return 保存的图片文件
     */
    public File set(Bitmap bm) {

        // Creates the folder if it is absent before the file is written.
        File path = new File(imageDownLoadPath);
        if (!path.exists()) {
            path.mkdirs();
        }

        // The file name is the folder string followed directly by the current milliseconds and
        // ".jpg".
        File imgFile = new File(imageDownLoadPath
                + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            // Quality 100 keeps the JPEG at full quality; if the file cannot be opened, the trace
            // is printed and the File is still returned.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return imgFile;
    }


    public void uploadFile_oss(File imgFile) {
        // App id, keys and bucket are read from the dp config, while the region is fixed in code.
        String cos_appId = Pdu.dp.get("c.other.cos.appid");
        String cos_region = Region.AP_Guangzhou.getRegion();
        String cos_secretId = Pdu.dp.get("c.other.cos.secret_id");
        String cos_secretKey = Pdu.dp.get("c.other.cos.secret_key");


        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(cos_appId, cos_region)
                .setDebuggable(true)
                .builder();
        String cos_bucket = Pdu.dp.get("c.other.cos.bucket");


        // Lifetime in seconds of the short-term signing credentials built from the secret id and
        // key.
        long durationSecond = 600;
        ShortTimeCredentialProvider shortTimeCredentialProvider = new ShortTimeCredentialProvider(
                cos_secretId, cos_secretKey, durationSecond);
        // 初始化 COSXMLService，这里处理的是异步请求
        CosXmlService cosXmlService = new CosXmlService(getApplicationContext(), serviceConfig, shortTimeCredentialProvider);
        // A UUID without hyphens has 32 hex characters; the first 25 are kept, giving a key such
        // as "app/welvinor.doctor/user/photo/<25 hex>.png".
        String cosPath = "app/welvinor.doctor/user/photo/" + UUID.randomUUID().toString().replace("-", "").substring(0, 25) + ".png"; //格式如 cosPath = "test.txt";
        String srcPath = imgFile.getPath();//如 srcPath=Environment.getExternalStorageDirectory().getPath() + "/test.txt";

        PutObjectRequest putObjectRequest = new PutObjectRequest(cos_bucket, cosPath, srcPath);

        // Signs the request for 600 seconds.
        putObjectRequest.setSign(600, null, null);

        //上传进度回调
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percentage from bytes sent: 512 of 2048 gives 25.0, logged as "25%".
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });

        // 使用异步请求
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                loading.finish();
                // 返回的URL不含 https:// 时补上
                if (result != null) {
                    String source_url = result.accessUrl;
                    if (!source_url.contains("https://")) {
                        source_url = "https://" + source_url;
                    }
                    final String source_url2 = source_url;

                    // The API request is built and started on the UI thread from inside the upload
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the payload {"data":{"portrait":{"v":url}}}.
                            Map<String, Object> param = new HashMap<>();
                            Map<String, Object> data = new HashMap<>();
                            Map<String, Object> portrait = new HashMap<>();
                            portrait.put("v", source_url2);
                            data.put("portrait", new JSONObject(portrait));
                            param.put("data", new JSONObject(data));
                            String pData = new JSONObject(param).toJSONString();
                            new Api(unit.unitKey, "submit_userinfo", pData, new ApiCallBack() {
                                @Override
                                public void onResponse(String result, boolean isCache) {
                                    LogUtil.i("上传服务器成功success=" + result);
                                    JSONObject cfg = JsonUtil.toJSONObject(result);
                                    // The reply carries its status in rt.s and a message in
                                    // rt.d.msg; a missing d or msg is caught and logged, and the
                                    // status check still runs.
                                    cfg = cfg.getJSONObject("rt");
                                    boolean success = cfg.getBooleanValue("s");
                                    try {
                                        JSONObject d = cfg.getJSONObject("d");
                                        Alert.open(d.getString("msg"));
                                    } catch (Exception e) {
                                        LogUtil.e("UserCenterInfoActivity error");
                                    }
                                    // After a successful submit, the thread waits 500 ms and then
                                    // reloads the config so the page is rebuilt from fresh data.
                                    if (success) {
                                        try {
                                            Thread.sleep(500);
                                            constructUnitData(LOCAL);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(String failed_result) {
                                    LogUtil.i("上传服务器失败failed_result=" + failed_result);
                                }
                            }).request();
                        }
                    });

                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Logs whichever of the two exceptions is non-null.
                Log.w("TEST", clientException != null ? clientException.toString() : serviceException.toString());
            }
        });


    }


    @Override
    public void onBackPressed() {
        // Back runs the left-button command and does not call super, so the default finish happens
        // only if that command performs it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
