// Stand-in for the Mobile Ads SDK's initialization status (no adapters here to report on).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
