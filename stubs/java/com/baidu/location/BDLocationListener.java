/** Stand-in for the Baidu Location SDK (com.baidu.location), which the registry does not serve: only the members this app calls. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
