/*
 * Holds at most one preloaded interstitial and a flag for a load in flight. The constructor starts
 * SDK initialization and then an immediate load. InterstitialLoadCallback later fills ad and
 * clears loading, and the show path nulls ad before it reloads.
 */
package app.ads;

import android.app.Activity;

import com.dorlario.tongitslite.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import utility.GamePreferences;

public final class InterstitialLoader {
    public final Activity activity;
    public InterstitialAd ad;
    public boolean loading;

    public InterstitialLoader(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, new InitCompleteListener());
        loadAd();
    }

    public final void loadAd() {
        // These guards prevent duplicate or wasted requests. While the purchase flag is set, no ad
        // is ever requested.
        if (!GamePreferences.isOnline(this.activity) || this.ad != null || this.loading || GamePreferences.prefs.getBoolean("setIsPurchase", false)) {
            return;
        }
        this.loading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this.activity, this.activity.getResources().getString(R.string.admob_interstitial), adRequest, new InterstitialLoadCallback(this));
    }
}
