// Stand-in for the Mobile Ads SDK's banner listener: empty callbacks for subclasses to override.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
