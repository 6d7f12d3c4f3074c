/*
 * Shows the preloaded interstitial when one is ready; otherwise it lets the caller continue at
 * once. The task passed to showInterstitial finishes immediately when ads are off, the device is
 * offline or no ad has loaded yet. Otherwise FullScreenListener finishes it later, when the shown
 * ad is dismissed or fails to show.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.dorlario.tongitslite.DeferredTask;

import utility.GamePreferences;

public final class InterstitialManager {
    public final Activity activity;
    public InterstitialLoader interstitial;

    public InterstitialManager(Activity activity) {
        this.activity = activity;
        // The field is always null this early, so the constructor always creates a loader, which
        // also starts the first load.
        if (this.interstitial == null) {
            this.interstitial = new InterstitialLoader(activity);
        }
    }

    public final void showInterstitial(final DeferredTask deferredTask) {
        if (!GamePreferences.prefs.getBoolean("setIsPurchase", false) && GamePreferences.isOnline(this.activity)) {
            // A loader is created again if the field was cleared.
            if (this.interstitial == null) {
                this.interstitial = new InterstitialLoader(this.activity);
            }
            InterstitialLoader interstitialLoader = this.interstitial;
            if (interstitialLoader.ad != null) {
                Log.d("__AdsHelper__GA__", "ShowInterstitialAd: ");
                interstitialLoader.ad.show(interstitialLoader.activity);
                interstitialLoader.ad.setFullScreenContentCallback(new FullScreenListener(interstitialLoader, deferredTask));
                return;
            } else {
                deferredTask.onFinished();
                this.interstitial.loadAd();
                return;
            }
        }
        deferredTask.onFinished();
    }
}
