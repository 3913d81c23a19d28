package com.google.android.gms.ads;

/** Stand-in for an ad request (see MobileAds). */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
