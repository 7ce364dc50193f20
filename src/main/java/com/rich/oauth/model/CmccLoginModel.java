/*
 * Wraps a carrier one-tap authentication SDK (GenAuthnHelper) behind a lazily created singleton
 * with three entry points: cmccPreLogin queries phone info, cmccLogin builds the authorization
 * page theme from a UIConfigBuild and starts login, and getAccessCode requests a token. Each
 * reports to a ModelCallback with JSON strings. A resultCode of 103000 is treated as success;
 * other codes become failure callbacks carrying JSON built by JsonBuildUtil. cmccLogin stores the
 * helper, the theme builder and the caller's UI config in fields that the SDK listeners read
 * later. setLoginBtn reuses that builder to re-apply the theme, and quitActivity closes the page
 * and drops the config so that later listener events are ignored.
 */
package com.rich.oauth.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.cmic.gen.sdk.view.AuthLoginCallBack;
import com.cmic.gen.sdk.view.GenAuthLoginListener;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenBackPressedListener;
import com.cmic.gen.sdk.view.GenCheckBoxListener;
import com.cmic.gen.sdk.view.GenCheckedChangeListener;
import com.cmic.gen.sdk.view.GenLoginClickListener;
import com.cmic.gen.sdk.view.GenLoginPageInListener;
import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * description  这个是移动的
 */
public class CmccLoginModel {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-constructed instance through this field.
     */
    private static volatile CmccLoginModel cmccLoginModel;
    /**
     * Assigned by cmccPreLogin and cmccLogin. cmccLogin assigns it before creating
     * themeConfigBuilder, so setLoginBtn finds it non-null whenever it gets past its guard.
     */
    private GenAuthnHelper mAuthnHelper;
    /**
     * Non-null only after cmccLogin has built it. It is set back to null on login result 200020,
     * which turns setLoginBtn into a no-op.
     */
    private GenAuthThemeConfig.Builder themeConfigBuilder = null;
    /**
     * Holds the caller's config exactly as passed, possibly null, not the default that cmccLogin
     * falls back to. Every SDK listener checks it before forwarding, and quitActivity clears it.
     */
    private UIConfigBuild finalUiConfig = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private CmccLoginModel() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CmccLoginModel getInstance() {
        if (cmccLoginModel == null) {
            synchronized (CmccLoginModel.class) {
                if (cmccLoginModel == null) {
                    cmccLoginModel = new CmccLoginModel();
                }
            }
        }
        return cmccLoginModel;
    }

