// Stand-in for the Play Billing library's activity that shows the store's buy screen (no store here).
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
