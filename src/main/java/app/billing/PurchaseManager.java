/*
 * Connects a billing client when constructed and passes the outcome to a SkuDetailsListener, which
 * asks for the remove-ads product's details. Connection state lives on the client: a successful
 * bind hands the listener to the service connection, and every other path reports a result right
 * away. As the client's purchase listener, onPurchasesUpdated stores the purchase flag in
 * GamePreferences and shows an alert on the activity. For the newest purchase, if it is not yet
 * acknowledged, it sends that purchase's token through the client's async task.
 */
package app.billing;

import M0.GradientStops;

import R0.BillingClientImpl;
import R0.BillingResponses;
import R0.BillingResult;
import R0.BuyIntentTask;
import R0.ConsumeParams;
import R0.PurchaseUpdateListener;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dorlario.tongitslite.BaseDialogActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhy;

import java.util.List;

import org.json.JSONObject;

import R0.BillingServiceConnection;

import t2.BillingEventLogger;

import utility.GamePreferences;

public final class PurchaseManager implements PurchaseUpdateListener {
   public final BillingClientImpl billingClient;
   public final ProgressDialog progressDialog;
   public final BaseDialogActivity context;

   public List purchases;

   /**
    * The progress dialog is built before the null check on the activity, and the client is built
    * after it. Every branch except a successful bind ends by calling querySkuDetails with the
    * result.
    */
   public PurchaseManager(BaseDialogActivity baseDialogActivity) {
      this.context = baseDialogActivity;
      this.progressDialog = new ProgressDialog(baseDialogActivity);
      this.progressDialog.setCancelable(false);
      if (baseDialogActivity == null) {
         throw new IllegalArgumentException("Please provide a valid Context.");
      }
      this.billingClient = new BillingClientImpl(baseDialogActivity, this);
      SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this);
      // If the client is already ready, the query runs at once with OK and no bind is attempted.
      if (this.billingClient.isReady()) {
         zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
         this.billingClient.logger.logSuccess(BillingEventLogger.successEvent(6));
         skuDetailsListener.querySkuDetails(BillingResponses.OK);
      } else {
         // The log messages mark state 1 as "already connecting" and state 3 as "closed". Any
         // other state starts a new bind.
         int connectionState = this.billingClient.connectionState;
         // This starting value stays as the logged reason when a service resolves but its
         // ServiceInfo is null.
         int failureReason = 1;
         GradientStops logger;
         BillingResult result;
         int stateReason;
         zzhy event;
         if (connectionState == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            logger = this.billingClient.logger;
            result = BillingResponses.ALREADY_CONNECTING;
            stateReason = 37;
            event = BillingEventLogger.failureEvent(stateReason, 6, result);
         } else if (this.billingClient.connectionState != 3) {
            // The client is marked as connecting before the bind starts. This makes any later
            // construction path see state 1.
            this.billingClient.connectionState = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            this.billingClient.serviceConnection = new BillingServiceConnection(this.billingClient, skuDetailsListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is used. It must belong to the Play Store package
            // and have a class name.
            List<ResolveInfo> services = this.billingClient.context.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
               ServiceInfo serviceInfo = services.get(0).serviceInfo;
               if (serviceInfo != null) {
                  String packageName = serviceInfo.packageName;
                  String serviceName = serviceInfo.name;
                  if ("com.android.vending".equals(packageName) && serviceName != null) {
                     ComponentName componentName = new ComponentName(packageName, serviceName);
                     // The copied intent keeps the bind action and package, gains the exact
                     // component, and carries the library version as an extra.
                     Intent intent2 = new Intent(intent);
                     intent2.setComponent(componentName);
                     intent2.putExtra("playBillingLibraryVersion", this.billingClient.libraryVersion);
                     // After a successful bind the method returns without logging and without
                     // querying. The BillingServiceConnection, which was given the listener,
                     // carries on from here.
                     if (this.billingClient.context.bindService(intent2, this.billingClient.serviceConnection, 1)) {
                        zzb.zzj("BillingClient", "Service was bonded successfully.");
                        return;
                     }
                     zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                     failureReason = 39;
                  } else {
                     zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                     failureReason = 40;
                  }
               }
            } else {
               failureReason = 41;
            }
            // Every failed bind resets the state to 0 and reports BILLING_UNAVAILABLE. The reason
            // is 39 for a refused bind, 40 for a wrong package or missing name, 41 for no resolved
            // service, and 1 for a null ServiceInfo.
            this.billingClient.connectionState = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            logger = this.billingClient.logger;
            result = BillingResponses.BILLING_UNAVAILABLE;
            event = BillingEventLogger.failureEvent(failureReason, 6, result);
         } else {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            logger = this.billingClient.logger;
            result = BillingResponses.CLIENT_NOT_READY;
            stateReason = 38;
            event = BillingEventLogger.failureEvent(stateReason, 6, result);
         }
         // This tail is shared by all failure branches: log the event, then still call the query,
         // which ignores any result other than OK.
         logger.logFailure(event);
         skuDetailsListener.querySkuDetails(result);
      }
   }

   /**
    * A response code of 0 is success and 7 is logged as ITEM_ALREADY_OWNED. Every other code is
    * only logged, and the preference is left unchanged.
    */
   public final void onPurchasesUpdated(BillingResult billingResult, List purchaseList) {
      int responseCode = billingResult.responseCode;
      if (responseCode == 0) {
         Log.d("HandleRemoveAds____", "StartPurchaseFlow: ----------->>>>>   OK");
         // The flag is stored and the dialog shown before the purchase is looked at, so this
         // happens even when nothing is acknowledged afterwards.
         this.showPurchaseResult(true);
         // Only the last purchase in the list is handled. An empty list throws
         // IndexOutOfBoundsException here.
         Purchase purchase = (Purchase) purchaseList.get(purchaseList.size() - 1);
         // A missing purchaseState defaults to 1, which passes this check. A missing
         // "acknowledged" defaults to true, so no request is sent.
         if (purchase.c.optInt("purchaseState", 1) != 4) {
            JSONObject purchaseJson = purchase.c;
            if (!purchaseJson.optBoolean("acknowledged", true)) {
               // The "token" key is preferred, with "purchaseToken" as the fallback.
               String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
               if (purchaseToken == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
               }
               ConsumeParams params = new ConsumeParams(0);
               params.purchaseToken = purchaseToken;
               BillingClientImpl client = this.billingClient;
               SkuDetailsListener listener = new SkuDetailsListener(this);
               GradientStops logger;
               int failureReason;
               BillingResult failure;
               // Checks run in this order: client readiness, non-empty token, then the
               // acknowledge-support flag. Each one that fails logs its own reason under code 3.
               if (!client.isReady()) {
                  logger = client.logger;
                  failureReason = 2;
                  failure = BillingResponses.CLIENT_NOT_READY;
               } else if (TextUtils.isEmpty(params.purchaseToken)) {
                  zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                  logger = client.logger;
                  failureReason = 26;
                  failure = BillingResponses.INVALID_PURCHASE_TOKEN;
               } else {
                  if (client.acknowledgeSupported) {
                     // The task is bounded by a 30-second timeout. A null from executeAsync means
                     // it was not scheduled, and the connection result is logged with reason 25.
                     if (client.executeAsync(new BuyIntentTask(client, params, listener, 1), 30000L, new app.widget.TimeoutRunnable(client, listener, 11), client.getHandler()) == null) {
                        BillingResult connectionResult = client.connectionResult();
                        client.logger.logFailure(BillingEventLogger.failureEvent(25, 3, connectionResult));
                     }
                     // Returns in both cases, so the shared failure log below runs only for the
                     // three early rejections.
                     return;
                  }
                  logger = client.logger;
                  failureReason = 27;
                  failure = BillingResponses.ACKNOWLEDGE_NOT_SUPPORTED;
               }
               logger.logFailure(BillingEventLogger.failureEvent(failureReason, 3, failure));
            }
         }
      } else if (responseCode == 7) {
         // An already-owned item also sets the purchase flag, but shows the second message.
         this.showPurchaseResult(false);
         Log.d("HandleRemoveAds____", "StartPurchaseFlow: ----------->>>>>  ITEM_ALREADY_OWNED");
      } else {
         Log.d("HandleRemoveAds____", "StartPurchaseFlow: ----------->>>>>  SOMETHING WRONG");
      }

   }

   /**
    * Both outcomes store the same true flag. Only the message resource differs, chosen by
    * newPurchase.
    */
   public final void showPurchaseResult(boolean newPurchase) {
      GamePreferences.editor.putBoolean("setIsPurchase", true);
      // commit writes synchronously, so the flag is saved before the dialog appears.
      GamePreferences.editor.commit();
      BaseDialogActivity activity = this.context;
      Resources resources;
      int messageId;
      if (newPurchase) {
         resources = activity.getResources();
         messageId = 2131820545;
      } else {
         resources = activity.getResources();
         messageId = 2131820546;
      }

      activity.showAlertDialog(resources.getString(messageId));
   }
}
