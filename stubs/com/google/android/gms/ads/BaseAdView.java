// Stand-in for the Mobile Ads SDK's banner view base: no ad network here, so loadAd shows a plain
// block marked "AD" and reports the load to the listener afterwards, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportLoaded = this::reportLoaded;
    private AdListener listener;
    private boolean pending;
    private boolean paused;

    BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * No ad unit ID or ad size is needed and the block is always BANNER-sized, while the SDK
     * throws IllegalStateException from loadAd when either is unset.
     */
    public void loadAd(AdRequest request) {
        removeAllViews();
        Context context = getContext();
        TextView block = new TextView(context);
        block.setText("AD");
        block.setTextColor(Color.WHITE);
        block.setBackgroundColor(0xFF37474F);
        block.setGravity(Gravity.CENTER);
        addView(block, new LayoutParams(AdSize.toPixels(context, AdSize.BANNER.width),
                AdSize.BANNER.getHeightInPixels(context), Gravity.CENTER));
        // The app sets its listener after this call, so the report comes later.
        pending = true;
        handler.removeCallbacks(reportLoaded);
        if (!paused) {
            handler.post(reportLoaded);
        }
    }

    private void reportLoaded() {
        pending = false;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    // A paused view holds back a pending load report until resumed.
    public void pause() {
        paused = true;
        handler.removeCallbacks(reportLoaded);
    }

    public void resume() {
        paused = false;
        if (pending) {
            handler.post(reportLoaded);
        }
    }

    // Drops the block and any pending report; the view may load again afterwards.
    public void destroy() {
        pending = false;
        paused = false;
        handler.removeCallbacks(reportLoaded);
        removeAllViews();
    }
}
