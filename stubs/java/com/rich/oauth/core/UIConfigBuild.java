/** Stand-in for the RichAuth one-click-login SDK 4.1.2 (com.rich.oauth, a vendor AAR not in the source): a sign-in service; only the members this app calls. */
package com.rich.oauth.core;

import android.content.Context;
import android.view.View;

import com.cmic.gen.sdk.view.AuthLoginCallBack;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.util.AuthConstants;

import org.json.JSONObject;

/** The login page's look: what a Builder was given when build() was called (-1: offset not set). */
public class UIConfigBuild {
    private final Builder b;

    private UIConfigBuild(Builder b) {
        this.b = b;
    }

    public interface AuthPageInListener {
        void onAuthPageInSuccess(String msg);

        void onAuthPageInFailure(String msg);
    }

    public interface LoginClickListener {
        void onLoginClickStart(Context context, JSONObject json);

        void onLoginClickComplete(Context context, JSONObject json);
    }

    public interface CheckboxCheckedChangeListener {
        void onCheckboxCheckedChange(boolean checked);
    }

    public interface CheckboxUnCheckedClickListener {
        void onCheckboxChecked(Context context, JSONObject json);
    }

    public interface UnCheckDialogAuthLoginListener {
        void onUncheckedAuthLoginListener(Context context, AuthLoginCallBack callBack);
    }

    public static class Builder implements Cloneable {
        private View contentView;
        private int statusBarBgColor, numberColor, numberSize = 18, numberOffsetX, numFieldOffsetY = -1;
        private boolean statusBarTextColor, fitsSystemWindows = true, numberBold, autoCloseAuthPage = true;
        private int loginBtnBg, loginBtnWidth, loginBtnHight, loginBtnTextColor, loginBtnTextSize = 15;
        private int logBtnOffsetY = -1, logBtnOffsetY_B = -1, logBtnMarginLeft, logBtnMarginRight;
        private String loginBtnText, protocolName, protocolUrl, privacyContentText;
        private boolean protocolSelected, gravityCenter, bottomNavigationHidden;
        private int privacyOtherTextColor, privacyColor, privacyOffsetY_B = -1, privacyMarginLeft, privacyMarginRight;
        private int privacyTextSize = 10, clauseBaseColor, clauseColor, checkBoxLocation;
        private int privacyNavBgColor, privacyNavTextColor, privacyNavTextSize, appLanguageType;
        private String authPageIn, lastPageOut, nextPageIn, authPageOut;
        private PressBackListener pressBackListener;

        public Builder setAuthContentView(View v) { contentView = v; return this; }
        public Builder setStatusBar(int bgColor, boolean darkText) { statusBarBgColor = bgColor; statusBarTextColor = darkText; return this; }
        public Builder setFitsSystemWindows(boolean v) { fitsSystemWindows = v; return this; }
        public Builder setNumberColor(int v) { numberColor = v; return this; }
        public Builder setNumberSize(int size, boolean bold) { numberSize = size; numberBold = bold; return this; }
        public Builder setNumberOffsetX(int v) { numberOffsetX = v; return this; }
        public Builder setNumberOffsetY(int v) { numFieldOffsetY = v; return this; }
        public Builder setLoginBtnBg(int v) { loginBtnBg = v; return this; }
        public Builder setLoginBtnText(String v) { loginBtnText = v; return this; }
        public Builder setLoginBtnWidth(int v) { loginBtnWidth = v; return this; }
        public Builder setLoginBtnHight(int v) { loginBtnHight = v; return this; }
        public Builder setLoginBtnTextColor(int v) { loginBtnTextColor = v; return this; }
        public Builder setLogBtnOffsetY_B(int v) { logBtnOffsetY_B = v; return this; }
        public Builder setLogBtnOffsetY(int v) { logBtnOffsetY = v; return this; }
        public Builder setLogBtnMarginLeft(int v) { logBtnMarginLeft = v; return this; }
        public Builder setLogBtnMarginRight(int v) { logBtnMarginRight = v; return this; }
        public Builder setProtocolSelected(boolean v) { protocolSelected = v; return this; }
        public Builder setProtocol(String name, String url) { protocolName = name; protocolUrl = url; return this; }
        public Builder setPrivacyColor(int textColor, int protocolColor) { privacyOtherTextColor = textColor; privacyColor = protocolColor; return this; }
        public Builder setPrivacyContentText(String v) { privacyContentText = v; return this; }
        public Builder setPrivacyOffsetY_B(int v) { privacyOffsetY_B = v; return this; }
        public Builder setPrivacyMarginLeft(int v) { privacyMarginLeft = v; return this; }
        public Builder setPrivacyMarginRight(int v) { privacyMarginRight = v; return this; }
        public Builder setPrivacyTextSize(int v) { privacyTextSize = v; return this; }
        public Builder setClauseBaseColor(int v) { clauseBaseColor = v; return this; }
        public Builder setClauseColor(int v) { clauseColor = v; return this; }
        public Builder setIsGravityCenter(boolean v) { gravityCenter = v; return this; }
        public Builder setCheckBoxLocation(int v) { checkBoxLocation = v; return this; }
        public Builder setPrivacyNavBgColor(int v) { privacyNavBgColor = v; return this; }
        public Builder setPrivacyNavTextColor(int v) { privacyNavTextColor = v; return this; }
        public Builder setPrivacyNavTextSize(int v) { privacyNavTextSize = v; return this; }
        public Builder setAuthPageActIn(String in, String lastOut) { authPageIn = in; lastPageOut = lastOut; return this; }
        public Builder setAuthPageActOut(String nextIn, String out) { nextPageIn = nextIn; authPageOut = out; return this; }
        public Builder setAutoClosAuthPage(boolean v) { autoCloseAuthPage = v; return this; }
        public Builder setAppLanguageType(int v) { appLanguageType = v; return this; }
        public Builder setBottomNavigationHidden(boolean v) { bottomNavigationHidden = v; return this; }
        public Builder setOnPressBackListener(PressBackListener v) { pressBackListener = v; return this; }

