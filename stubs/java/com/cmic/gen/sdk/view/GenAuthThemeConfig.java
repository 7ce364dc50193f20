/** Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk, a vendor download): a sign-in service; only the members this app calls. */
package com.cmic.gen.sdk.view;

import android.view.View;

/** The login page's look. The stand-in opens no page, so the Builder keeps nothing. */
public class GenAuthThemeConfig {

    private GenAuthThemeConfig() {
    }

    public static class Builder {
        public Builder setAuthContentView(View a) { return this; }
        public Builder setStatusBar(int a, boolean b) { return this; }
        public Builder setFitsSystemWindows(boolean a) { return this; }
        public Builder setNumberSize(int a, boolean b) { return this; }
        public Builder setNumberColor(int a) { return this; }
        public Builder setNumberOffsetX(int a) { return this; }
        public Builder setNumFieldOffsetY(int a) { return this; }
        public Builder setNumFieldOffsetY_B(int a) { return this; }
        public Builder setNavTextColor(int a) { return this; }
        public Builder setNavColor(int a) { return this; }
        public Builder setNavTextSize(int a) { return this; }
        public Builder setNavHidden(boolean a) { return this; }
        public Builder setClauseLayoutResID(int a, String b) { return this; }
        public Builder setClauseStatusColor(int a) { return this; }
        public Builder setClauseTheme(int a) { return this; }
        public Builder setClauseColor(int a, int b) { return this; }
        public Builder setLogBtnText(String a) { return this; }
        public Builder setLogBtnText(String a, int b, int c, boolean d) { return this; }
        public Builder setLogBtnTextColor(int a) { return this; }
        public Builder setLogBtnImgPath(String a) { return this; }
        public Builder setLogBtnOffsetY(int a) { return this; }
        public Builder setLogBtnOffsetY_B(int a) { return this; }
        public Builder setLogBtn(int a, int b) { return this; }
        public Builder setLogBtnMargin(int a, int b) { return this; }
        public Builder setLogBtnClickListener(GenLoginClickListener a) { return this; }
        public Builder setGenBackPressedListener(GenBackPressedListener a) { return this; }
        public Builder setGenCheckedChangeListener(GenCheckedChangeListener a) { return this; }
        public Builder setGenCheckBoxListener(GenCheckBoxListener a) { return this; }
        public Builder setGenAuthLoginListener(GenAuthLoginListener a) { return this; }
        public Builder setCheckBoxImgPath(String a, String b, int c, int d) { return this; }
        public Builder setCheckBoxLocation(int a) { return this; }
        public Builder setCheckTipText(String a) { return this; }
        public Builder setWebDomStorage(boolean a) { return this; }
        public Builder setPrivacyState(boolean a) { return this; }
        public Builder setPrivacyAnimation(String a) { return this; }
        public Builder setPrivacyAlignment(String a, String b, String c, String d, String e, String f, String g, String h, String i) { return this; }
        public Builder setPrivacyText(int a, int b, int c, boolean d, boolean e) { return this; }
        public Builder setPrivacyMargin(int a, int b) { return this; }
        public Builder setPrivacyBookSymbol(boolean a) { return this; }
        public Builder setPrivacyOffsetY(int a) { return this; }
        public Builder setPrivacyOffsetY_B(int a) { return this; }
        public Builder setAuthPageActIn(String a, String b) { return this; }
        public Builder setAuthPageActOut(String a, String b) { return this; }
        public Builder setAuthPageWindowMode(int a, int b) { return this; }
        public Builder setAuthPageWindowOffset(int a, int b) { return this; }
        public Builder setThemeId(int a) { return this; }
        public Builder setWindowBottom(int a) { return this; }
        public Builder setBackButton(boolean a) { return this; }
        public Builder setAppLanguageType(int a) { return this; }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig();
        }
    }
}
