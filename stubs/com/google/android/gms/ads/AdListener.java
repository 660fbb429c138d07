// Stand-in for the ad service that never serves an ad: InterstitialAd.isLoaded() stays false and
// AdListener.onAdLoaded never fires.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