        public UIConfigBuild build() {
            try {
                return new UIConfigBuild((Builder) clone());
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public View getContentView() { return b.contentView; }
    public int getStatusBarBgColor() { return b.statusBarBgColor; }
    public boolean getStatusBarTextColor() { return b.statusBarTextColor; }
    public boolean getFitsSystemWindows() { return b.fitsSystemWindows; }
    public int getNumberColor() { return b.numberColor; }
    public int getNumberSize() { return b.numberSize; }
    public boolean getNumberBold() { return b.numberBold; }
    public int getNumberOffsetX() { return b.numberOffsetX; }
    public int getNumFieldOffsetY() { return b.numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return -1; }
    public int getLoginBtnBg() { return b.loginBtnBg; }
    public String getLoginBtnText() { return b.loginBtnText; }
    public int getLoginButtonWidth() { return b.loginBtnWidth; }
    public int getLoginButtonHight() { return b.loginBtnHight; }
    public int getLoginBtnTextColor() { return b.loginBtnTextColor; }
    public int getLoginBtnTextSize() { return b.loginBtnTextSize; }
    public boolean isLoginbtnTextBold() { return false; }
    public int getLogBtnOffsetY() { return b.logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return b.logBtnOffsetY_B; }
    public int getLogBtnMarginLeft() { return b.logBtnMarginLeft; }
    public int getLogBtnMarginRight() { return b.logBtnMarginRight; }
    public boolean isProtocolSeleted() { return b.protocolSelected; }
    public String getProtocolName() { return b.protocolName; }
    public String getProtocolUrl() { return b.protocolUrl; }
    public String getSecondProtocolName() { return null; }
    public String getSecondProtocolUrl() { return null; }
    public String getThirdProtocolName() { return null; }
    public String getThirdProtocolUrl() { return null; }
    public String getFourthProtocolName() { return null; }
    public String getFourthProtocolUrl() { return null; }
    public int getPrivacyOtherTextColor() { return b.privacyOtherTextColor; }
    public int getPrivacyColor() { return b.privacyColor; }
    public String getPrivacyContentText() { return b.privacyContentText; }
    public int getPrivacyOffsetY() { return -1; }
    public int getPrivacyOffsetY_B() { return b.privacyOffsetY_B; }
    public int getPrivacyMarginLeft() { return b.privacyMarginLeft; }
    public int getPrivacyMarginRight() { return b.privacyMarginRight; }
    public int getPrivacyTextSize() { return b.privacyTextSize; }
    public boolean getPrivacyBookSymbol() { return false; }
    public int getPrivacyTheme() { return 0; }
    public int getClauseBaseColor() { return b.clauseBaseColor; }
    public int getClauseColor() { return b.clauseColor; }
    public int getClauseStatusColor() { return b.clauseColor; }
    public boolean isGravityCenter() { return b.gravityCenter; }
    public int getCheckBoxLocation() { return b.checkBoxLocation; }
    public int getCheckBoxImageWidth() { return 0; }
    public int getCheckBoxImageHeight() { return 0; }
    public String getCheckTipText() { return null; }
    public String getUnCheckedWay() { return AuthConstants.AUTHUNCHECKWAY_TOAST; }
    public int getPrivacyNavBgColor() { return b.privacyNavBgColor; }
    public int getPrivacyNavTextColor() { return b.privacyNavTextColor; }
    public int getPrivacyNavTextSize() { return b.privacyNavTextSize; }
    public int getPrivacyNavClauseLayoutResID() { return 0; }
    public String getAuthPageActIn_authPagein() { return b.authPageIn; }
    public String getAuthPageActIn_lastPageOut() { return b.lastPageOut; }
    public String getAuthPageActOut_nextPagein() { return b.nextPageIn; }
    public String getAuthPageActOut_authPageOut() { return b.authPageOut; }
    public boolean getAuthPageWindowMode() { return false; }
    public int getAuthPageWindowWith() { return 0; }
    public int getAuthPageWindowHight() { return 0; }
    public int getAuthPageWindowOffsetX() { return 0; }
    public int getAuthPageWindowOffsetY() { return 0; }
    public int getAuthPageWindowThemeId() { return 0; }
    public int getAuthPageWindowBottom() { return 0; }
    public boolean getBackButton() { return true; }
    public int getAppLanguageType() { return b.appLanguageType; }
    public boolean getBottomNavigationHidden() { return b.bottomNavigationHidden; }
    public PressBackListener getPressBackListener() { return b.pressBackListener; }
    public AuthPageInListener getmAuthPageInListener() { return null; }
    public LoginClickListener getAuthLoginClickListener() { return null; }
    public CheckboxCheckedChangeListener getCheckboxCheckedChangeListener() { return null; }
    public CheckboxUnCheckedClickListener getCheckboxUnCheckedClickListener() { return null; }
    public UnCheckDialogAuthLoginListener getUnCheckDialogAuthLoginListener() { return null; }
}
