// Stand-in for the Mobile Ads SDK's mediation adapter base (only named by the app, never created).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
