package com.google.android.gms.ads.initialization;

/** Stand-in (see com.google.android.gms.ads.MobileAds): one ad adapter's state. */
public class AdapterStatus {

    public enum State { NOT_READY, READY }

    private final State state;

    public AdapterStatus(State state) {
        this.state = state;
    }

    /**
     * Library adapters also report getDescription and getLatency.
     */
    public State getInitializationState() {
        return state;
    }
}
