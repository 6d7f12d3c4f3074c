/*
 * Tracks whether a banner ad loaded by tagging the Playing activity's adView with Boolean TRUE on
 * success or FALSE on failure.
 */
package com.dorlario.tongitslite;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    public final Playing playing;

    public AdLoadListener(final Playing playing) {
        super();
        this.playing = playing;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        this.playing.adView.setTag(Boolean.FALSE);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        this.playing.adView.setTag(Boolean.TRUE);
        // After a load, ads are refreshed only while the activity holds window focus; otherwise
        // they are paused.
        if (this.playing.hasWindowFocus()) {
            this.playing.refreshAds();
        } else {
            this.playing.pauseAds();
        }
    }
}
