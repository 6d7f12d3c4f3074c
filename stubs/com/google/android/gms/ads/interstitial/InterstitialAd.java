// Stand-in for the Mobile Ads SDK's interstitial: no ad network here, so a placeholder ad always
// loads, and show reports "shown" then "dismissed" on the main looper without showing any UI.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * The ad unit ID and request are ignored and onAdFailedToLoad never runs, while the SDK
     * fetches the ad with them and can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // The app sets its callback after this call, so the reports come later.
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback current = callback;
            if (current != null) {
                current.onAdShowedFullScreenContent();
                current.onAdDismissedFullScreenContent();
            }
        });
    }
}
