// Stand-in for the ad service that never serves an ad: InterstitialAd.isLoaded() stays false and
// AdListener.onAdLoaded never fires.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
