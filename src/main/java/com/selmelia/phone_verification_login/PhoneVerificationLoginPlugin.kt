/*
 * Bridges a Flutter messaging API to the RichAuth one-tap carrier login SDK. init passes the app
 * id to the SDK. updateConfig fills the shared configBuild with the authorization page's layout,
 * protocol text and back-key handling. getCompleteNumber stores the Flutter reply in result, then
 * runs preLogin, which on success calls getToken to open the page and wait for a token. getToken
 * builds from whatever configBuild holds at that moment, so updateConfig must run before
 * getCompleteNumber for the custom page to appear.
 */
package com.selmelia.phone_verification_login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.rich.oauth.callback.InitCallback
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.PressBackListener
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild
import com.rich.oauth.util.RichLogUtil

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class PhoneVerificationLoginPlugin: FlutterPlugin, ActivityAware, Messages.PhoneVerificationLoginApi {
  var active = false
  /**
   * Set in onAttachedToActivity; if getCompleteNumber runs before that, reading it throws and the
   * catch there answers phone_login_1000.
   */
  lateinit var activity : Activity
  /**
   * The application context, set in onAttachedToEngine; every screen-size and dp conversion reads
   * its display metrics.
   */
  lateinit var context: Context
  /**
   * The pending Flutter reply from the latest getCompleteNumber. The back key and the other-way
   * view answer through this field; only a token success sets it back to null.
   */
  var result: Messages.Result<Messages.GetCompleteNumberMessage>? = null
  /**
   * One builder shared by all calls: updateConfig mutates it and getToken builds from it on each
   * login.
   */
  val configBuild: UIConfigBuild.Builder = UIConfigBuild.Builder()
  var appId = ""
  var appKey = ""
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    // Registers this object as the API handler; onDetachedFromEngine registers null on the same
    // messenger.
    Messages.PhoneVerificationLoginApi.setup(flutterPluginBinding.binaryMessenger, this);
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
      active = true
  }

  /**
   * A configuration change is handled as a full detach, and reattaching goes through
   * onAttachedToActivity, which replaces activity.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    active = false
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    Messages.PhoneVerificationLoginApi.setup(binding.binaryMessenger, null);
  }

  /**
   * A null msg, appId or appKey makes !! throw, and the empty catch swallows it. The init
   * callbacks are empty, so neither outcome reaches Flutter.
   */
  override fun init(msg: Messages.InitMessage?) {
    try {
      appId = msg?.appId!!
      appKey = msg?.appKey!!
      RichAuth.getInstance().init(context, appId, object : InitCallback {
        override fun onInitSuccess() {
        }
        override fun onInitFailure(errorMsg:String) {
        }
      })
    } catch (_: Exception) {}
  }

  override fun getCompleteNumber(result: Messages.Result<Messages.GetCompleteNumberMessage>?) {
    this.result = result
    try {
      preLogin(result)
    } catch (_: Exception) {
      // Catches only exceptions thrown while starting preLogin; later failures arrive through the
      // SDK callbacks instead.
      result?.error(Throwable("phone_login_1000"))
    }
  }

  /**
   * Each call inflates a new content view and sets it on the builder. msg and msg.primaryColor
   * must be non-null, or the !! below throws with no catch.
   */
  override fun updateConfig(msg: Messages.ConfigMessage?) {
    // 以下是授权登陆页的一些界面和协议的配置
    val contentView = getContentView(
      context, R.layout.oauth_root_view2
    )
    // 页面关联的 activity 的布局对象
    configBuild?.setAuthContentView(contentView)
    /*******************配置状态栏信息******************* */
    // 设置状态栏背景色和背景状态, 第一个参数：颜色值 第二个参数：状态栏字体亮暗，true：状态栏
    // 字体暗色，false：状态栏字体亮色
    configBuild?.setStatusBar(Color.WHITE, true )
    // 设置view是否适配状态栏.
    configBuild?.setFitsSystemWindows(false)
    /*****************配置授权页手机信息************ */
    // 设置授权页手机号码字体颜色
    configBuild?.setNumberColor(Color.BLACK)
    // 设置授权页手机号码字体大小
    configBuild?.setNumberSize(24, true)
    // 设置授权页号码的x 坐标偏移.相对于屏幕的左边偏移.
    configBuild?.setNumberOffsetX(0)
    // 设置号码的y坐标偏移.相对于状态栏顶部往下偏移
    configBuild?.setNumberOffsetY(300)
    /**************配置授权页登陆按钮信息***************** */

    // 设置授权页登陆按钮的背景资源
    configBuild?.setLoginBtnBg(R.drawable.shape_login_bg)
    // 设置授权页登陆按钮的文字

    configBuild?.setLoginBtnText("本机号码一键登录")
    // 设置登录按钮宽度 逻辑单位 dp
    configBuild?.setLoginBtnWidth(
      px2dip(context,getScreenWidth() - dip2px(context,60f).toFloat())
    )
    configBuild?.setLoginBtnHight(44)
    // 设置字体颜色
    configBuild?.setLoginBtnTextColor(Color.WHITE)
    // 设置按钮的y坐标偏移(底部方向)。
    configBuild?.setLogBtnOffsetY_B(200)
    // 设置按钮的y坐标偏移(顶部方向)。
    configBuild?.setLogBtnOffsetY(380)
    // The 30 dp margins on each side match the width above, which is the screen width minus 60 dp.
    configBuild?.setLogBtnMarginLeft(30)
    configBuild?.setLogBtnMarginRight(30)
    // Same size as the login button. For example, a 1080 px screen at density 3 gives 1080 - 180 =
    // 900 px wide and 132 px tall, and px2dip(900) gives the 300 dp button width set above.
    val layoutParams =RelativeLayout.LayoutParams(
      getScreenWidth() - dip2px(context,60f),
      dip2px(context,44f))
    layoutParams.setMargins(dip2px(context,30f),dip2px(context,435f),dip2px(context,30f),dip2px(context,0f))
    // Only changes the layout params of the other-way view inside the inflated page.
    contentView.findViewById<View>(R.id.cmcc_ouath_other_way).setLayoutParams(layoutParams)
    /******************配置协议信息***************** */
    // 设置checkBox是否选中
    configBuild?.setProtocolSelected(false)
    // 设置协议运营商条约
    configBuild?.setProtocol("隐私协议", msg?.privacyUrl)
    // 第一个参数：协议前的文字颜色.
    // 第二个参数：运营商协议的字体颜色
    configBuild?.setPrivacyColor(
      msg?.primaryColor?.toInt()!!,
      0xFF666666.toInt()
    )
    // 设置隐私协议条款的内容，$$ 包围的部分为运营商条款
    configBuild?.setPrivacyContentText("我已阅读并同意${'$'}${'$'}运营商条款${'$'}${'$'}隐私协议")
    // 配置授权页 checkBox 到协议布局底部的距离。
    configBuild?.setPrivacyOffsetY_B(50)
    // 配置协议字体的x轴方向的间距 .
    configBuild?.setPrivacyMarginLeft(20)
    // 与setPrivacyMarginLeft结果一致
    configBuild?.setPrivacyMarginRight(20)
    // 设置协议字体大小.
    configBuild?.setPrivacyTextSize(12)
    // 设置协议基础色
    configBuild?.setClauseBaseColor(0xFF666666.toInt())
    // 设置运营商协议颜色
    configBuild?.setClauseColor(0xFF0085D0.toInt())
    // 设置协议字体居中
    configBuild?.setIsGravityCenter(true)
    // 设置 checkBox 的 gravity
    configBuild?.setCheckBoxLocation(0)
    // 设置协议页的导航栏颜色
    configBuild?.setPrivacyNavBgColor(Color.GREEN)
    // 设置运营商协议页跳转标题栏字体颜色
    configBuild?.setPrivacyNavTextColor(Color.BLUE)
    // 设置标题栏字体大小
    configBuild?.setPrivacyNavTextSize(15)
    // 设置授权页进入时的动画。
    // 第一个参数：appear ,表示授权页进入时的动画。
    // 第二个参数：disAppear ,表示授权页销毁时的动画。
    // 入参为动画资源 anim 下xml的文件名。
    configBuild?.setAuthPageActIn("in_activity", "out_activity")
    // 设置授权页登出时的动画,同上的参数
    configBuild?.setAuthPageActOut("in_activity", "out_activity")
    // 授权后不自动关闭授权页
    configBuild?.setAutoClosAuthPage(false)
    // 设置 App 语言类型
    configBuild?.setAppLanguageType(0)
    // 开启底部导航栏隐藏
    configBuild?.setBottomNavigationHidden(true)
    // 处理返回键：向 Flutter 端返回错误
    configBuild?.setOnPressBackListener(object : PressBackListener {
      //返回键监听
      override fun onPressBackListener() {
        // Replies through the field, so it answers the most recent getCompleteNumber request with
        // phone_login_1003.
        result?.error(Throwable("phone_login_1003"))
      }
    })

  }
  /**
   * Closes the page without replying to result.
   */
  override fun closeLoginWindow() {
    RichAuth.getInstance().closeOauthPage()
  }

  /**
   * First step of the login chain. Success goes on to getToken with the same reply object; failure
   * answers phone_login_1000.
   */
  private fun preLogin(result: Messages.Result<Messages.GetCompleteNumberMessage>?) {
    RichAuth.getInstance().preLogin(
      activity,
      object  : PreLoginCallback {
        override fun onPreLoginSuccess() {
          getToken(result)
        }
        override fun onPreLoginFailure(errorMsg: String) {
          result?.error(Throwable("phone_login_1000"))
        }
      })
  }

  private fun getToken(result: Messages.Result<Messages.GetCompleteNumberMessage>?) {
    // Built at login time, so it reflects the builder as updateConfig last left it.
    val build: UIConfigBuild = configBuild.build()
    RichAuth.getInstance().login(
      activity,
      build,
      object : TokenCallback {
        override fun onTokenSuccessResult(token: String, carrier: String) {
          // 以 "token-运营商" 的形式返回给 Flutter 端
          val map =  HashMap<String, Any>()
          // The token and carrier are joined with a hyphen, so token "abc" and carrier "xyz"
          // become "abc-xyz", stored under the key phone.
          map.put("phone", "$token-$carrier" )
          result?.success(Messages.GetCompleteNumberMessage.fromMap(map))
          // Clears the field so a later back press or other-way click does not reply to this
          // finished request.
          this@PhoneVerificationLoginPlugin.result = null
        }

        override fun onTokenFailureResult(error: String) {
          // Token failure answers phone_login_1001 and leaves the field set.
          result?.error(Throwable("phone_login_1001"))
        }
      })
  }

  /**
   * Inflates resId using a MATCH_PARENT RelativeLayout only for layout params (attachToRoot
   * false), and returns the inflated view, not the wrapper. The cast requires the layout's root to
   * be a RelativeLayout.
   */
  private fun getContentView(context: Context, resId: Int): View {
    val contentView = RelativeLayout(context)
    val layoutParams = RelativeLayout.LayoutParams(-1, -1)
    contentView.layoutParams = layoutParams
    val view: RelativeLayout =
      LayoutInflater.from(context).inflate(resId, contentView, false) as RelativeLayout

    // 点击退出授权页的回调
    view.findViewById<ImageView>(R.id.cmcc_ouath_navi_return)
      .setOnClickListener { v: View? ->
        RichLogUtil.e("退出页面")
        RichAuth.getInstance().closeOauthPage()
      }
    val t1 = view.findViewById<TextView>(R.id.cmcc_ouath_state_text)
    RichAuth.getInstance().getOperatorType(context)
    // Operator types "1", "2" and "3" pick the provider label; any other value leaves the text
    // from the layout.
    when (RichAuth.getInstance().getOperatorType(context)) {
      "1" -> t1.text = "中国移动提供认证服务"
      "2" -> t1.text = "中国联通提供认证服务"
      "3" -> t1.text = "中国电信提供认证服务"
    }
    // 点击其他方式的时候关闭授权页面.
    view.findViewById<View>(R.id.cmcc_ouath_other_way)
      .setOnClickListener {
        // Closes the page first, then answers Flutter with phone_login_1003 through the field.
        RichAuth.getInstance().closeOauthPage()
        result?.error(Throwable("phone_login_1003"))
      }
    return view
  }

  /**
   * Pixel width from the application context's display metrics; updateConfig uses it for the
   * button and the other-way view.
   */
  fun getScreenWidth(): Int {
    val DM: DisplayMetrics = context.getResources().getDisplayMetrics()
    return DM.widthPixels // 手机屏幕像素宽度
  }

  fun getScreenHeight(): Int {
    val DM: DisplayMetrics = context.getResources().getDisplayMetrics()
    return DM.heightPixels // 手机屏幕像素高度

  }

  /**
   * Rounds by adding 0.5 before truncating: 30 dp at density 2.625 is 78.75 + 0.5 = 79.25, giving
   * 79 px.
   */
  fun dip2px(context: Context, dpValue: Float): Int {
    val scale: Float = context.getResources().getDisplayMetrics().density
    return (dpValue * scale + 0.5f).toInt()
  }

  /**
   * Inverse of dip2px with the same rounding: 900 px at density 3 gives 300.5, truncated to 300
   * dp.
   */
  fun px2dip(context: Context, pxValue: Float): Int {
    val scale: Float = context.getResources().getDisplayMetrics().density
    return (pxValue / scale + 0.5f).toInt()
  }

}
