/*
 * A class here; the SDK's is an interface.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in (see com.google.android.gms.ads.MobileAds): the status of each ad adapter. */
public class InitializationStatus {

    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
