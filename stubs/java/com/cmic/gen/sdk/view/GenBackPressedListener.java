/** Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk, a vendor download): a sign-in service; only the members this app calls. */
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