    /**
     * Returns without calling the SDK when the callback is null. Otherwise the result arrives
     * later in the listener, and 8000 is passed as the SDK's timeout argument.
     */
    public void cmccPreLogin(Context context, final ModelCallback modelCallback, InitBean.Info info) {
        if (modelCallback == null) {
            return;
        }
        // Replaces the shared helper field, so later setLoginBtn or quitActivity calls act on this
        // helper.
        mAuthnHelper = GenAuthnHelper.getInstance(context);
        mAuthnHelper.getPhoneInfo(info.getAppId(), info.getAppSecret(), new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject != null) {
                    int resultCode = jsonObject.optInt("resultCode");
                    // Stays 0 when operatorType is absent or unrecognised. optString returns an
                    // empty string for a missing key, so equalsIgnoreCase cannot throw here.
                    int type = 0;
                    String operatorType = jsonObject.optString("operatorType");
                    // Maps the three operator names to type codes 2, 3 and 1, in the order tested.
                    // For example, a reply naming the second operator yields type 3, and that type
                    // is passed to whichever callback follows.
                    if (operatorType.equalsIgnoreCase("移动")) {
                        type = 2;
                    } else if (operatorType.equalsIgnoreCase("联通")) {
                        type = 3;
                    } else if (operatorType.equalsIgnoreCase("电信")) {
                        type = 1;
                    }
                    // On success the SDK's whole JSON goes to the caller unchanged. Every other
                    // code is replaced by a JsonBuildUtil string of the code and a message.
                    if (resultCode == 103000) {
                        //预取号成功
                        modelCallback.onPreLoginSuccessResult(jsonObject.toString(), type);
                    } else if (resultCode == 200005) {
                        // For this code and for 200022 below, a fixed message replaces the SDK's
                        // desc text.
                        String message = "用户未授权（READ_PHONE_STATE）";
                        String jsonString = JsonBuildUtil.getJsonString(resultCode, message);
                        modelCallback.onPreLoginFailuresResult(jsonString, type);
                    } else if (resultCode == 200022) {
                        String message = "无网络";
                        String jsonString = JsonBuildUtil.getJsonString(resultCode, message);
                        modelCallback.onPreLoginFailuresResult(jsonString, type);
                    } else {
                        //其他失败情况
                        String desc = jsonObject.optString("desc");
                        // Uses the SDK's own desc, or an empty string if the key is missing, with
                        // the SDK's resultCode.
                        String jsonString = JsonBuildUtil.getJsonString(resultCode, desc);
                        modelCallback.onPreLoginFailuresResult(jsonString, type);
                    }
                } else {
                    // 55552 is a local code for a missing reply. Type is 0 because the operator
                    // cannot be known without a reply.
                    String jsonString = JsonBuildUtil.getJsonString(55552, "移动预登陆接口json为空");
                    modelCallback.onPreLoginFailuresResult(jsonString, 0);
                }
            }
        }, 8000);
    }

    /**
     * Returns early when the callback is null. Otherwise it registers the page-in listener, builds
     * the full theme, applies it to the helper and then calls loginAuth. Every login callback
     * reports type 2.
     */
    public void cmccLogin(Context mContext, final ModelCallback modelCallback, InitBean.Info info, UIConfigBuild uIConfig) {
        if (modelCallback == null) {
            return;
        }
        // Falls back to a default UIConfigBuild for reading settings. finalUiConfig still keeps
        // the null, so listener forwarding is skipped in that case.
        UIConfigBuild build = uIConfig;
        this.finalUiConfig = uIConfig;
        if (uIConfig == null) {
            build = new UIConfigBuild.Builder().build();
        }
        // The application context is passed to the SDK rather than the caller's context.
        mAuthnHelper = GenAuthnHelper.getInstance(mContext.getApplicationContext());
        //授权页面初始化前
        mAuthnHelper.setPageInListener(new GenLoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String s) {
                // Only the string "200087" counts as the page opening successfully; any other
                // value is reported as a failure.
                if (s.equals("200087")) {
                    if (finalUiConfig != null) {
                        if (finalUiConfig.getmAuthPageInListener() != null) {
                            finalUiConfig.getmAuthPageInListener().onAuthPageInSuccess("page in success---------------");
                        }
                    }
                } else {
                    if (finalUiConfig != null) {
                        if (finalUiConfig.getmAuthPageInListener() != null) {
                            finalUiConfig.getmAuthPageInListener().onAuthPageInFailure("page in failure---------------");
                        }
                    }
                }
            }
        });
        //自定义view集
        View view = build.getContentView();
        SoftReference<View> authContentView = new SoftReference<>(view);
        themeConfigBuilder = new GenAuthThemeConfig.Builder()
                .setAuthContentView(authContentView.get())
                .setStatusBar(build.getStatusBarBgColor(), build.getStatusBarTextColor())
                .setFitsSystemWindows(build.getFitsSystemWindows());
        //号码栏 属性配置
        themeConfigBuilder.setNumberSize(build.getNumberSize(), build.getNumberBold())
                .setNumberColor(build.getNumberColor())
                .setNumberOffsetX(build.getNumberOffsetX());
        //号码栏距离顶部y偏移量
        if (build.getNumFieldOffsetY() != -1) {
            themeConfigBuilder.setNumFieldOffsetY(build.getNumFieldOffsetY());
        }
        //号码栏距离底部y偏移量
        if (build.getNumFieldOffsetY_B() != -1) {
            themeConfigBuilder.setNumFieldOffsetY_B(build.getNumFieldOffsetY_B());
        }
        //登录按钮背景资源名
        String drawableName = mContext.getResources().getResourceEntryName(build.getLoginBtnBg());

        // setLogBtnImgPath takes a resource entry name, which is why the button background's
        // resource id was turned into a name just above. getResourceEntryName throws
        // Resources.NotFoundException for an unknown id.
        themeConfigBuilder.setNavTextColor(build.getPrivacyNavTextColor()) // 导航栏文字颜色 privacy_nav_text_color
                .setNavColor(build.getPrivacyNavBgColor())//导航栏背景颜色
                .setNavTextSize(build.getPrivacyNavTextSize())// 导航栏文字大小
                .setClauseLayoutResID(build.getPrivacyNavClauseLayoutResID(), "returnId")//导航返回按钮
                .setClauseStatusColor(build.getClauseStatusColor())//协议框隐私条款名字颜色
                .setLogBtnText(build.getLoginBtnText())//登录按钮文字
                .setLogBtnTextColor(build.getLoginBtnTextColor())//登录按钮文字颜色
                .setLogBtnImgPath(drawableName)//登录按钮图片
                .setLogBtnText(build.getLoginBtnText(), build.getLoginBtnTextColor(), build.getLoginBtnTextSize(), build.isLoginbtnTextBold());

        //协议框主题
        if (build.getPrivacyTheme() > 0) {
            // Applied only for positive values, so 0 leaves the SDK's default privacy theme.
            themeConfigBuilder.setClauseTheme(build.getPrivacyTheme());
        }
        //授权页登录版底部y偏移量
        if (build.getLogBtnOffsetY_B() != -1) {
            themeConfigBuilder.setLogBtnOffsetY_B(build.getLogBtnOffsetY_B());
        }
        //授权页登录按钮距离顶部y偏移量
        if (build.getLogBtnOffsetY() != -1) {
            themeConfigBuilder.setLogBtnOffsetY(build.getLogBtnOffsetY());
        }
        //dom 缓存
        themeConfigBuilder.setWebDomStorage(true);
        //登录按钮
        themeConfigBuilder.setLogBtn(build.getLoginButtonWidth(), build.getLoginButtonHight())
                .setLogBtnMargin(build.getLogBtnMarginLeft(), build.getLogBtnMarginRight())
                //登录按钮监听
                .setLogBtnClickListener(new GenLoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObject) {
                        // Forwards only when both the stored config and its listener exist. Clicks
                        // after quitActivity are therefore dropped.
                        if (finalUiConfig != null) {
                            if (finalUiConfig.getAuthLoginClickListener() != null) {
                                finalUiConfig.getAuthLoginClickListener().onLoginClickStart(context, jsonObject);
                            }
                        }
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                        if (finalUiConfig != null) {
                            if (finalUiConfig.getAuthLoginClickListener() != null) {
                                finalUiConfig.getAuthLoginClickListener().onLoginClickComplete(context, jsonObject);
                            }
                        }
                    }

                })
                //返回按钮监听
                .setGenBackPressedListener(new GenBackPressedListener() {
                    @Override
                    public void onBackPressed() {
                        // Back presses reach the caller only while finalUiConfig is set and has a
                        // back listener.
                        if (finalUiConfig != null) {
                            if (finalUiConfig.getPressBackListener() != null) {
                                finalUiConfig.getPressBackListener().onPressBackListener();
                            }
                        }
                    }
                })
                .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", build.getCheckBoxImageWidth(), build.getCheckBoxImageHeight())
                .setPrivacyState(build.isProtocolSeleted())
                .setNavHidden(build.getBottomNavigationHidden())
                .setCheckBoxLocation(build.getCheckBoxLocation())//checkbox位置
                //选择框监听
                .setGenCheckedChangeListener(new GenCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean b) {
                        // Passes the new checked state straight through to the caller's listener.
                        if (finalUiConfig != null) {
                            if (finalUiConfig.getCheckboxCheckedChangeListener() != null) {
                                finalUiConfig.getCheckboxCheckedChangeListener().onCheckboxCheckedChange(b);
                            }
                        }
                    }
                });

        // The unchecked-way value is compared case-insensitively with three constants. Any other
        // value configures none of these behaviours, leaving the SDK's own handling of a login tap
        // with the box unchecked.
        if (build.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {
            themeConfigBuilder.setCheckTipText(build.getCheckTipText());//未勾选提示信息
        } else if (build.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {
            // Shake mode sets the animation resource name and also forwards unchecked login taps
            // to the caller.
            themeConfigBuilder.setPrivacyAnimation("umcsdk_anim_shake")//抖动动画资源
                    .setGenCheckBoxListener(new GenCheckBoxListener() {
                        @Override
                        public void onLoginClick(Context context, JSONObject jsonObject) {
                            if (finalUiConfig != null) {
                                if (finalUiConfig.getCheckboxUnCheckedClickListener() != null) {
                                    finalUiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, jsonObject);
                                }
                            }
                        }
                    });
        } else if (build.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {
            //用户授权登陆回调
            themeConfigBuilder.setGenAuthLoginListener(new GenAuthLoginListener() {
                @Override
                public void onAuthLoginListener(Context context, AuthLoginCallBack authLoginCallBack) {
                    // The SDK's AuthLoginCallBack is handed to the caller's listener together with
                    // the context, so the caller decides how the dialog-based authorization
                    // proceeds.
                    if (finalUiConfig != null) {
                        if (finalUiConfig.getUnCheckDialogAuthLoginListener() != null) {
                            finalUiConfig.getUnCheckDialogAuthLoginListener().onUncheckedAuthLoginListener(context, authLoginCallBack);
                        }
                    }
                }
            })
                    .setGenCheckBoxListener(new GenCheckBoxListener() {
                        @Override
                        public void onLoginClick(Context context, JSONObject jsonObject) {
                            if (finalUiConfig != null) {
                                if (finalUiConfig.getCheckboxUnCheckedClickListener() != null) {
                                    finalUiConfig.getCheckboxUnCheckedClickListener().onCheckboxChecked(context, jsonObject);
                                }
                            }
                        }
                    });
        }

        //协议
        themeConfigBuilder.setPrivacyAlignment(build.getPrivacyContentText(), build.getProtocolName(), build.getProtocolUrl(), build.getSecondProtocolName(), build.getSecondProtocolUrl(), build.getThirdProtocolName(), build.getThirdProtocolUrl(), build.getFourthProtocolName(), build.getFourthProtocolUrl())
                .setPrivacyText(build.getPrivacyTextSize(), build.getClauseBaseColor(), build.getClauseColor(), build.isGravityCenter(), false)
                .setClauseColor(build.getPrivacyOtherTextColor(), build.getPrivacyColor())
                .setPrivacyMargin(build.getPrivacyMarginLeft(), build.getPrivacyMarginRight())
                .setPrivacyBookSymbol(build.getPrivacyBookSymbol());//判断是中文名字还是符号
        //授权页协议距离顶部y偏移量
        if (build.getPrivacyOffsetY() != -1) {
            // Same -1 sentinel as the number field: an unset offset keeps the SDK default.
            themeConfigBuilder.setPrivacyOffsetY(build.getPrivacyOffsetY());
        }
        //授权页协议底部y偏移量
        if (build.getPrivacyOffsetY_B() != -1) {
            themeConfigBuilder.setPrivacyOffsetY_B(build.getPrivacyOffsetY_B());
        }
        //进入授权页动画
        if (!TextUtils.isEmpty(build.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(build.getAuthPageActIn_lastPageOut())) {
            // Page animations are set only when both names are non-empty. TextUtils.isEmpty also
            // treats null as empty.
            themeConfigBuilder.setAuthPageActIn(build.getAuthPageActIn_authPagein(), build.getAuthPageActIn_lastPageOut());
        }
        // 退出授权页动画
        if (!TextUtils.isEmpty(build.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(build.getAuthPageActOut_nextPagein())) {
            themeConfigBuilder.setAuthPageActOut(build.getAuthPageActOut_nextPagein(), build.getAuthPageActOut_authPageOut());
        }
        // Defaults to a (0, 0) window size with the configured theme id; the dialog branch below
        // overrides these.
        themeConfigBuilder.setAuthPageWindowMode(0, 0)
                .setThemeId(build.getAuthPageWindowThemeId());
        //弹窗模式
        if (build.getAuthPageWindowMode()) {
            // In dialog mode, size, offset, theme, bottom placement and back button all come from
            // the config.
            themeConfigBuilder.setAuthPageWindowMode(build.getAuthPageWindowWith(), build.getAuthPageWindowHight())
                    .setAuthPageWindowOffset(build.getAuthPageWindowOffsetX(), build.getAuthPageWindowOffsetY())
                    .setThemeId(build.getAuthPageWindowThemeId())
                    .setWindowBottom(build.getAuthPageWindowBottom())
                    .setBackButton(build.getBackButton());
        }
        //语言 实现国际化
        themeConfigBuilder.setAppLanguageType(build.getAppLanguageType());

        // The builder object is kept in themeConfigBuilder after this build, so setLoginBtn can
        // change it and build again.
        GenAuthThemeConfig genAuthThemeConfig = themeConfigBuilder.build();

        SoftReference<GenAuthThemeConfig> genAuthThemeConfigSoftReference = new SoftReference<>(genAuthThemeConfig);
        // The theme must be set before loginAuth so that the page the SDK opens uses it.
        mAuthnHelper.setAuthThemeConfig(genAuthThemeConfigSoftReference.get());//设置各项配置参数
        mAuthnHelper.loginAuth(info.getAppId(), info.getAppSecret(), new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject == null) {
                    // 55551 is a local code for a missing login reply. It is also reused in
                    // getAccessCode.
                    String jsonString = JsonBuildUtil.getJsonString(55551, "移动登陆接口数据返回异常");
                    modelCallback.onFailureResult(jsonString, 2);
                    return;
                }
                int code = jsonObject.optInt("resultCode");
                // On success the whole SDK JSON string is delivered as the token with type 2.
                if (code == 103000) {

                    //登录结果信息
                    String accessToken = jsonObject.toString();

                    modelCallback.onSuccessResult(accessToken, 2);

                } else if (code == 200020) {
                    // This code produces no callback at all. Clearing the builder makes later
                    // setLoginBtn calls do nothing until cmccLogin runs again.
                    themeConfigBuilder = null;
                } else {
                    // Any other code becomes a failure that carries the SDK's desc text.
                    String desc = jsonObject.optString("desc");
                    String jsonString = JsonBuildUtil.getJsonString(code, desc);
                    modelCallback.onFailureResult(jsonString, 2);
                }
            }
        });
    }

    //更换登录按钮图片并重新设置配置
    public void setLoginBtn(String btnName) {
        // The builder is null before the first cmccLogin and after result 200020.
        if (themeConfigBuilder == null) {
            return;
        }
        // Only the button image changes; every other setting made in cmccLogin stays on the stored
        // builder, and the rebuilt theme replaces the one on the helper.
        themeConfigBuilder.setLogBtnImgPath(btnName);
        mAuthnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }

    public void quitActivity() {
        // Null only if neither cmccPreLogin nor cmccLogin has run, in which case there is no
        // helper to close.
        if (mAuthnHelper != null) {
            mAuthnHelper.quitAuthActivity();
            // Clears the theme from the helper after closing the page, so a later login must
            // supply a fresh one, as cmccLogin does.
            mAuthnHelper.setAuthThemeConfig(null);
        }
        // After this, every listener registered by cmccLogin finds a null config and forwards
        // nothing.
        finalUiConfig = null;
    }

    /**
     * description 获取authcode
     */
    public void getAccessCode(Context mContext, final ModelCallback modelCallback, InitBean.Info info) {
        // Uses a local helper variable and leaves mAuthnHelper untouched, so setLoginBtn and
        // quitActivity keep using the helper from the last pre-login or login call.
        GenAuthnHelper authnHelper = GenAuthnHelper.getInstance(mContext.getApplicationContext());
        authnHelper.mobileAuth(info.getAppId(), info.getAppSecret(), new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int i, JSONObject jsonObject) {
                if (jsonObject == null) {
                    String jsonString = JsonBuildUtil.getJsonString(55551, "移动登陆接口数据返回异常");
                    modelCallback.onGetAccessCodeFailureResult(jsonString, 2);
                    return;
                }
                int resultCode = jsonObject.optInt("resultCode");
                // The token is read before the code is checked and is an empty string if absent;
                // it reaches the caller only on 103000.
                String accessCode = jsonObject.optString("token");
                if (resultCode == 103000) {
                    modelCallback.onGetAccessCodeSuccessResult(accessCode, 2);
                } else {
                    String desc = jsonObject.optString("desc");
                    String jsonString = JsonBuildUtil.getJsonString(resultCode, desc);
                    // Failures carry the SDK's code and desc, with type 2 as in cmccLogin.
                    modelCallback.onGetAccessCodeFailureResult(jsonString, 2);
                }
            }
        });
    }


}
