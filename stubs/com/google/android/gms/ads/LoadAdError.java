// Stand-in for the Mobile Ads SDK's load error; the placeholder ads never fail to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
