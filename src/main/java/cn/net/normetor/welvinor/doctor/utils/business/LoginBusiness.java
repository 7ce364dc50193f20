/*
 * Wraps the Tencent IM session. loginIm builds a TIMUser from the account type, app id and user
 * id, then hands it with the signature to TIMManager. logout simply forwards to TIMManager.
 */
package cn.net.normetor.welvinor.doctor.utils.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class LoginBusiness {
    private static final String TAG = "LoginBusiness";

    // IM service credentials (placeholders)
    private static final int ACCOUNT_TYPE = 0;
    private static final int SDK_APPID = 0;

    private LoginBusiness() {

    }

    public static void loginIm(String userId, final String sig, final TIMCallBack callBack) {

        // If either argument is null, nothing happens and the callback is never called.
        if (userId != null && sig != null) {
            TIMUser user = new TIMUser();
            user.setAccountType(String.valueOf(ACCOUNT_TYPE));
            user.setAppIdAt3rd(String.valueOf(SDK_APPID));
            user.setIdentifier(userId);
            TIMManager.getInstance().login(SDK_APPID, user, sig, callBack);
        }
    }


    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
