package cn.net.normetor.welvinor.doctor.units;

import android.app.Activity;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rich.oauth.bean.InitBean;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.net.InitNet;
import com.selmelia.phone_verification_login.PhoneVerificationLoginPlugin;
import com.selmelia.phone_verification_login.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter one-tap login plug-in, driven as Flutter drives it: through its Pigeon channels. */
@RunWith(RobolectricTestRunner.class)
public class LoginPluginTest {

    /** Flutter's engine: one handler a channel, a message goes straight to it */
    private final Map<String, BinaryMessenger.BinaryMessageHandler> handlers = new HashMap<>();
    private final BinaryMessenger messenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            handlers.get(channel).onMessage(message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) handlers.remove(channel);
            else handlers.put(channel, handler);
        }
    };

    /** Dart's call of an API method: the reply map ({"result": ...} or {"error": {...}}) */
    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String method, Object arg) {
        Object[] reply = new Object[1];
        new BasicMessageChannel<>(messenger, "dev.flutter.pigeon.PhoneVerificationLoginApi." + method,
                new StandardMessageCodec()).send(arg, r -> reply[0] = r);
        return (Map<String, Object>) reply[0];
    }

    @Test
    public void flutterInitsConfiguresAsksForTheNumberAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        PhoneVerificationLoginPlugin plugin = new PhoneVerificationLoginPlugin();
        FlutterPlugin.FlutterPluginBinding binding =
                new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger);
        plugin.onAttachedToEngine(binding);
        plugin.onAttachedToActivity(() -> activity);

        Map<String, Object> init = new HashMap<>();
        init.put("appId", "1400123456");
        init.put("appKey", "k-123");
        assertNull(call("init", init).get("error"));
        assertEquals("1400123456", plugin.getAppId());

        Map<String, Object> config = new HashMap<>();
        config.put("privacyUrl", "https://example.org/privacy");
        config.put("primaryColor", 0xFF2196F3L);
        assertNull(call("updateConfig", config).get("error"));
        UIConfigBuild page = plugin.getConfigBuild().build();
        assertEquals("https://example.org/privacy", page.getProtocolUrl());
        assertEquals(0xFF2196F3, page.getPrivacyOtherTextColor());
        assertEquals(R.drawable.shape_login_bg, page.getLoginBtnBg());
        View view = page.getContentView();
        assertEquals("中国移动提供认证服务", ((TextView) view.findViewById(R.id.cmcc_ouath_state_text)).getText().toString());
        RelativeLayout.LayoutParams otherWay =
                (RelativeLayout.LayoutParams) view.findViewById(R.id.cmcc_ouath_other_way).getLayoutParams();
        assertEquals(plugin.dip2px(activity, 435f), otherWay.topMargin);

        // the operator's sign-in service refuses the number request: Flutter gets the plug-in's error code
        Map<?, ?> error = (Map<?, ?>) call("getCompleteNumber", null).get("error");
        assertTrue(String.valueOf(error.get("message")).endsWith("phone_login_1000"));

        assertNull(call("closeLoginWindow", null).get("error"));
        plugin.onDetachedFromEngine(binding);
        assertTrue(handlers.isEmpty());
    }

    @Test
    public void theSdksInitFromTheNetIsRefusedThroughItsCallback() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0badc0de")};
        List<String> failures = new ArrayList<>();
        new InitNet(app).initFormNet("1400123456", new InitResultCallback() {
            @Override
            public void initFailure(String errorMsg) {
                failures.add(errorMsg);
            }

            @Override
            public void initResultSuccess(InitBean initBean) {
                failures.add(null);
            }
        });
        for (int i = 0; i < 250 && failures.isEmpty(); i++) { // the request's own thread, then the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(81010, new JSONObject(failures.get(0)).getInt("code")); // as with no network
    }
}
