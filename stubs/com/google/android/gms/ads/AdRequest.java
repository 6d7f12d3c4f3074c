// Stand-in for the Mobile Ads SDK's ad request (the placeholder ads need no targeting).
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
