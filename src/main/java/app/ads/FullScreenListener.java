/*
 * Receives full-screen ad lifecycle events and routes them by a mode value fixed in the
 * constructor. Mode 0 serves the app's own interstitial flow: when the ad is dismissed or fails to
 * show, it finishes the pending task, clears the loader's ad and starts a new load, so a fresh ad
 * is ready for the next show. Mode 1 forwards open and close events to a mediation listener, with
 * the adapter passed as the source. The owner and payload fields change meaning with the mode, and
 * the handlers cast them to match.
 */
package app.ads;

import android.util.Log;

import com.dorlario.tongitslite.DeferredTask;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class FullScreenListener extends FullScreenContentCallback {
    /**
     * 0 when built from a loader and a task, 1 when built from a mediation adapter and listener;
     * the handlers send any value other than 0 to the mediation branches.
     */
    public final int kind;
    /**
     * The loader in mode 0, the mediation listener in mode 1.
     */
    public final Object owner;
    /**
     * The pending task in mode 0, which may be null, or the adapter in mode 1.
     */
    public final Object payload;

    public FullScreenListener(InterstitialLoader interstitialLoader, DeferredTask deferredTask) {
        this.kind = 0;
        this.owner = interstitialLoader;
        this.payload = deferredTask;
    }

    /**
     * In mode 0 the task runs first so the caller resumes. The consumed ad is then nulled before
     * loadAd, because loadAd returns early while an ad is still held.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0:
                super.onAdDismissedFullScreenContent();
                Log.d("__AdsHelper__GA__", "onAdDismissedFullScreenContent(I): ");
                MaterialUtils materialUtils = (MaterialUtils) this.payload;
                if (materialUtils != null) {
                    materialUtils.onFinished();
                }
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.owner;
                interstitialLoader.ad = null;
                interstitialLoader.loadAd();
                break;
            // In mediation mode only the listener hears of the close; no task runs and no reload
            // starts.
            default:
                ((MediationInterstitialListener) this.owner).onAdClosed((AbstractAdViewAdapter) this.payload);
                break;
        }
    }

    /**
     * Mode 0 treats a failed show like a dismissal: the task finishes, the ad is dropped and a
     * reload starts, so the caller is not left waiting.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.kind) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d("__AdsHelper__GA__", "onAdFailedToShowFullScreenContent(I): ");
                MaterialUtils materialUtils = (MaterialUtils) this.payload;
                if (materialUtils != null) {
                    materialUtils.onFinished();
                }
                InterstitialLoader interstitialLoader = (InterstitialLoader) this.owner;
                interstitialLoader.ad = null;
                interstitialLoader.loadAd();
                return;
            // In mediation mode a failed show reaches only the base callback, not the listener.
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                return;
        }
    }

    /**
     * Mode 0 only logs; mode 1 tells the mediation listener that the ad opened.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                super.onAdShowedFullScreenContent();
                Log.d("__AdsHelper__GA__", "onAdShowedFullScreenContent(I): ");
                break;
            default:
                ((MediationInterstitialListener) this.owner).onAdOpened((AbstractAdViewAdapter) this.payload);
                break;
        }
    }

    /**
     * The adapter comes first in the argument list but is stored as payload, and the listener
     * becomes owner.
     */
    public FullScreenListener(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.kind = 1;
        this.payload = abstractAdViewAdapter;
        this.owner = mediationInterstitialListener;
    }
}
