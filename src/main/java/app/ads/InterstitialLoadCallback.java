/*
 * Reports the outcome of one interstitial load to the loader that started it. Both outcomes clear
 * the loader's loading flag so loadAd can run again. Success stores the ad for showing; failure
 * leaves the ad null, so the next loadAd call retries.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialLoader owner;

    public InterstitialLoadCallback(InterstitialLoader interstitialLoader) {
        this.owner = interstitialLoader;
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback, com.google.android.gms.ads.AdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("__AdsHelper__GA__", "onAdFailedToLoad(i): " + loadAdError.getMessage());
        InterstitialLoader interstitialLoader = this.owner;
        interstitialLoader.ad = null;
        interstitialLoader.loading = false;
    }

    @Override // com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAd loadedAd = interstitialAd;
        Log.d("__AdsHelper__GA__", "onAdLoaded(I): ");
        InterstitialLoader interstitialLoader = this.owner;
        interstitialLoader.ad = loadedAd;
        interstitialLoader.loading = false;
    }
}
