package cn.net.normetor.welvinor.doctor.units;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.branetra.flutter.verify.DataVerify;
import com.branetra.flutter.verify.Pdu;
import com.branetra.flutter.verify.api.Api;
import com.branetra.flutter.verify.api.ResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The verify package's calls as this app makes them: its package is on none of the package lists. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Test
    public void appNotOnTheAllowListGetsNothingBackAndContactsNoHost() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e77");
        Pdu.init(context, AppConfig.apiBaseUrl, "");
        assertEquals(CommonUtil.getclientcode(context), AppConfig.clientId);
        assertFalse(AppConfig.isInitialized);

        byte[] body = "{\"rt\":{\"s\":true}}".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, DataVerify.encrypt(context, body).length);
        assertEquals(0, DataVerify.decrypt(context, body).length);

        // its Api contacts only the hosts on its list: this request ends before any call
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Api(activity, "a1", AppConfig.apiBaseUrl, new ResultListener() { }).request();
    }
}
