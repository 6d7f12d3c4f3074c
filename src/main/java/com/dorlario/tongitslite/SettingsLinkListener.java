/*
 * Every branch of onClick goes through the same gate. A tap is acted on only when more than 500 ms
 * have passed since the activity's lastClickTime, and an accepted tap restamps that time before it
 * plays the click sound. The share, email and policy branches each build one Intent and start it
 * from the activity. The purchase branch takes the first product of the PurchaseManager kept in
 * the activity's soundManager field and validates it into flow parameters. It then checks the
 * billing client's connection and feature flags, runs a buy-intent request through runAsync, waits
 * up to 5000 ms, and starts ProxyBillingActivity with the returned BUY_INTENT. Each billing
 * failure after validation is logged with an event code and, unless no connection exists, passed
 * to notifyResult.
 */
package com.dorlario.tongitslite;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.SubscriptionUpdate;

import billing.BillingOutcome;
import billing.BillingOutcomes;
import billing.BuyIntentCall;
import billing.BuyIntentExtraCall;
import billing.PlayBillingClient;
import billing.ProductInfo;
import billing.ProductParams;
import billing.PurchaseFlowParams;
import billing.ServiceHolder;
import billingutil.BillingLogger;
import billingutil.ProductParamsBuilder;
import checks.ArrayChecks;
import collect.ArrayBackedList;
import collect.ListIteratorBase;
import collect.ReadOnlyList;
import logging.BillingLogEvents;
import app.billing.PurchaseManager;
import app.cards.SoundManager;
import support.Casts;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.zzaf;
import com.google.android.gms.internal.play_billing.zzak;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import utility.GamePreferences;

/**
 * Handles the taps on the settings dialog's link buttons. The action code is fixed at construction and
 * selects the behaviour: 0 shares the app link, 1 starts the purchase, 2 opens an email, and any
 * other value opens the privacy policy.
 */
public final class SettingsLinkListener implements View.OnClickListener {
    /**
     * Supplies the shared lastClickTime stamp, the context for sounds and intents, the
     * soundManager field that holds the PurchaseManager, and showAlertDialog for the offline
     * message. All four actions read and write this one instance.
     */
    public final BaseDialogActivity activity;
    /**
     * Read by the switch on every tap. Because it is final, one listener never changes branch. Any
     * value outside 0 to 2, negative ones included, reaches the default branch.
     */
    public final int action;

    /**
     * The activity comes first and the action code second. Neither is checked, so a null activity
     * fails only on the first tap, when its lastClickTime is read.
     */
    public SettingsLinkListener(BaseDialogActivity baseDialogActivity, int i) {
        this.action = i;
        this.activity = baseDialogActivity;
    }

    /**
     * All four actions use the activity's single lastClickTime. A tap on any button within 500 ms
     * of a tap handled on another button is also ignored.
     */
    @Override
    public final void onClick(View view) {
        // Each case returns by itself, so no case falls through into the next. The 500 ms test is
        // repeated inside every case rather than once before the switch.
        switch (action) {
            case 0:
                BaseDialogActivity baseDialogActivity = this.activity;
                // Ignore taps that follow the previous one within 500 ms
                if (baseDialogActivity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    // The time is stamped before the work starts, so the next accepted tap must
                    // come 500 ms after this one. For example, with a last tap at 10000 ms, a tap
                    // at 10400 is ignored because 10000 < 9900 is false, while a tap at 10600 is
                    // handled.
                    baseDialogActivity.lastClickTime = SystemClock.elapsedRealtime();
                    // The click sound plays only for accepted taps, after the stamp, so ignored
                    // taps make no sound.
                    SoundManager.getInstance(baseDialogActivity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Download Most Amazing Tongits Lite Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id=");
                    // The link ends with the running app's own package name from getPackageName,
                    // so a build under another package id shares a link to that id.
                    sb.append(baseDialogActivity.getPackageName());
                    String sb2 = sb.toString();
                    // The literal action string is the value of Intent.ACTION_SEND. EXTRA_TEXT
                    // carries the whole message built above.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", sb2);
                    StringBuilder sb3 = new StringBuilder();
                    // This subject text matches the email subject in action 2. Change both
                    // together.
                    sb3.append("Tongits Lite For Android v-");
                    // The version text is a literal and is not read from the installed package's
                    // versionName.
                    sb3.append("2.2.4");
                    intent.putExtra("android.intent.extra.SUBJECT", sb3.toString());
                    // This is a plain-text ACTION_SEND with no chooser, so any app that accepts
                    // text/plain can receive the link.
                    intent.setType("text/plain");
                    baseDialogActivity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                // This is the same 500 ms gate on the same activity field, so a tap on the share
                // button also holds off a purchase tap.
                if (this.activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    // The stamp is also set when there is no network, so a failed attempt also
                    // starts the 500 ms wait.
                    this.activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(this.activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    // Online state is read once here. Everything below, including the purchase
                    // request, runs only when it reports a connection.
                    if (GamePreferences.isOnline(this.activity)) {
                        BaseDialogActivity baseDialogActivity2 = this.activity;
                        // The purchase starts only when a PurchaseManager already exists. A tap
                        // that finds none only creates one, so the user has to tap again to buy.
                        PurchaseManager purchaseManager = baseDialogActivity2.soundManager;
                        if (purchaseManager != null) {
                            // purchases is the manager's list of product details. It is read again
                            // at the get(0) below rather than through this local.
                            List products = purchaseManager.purchases;
                            // With a null or empty product list, nothing is shown to the user. The
                            // tap is only logged.
                            if (products != null && products.size() != 0) {
                                // Build the purchase flow parameters for the first product and launch the billing flow
                                ProductParamsBuilder paramsBuilder = new ProductParamsBuilder();
                                // Only the first product in the manager's list is offered for
                                // purchase.
                                ProductInfo product = (ProductInfo) purchaseManager.purchases.get(0);
                                // The builder holds the product and, when present, its offer
                                // token. It is not used again once ProductParams has been built
                                // from it.
                                paramsBuilder.product = product;
                                // The offer token is copied only when the product has a purchase
                                // offer.
                                if (product.getPurchaseOffer() != null) {
                                    product.getPurchaseOffer().getClass();
                                    paramsBuilder.offerToken = product.getPurchaseOffer().offerToken;
                                }
                                // Both fields are passed to zzx.zzc with a message naming them as
                                // required. A product without a purchase offer reaches the second
                                // call with offerToken not set by this code.
                                zzx.zzc((ProductInfo) paramsBuilder.product,
                                        "ProductDetails is required for constructing ProductDetailsParams.");
                                zzx.zzc((String) paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
                                // From here on the launch works with this ProductParams, which
                                // pairs the product with its offer token, rather than with the
                                // bare ProductInfo.
                                ProductParams productParams = new ProductParams(paramsBuilder);
                                ListIteratorBase emptyIterator = ReadOnlyList.emptyIterator;
                                // The params pass through a one-element array and a
                                // ReadOnlyList.fromArray list. The ArrayList copy of that list is
                                // what gets checked and handed on below.
                                Object[] elements = {productParams};
                                ArrayChecks.requireNonNullElements(1, elements);
                                ArrayBackedList singleList = ReadOnlyList.fromArray(1, elements);
                                ArrayList paramsList = new ArrayList<>(singleList);
                                // The result is kept in hasParams because packageNameSet is
                                // computed from it again further down.
                                boolean hasParams = !paramsList.isEmpty();
                                if (!hasParams) {
                                    throw new IllegalArgumentException("Details of the products must be provided.");
                                }
                                // firstParams fixes both the product type and the package name
                                // that the two loops below compare every entry against.
                                ProductParams firstParams = (ProductParams) paramsList.get(0);
                                // With the single entry built here, only the null check runs for
                                // index 0. The type comparison applies from index 1 on.
                                for (int i = 0; i < paramsList.size(); i++) {
                                    ProductParams currentParams = (ProductParams) paramsList.get(i);
                                    if (currentParams == null) {
                                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                    }
                                    if (i != 0) {
                                        ProductInfo currentProduct = currentParams.product;
                                        // Index 0 sets the product type every other item must
                                        // match, except items of type "play_pass_subs". For
                                        // example, "inapp" then "subs" throws, while "inapp" then
                                        // "play_pass_subs" passes.
                                        if (!currentProduct.productType.equals(firstParams.product.productType) && !currentProduct.productType.equals("play_pass_subs")) {
                                            throw new IllegalArgumentException("All products should have same ProductType.");
                                        }
                                    }
                                }
                                // Read once from the first product. The loop below also compares
                                // the first product with itself, which passes.
                                String packageName = firstParams.product.json.optString("packageName");
                                for (ProductParams currentParams : (ArrayList<ProductParams>) paramsList) {
                                    // JSONObject.optString returns "" for a missing key, so
                                    // products that all lack a package name compare equal. The
                                    // check is skipped when either the first or the current
                                    // product is "play_pass_subs".
                                    if (!firstParams.product.productType.equals("play_pass_subs") && !currentParams.product.productType.equals("play_pass_subs")
                                            && !packageName.equals(currentParams.product.json.optString("packageName"))) {
                                        throw new IllegalArgumentException("All products must have the same package name.");
                                    }
                                }
                                // flowParams collects everything the launch needs. Each optional
                                // field is set explicitly below, so the feature checks later see
                                // known values.
                                PurchaseFlowParams flowParams = new PurchaseFlowParams();
                                // True only when the first product's JSON carries a non-empty
                                // packageName. This alone is enough to require extra-params
                                // support further on.
                                flowParams.packageNameSet = hasParams && !((ProductParams) paramsList.get(0)).product.json.optString("packageName").isEmpty();
                                // No account or profile id is attached, so neither field adds to
                                // the extra-params requirement or reaches the request bundle.
                                flowParams.accountId = null;
                                flowParams.profileId = null;
                                // Old purchase details and an original external transaction id
                                // cannot both be given. As built here, both inputs are null, so
                                // TextUtils.isEmpty is true for each and this evaluates to 0.
                                int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                                // This is also false, since TextUtils.isEmpty(null) is true, so
                                // the rule below cannot throw as built.
                                boolean hasExternalTransaction = !TextUtils.isEmpty(null);
                                if (hasOldPurchase != 0 && hasExternalTransaction) {
                                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                }
                                // Every subscription-update field is left empty or zero, so none
                                // of them by themselves triggers the extra-params requirement.
                                SubscriptionUpdate subscriptionUpdate = new SubscriptionUpdate();
                                subscriptionUpdate.oldPurchaseToken = null;
                                subscriptionUpdate.prorationMode = 0;
                                subscriptionUpdate.replacementMode = 0;
                                subscriptionUpdate.externalTransactionId = null;
                                flowParams.subscriptionUpdate = subscriptionUpdate;
                                // skuList starts empty and nothing here adds to it, so the launch
                                // below sees an empty SKU list.
                                flowParams.skuList = new ArrayList<>();
                                flowParams.offerPersonalized = false;
                                // The validated list is stored through zzaf.zzj, and the launch
                                // reads it back as productParamsList.
                                flowParams.productParamsList = zzaf.zzj(paramsList);
                                // Both the client and the activity come from the PurchaseManager,
                                // so the buy flow starts from the manager's activity, not from
                                // this listener's view.
                                PlayBillingClient billingClient = purchaseManager.billingClient;
                                Activity purchaseActivity = purchaseManager.context;
                                // Without a live connection and service, the failure is only
                                // logged with NOT_CONNECTED. notifyResult is not called on this
                                // path.
                                if (billingClient.connection != null && ((ServiceHolder) billingClient.connection.holder).service != null) {
                                    // A connection object that is not ready is reported as
                                    // SERVICE_ERROR rather than as not connected.
                                    if (!billingClient.isReady()) {
                                        // Logged as event 2 and passed to notifyResult. Nothing
                                        // else happens on this tap.
                                        BillingLogger notReadyLogger = billingClient.logger;
                                        BillingOutcome serviceError = BillingOutcomes.SERVICE_ERROR;
                                        notReadyLogger.log(BillingLogEvents.create(2, 2, serviceError));
                                        billingClient.notifyResult(serviceError);
                                    } else {
                                        // This is a fresh copy of the empty flowParams.skuList, so
                                        // skuList.size() > 1 below is false and the multi-item
                                        // check cannot end the launch as built.
                                        ArrayList skuList = new ArrayList<>();
                                        skuList.addAll(flowParams.skuList);
                                        List productParamsList = flowParams.productParamsList;
                                        Casts.check(zzak.zza(skuList, null));
                                        // mainParams supplies the productId and productType used
                                        // by both the subscription check and either request kind.
                                        ProductParams mainParams = (ProductParams) zzak.zza(productParamsList, null);
                                        ProductInfo mainProduct = mainParams.product;
                                        // These two values go into both request kinds. The
                                        // extra-params call gets them as launchProductId and
                                        // launchProductType, and the plain call takes them
                                        // directly.
                                        String productId = mainProduct.productId;
                                        String productType = mainProduct.productType;
                                        // Subscriptions need subscriptionsSupported. Without it,
                                        // SUBSCRIPTIONS_UNSUPPORTED is logged and reported, and
                                        // nothing is launched.
                                        if (productType.equals("subs") && !billingClient.subscriptionsSupported) {
                                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                            BillingLogger subsLogger = billingClient.logger;
                                            BillingOutcome subsUnsupported = BillingOutcomes.SUBSCRIPTIONS_UNSUPPORTED;
                                            subsLogger.log(BillingLogEvents.create(9, 2, subsUnsupported));
                                            billingClient.notifyResult(subsUnsupported);
                                        } else {
                                            // These locals are filled by whichever failure ends
                                            // this branch. Only the shared exit after the labelled
                                            // block reads them.
                                            SubscriptionUpdate update;
                                            PlayBillingClient client;
                                            BillingLogger logger;
                                            BillingOutcome failure;
                                            int logCode;
                                            // Any extra field (account or profile id, external
                                            // transaction id, a nonzero proration or replacement
                                            // mode, a product package name, a personalised offer)
                                            // needs extraParamsSupported. Otherwise the launch
                                            // ends with EXTRA_PARAMS_UNSUPPORTED, which is logged
                                            // and reported at the shared failure exit below.
                                            if ((flowParams.accountId != null || flowParams.profileId != null || (String) (update = flowParams.subscriptionUpdate).externalTransactionId != null
                                                    || update.prorationMode != 0 || update.replacementMode != 0 || flowParams.packageNameSet || flowParams.offerPersonalized) && !billingClient.extraParamsSupported) {
                                                // client is bound here so the shared exit calls
                                                // notifyResult on the same client. This outcome is
                                                // logged with event code 18.
                                                client = billingClient;
                                                zzb.zzk("BillingClient",
                                                        "Current client doesn't support extra params for buy intent.");
                                                logger = client.logger;
                                                failure = BillingOutcomes.EXTRA_PARAMS_UNSUPPORTED;
                                                logCode = 18;
                                            } else {
                                                // Every failure inside this labelled block sets
                                                // logger, failure and logCode and then leaves by
                                                // "break launch", so all of them are logged and
                                                // reported by the two lines after the block.
                                                // Unsupported-feature cases are reported at the end
                                                // of the block itself and return early.
                                                launch: {
                                                    // These are filled only by the multi-item and
                                                    // product-details failures, which are logged and
                                                    // reported together at the end of the block.
                                                    BillingLogger unsupportedLogger;
                                                    BillingOutcome unsupported;
                                                    int unsupportedCode;
                                                    // Buying more than one SKU at once needs
                                                    // multiItemSupported, or the launch ends with
                                                    // MULTI_ITEM_UNSUPPORTED.
                                                    if (skuList.size() > 1 && !billingClient.multiItemSupported) {
                                                        zzb.zzk("BillingClient",
                                                                "Current client doesn't support multi-item purchases.");
                                                        // Event code 19 goes with this outcome at the
                                                        // block's own exit.
                                                        unsupportedLogger = billingClient.logger;
                                                        unsupported = BillingOutcomes.MULTI_ITEM_UNSUPPORTED;
                                                        unsupportedCode = 19;
                                                    } else {
                                                        // Product details can be used only when the client
                                                        // supports them. An empty product list passes this
                                                        // test and continues to the launch.
                                                        if (productParamsList.isEmpty() || billingClient.productDetailsSupported) {
                                                            // Each request kind sets these, and the shared wait
                                                            // and error handling below read them.
                                                            Activity launchActivity;
                                                            Future future;
                                                            int errorLogCode;
                                                            // With extra-params support the request carries the
                                                            // full bundle built here. Otherwise only the product
                                                            // id and type of the first product are sent, and
                                                            // nothing in the bundle is used.
                                                            if (billingClient.extraParamsSupported) {
                                                                // The three client settings are copied before the
                                                                // bundle is built. The library version is always
                                                                // written under playBillingLibraryVersion, while the
                                                                // two flags are added only when true.
                                                                boolean pendingPurchases = billingClient.pendingPurchasesEnabled;
                                                                boolean alternativeBilling = billingClient.alternativeBillingEnabled;
                                                                String libraryVersion = billingClient.libraryVersion;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                                SubscriptionUpdate updateParams = flowParams.subscriptionUpdate;
                                                                int replacementMode = updateParams.replacementMode;
                                                                // launchProductType is the same type read from
                                                                // mainParams and goes to BuyIntentExtraCall together
                                                                // with launchProductId.
                                                                String launchProductType = productType;
                                                                // replacementMode takes precedence over
                                                                // prorationMode, and both are stored under the same
                                                                // "prorationMode" key. For example, replacement 2
                                                                // and proration 1 store 2. Proration is sent only
                                                                // when replacement is 0.
                                                                if (replacementMode != 0) {
                                                                    bundle.putInt("prorationMode", replacementMode);
                                                                } else {
                                                                    int prorationMode = updateParams.prorationMode;
                                                                    if (prorationMode != 0) {
                                                                        bundle.putInt("prorationMode", prorationMode);
                                                                    }
                                                                }
                                                                // Each optional id is added only when non-empty, so
                                                                // no key appears for a null or empty value. As
                                                                // built, neither id is written.
                                                                if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                                    bundle.putString("accountId", flowParams.accountId);
                                                                }
                                                                if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                                    bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                                                }
                                                                // offerPersonalized was set false above, so this key
                                                                // is not written as built.
                                                                if (flowParams.offerPersonalized) {
                                                                    bundle.putBoolean("isOfferPersonalizedByDeveloper",
                                                                            true);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putStringArrayList("skusToReplace",
                                                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                                                }
                                                                // oldPurchaseToken and externalTransactionId were
                                                                // both set null above, so neither key is written as
                                                                // built.
                                                                if (!TextUtils.isEmpty((String) flowParams.subscriptionUpdate.oldPurchaseToken)) {
                                                                    bundle.putString("oldSkuPurchaseToken",
                                                                            (String) flowParams.subscriptionUpdate.oldPurchaseToken);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("oldSkuPurchaseId", null);
                                                                }
                                                                if (!TextUtils.isEmpty((String) flowParams.subscriptionUpdate.externalTransactionId)) {
                                                                    bundle.putString("originalExternalTransactionId",
                                                                            (String) flowParams.subscriptionUpdate.externalTransactionId);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("paymentsPurchaseParams", null);
                                                                }
                                                                // Both flags are written only when true. A false
                                                                // setting leaves the key out rather than storing
                                                                // false.
                                                                if (pendingPurchases) {
                                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                                }
                                                                if (alternativeBilling) {
                                                                    bundle.putBoolean("enableAlternativeBilling", true);
                                                                }
                                                                // Both branches below set these. packageNameFlag
                                                                // starts at 1 and is cleared later only when the
                                                                // package name is empty.
                                                                PurchaseFlowParams launchParams;
                                                                String launchProductId;
                                                                ProductParams primaryParams;
                                                                Activity flowActivity;
                                                                int packageNameFlag;
                                                                // The product-details branch below is the one used
                                                                // whenever skuList is empty.
                                                                if (!skuList.isEmpty()) {
                                                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    Iterator iterator = skuList.iterator();
                                                                    if (iterator.hasNext()) {
                                                                        Casts.check(iterator.next());
                                                                        throw null;
                                                                    }
                                                                    if (!detailsTokens.isEmpty()) {
                                                                        bundle.putStringArrayList("skuDetailsTokens",
                                                                                detailsTokens);
                                                                    }
                                                                    if (skuList.size() > 1) {
                                                                        ArrayList<String> additionalSkus = new ArrayList<>(skuList.size()
                                                                                - 1);
                                                                        launchParams = flowParams;
                                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size()
                                                                                - 1);
                                                                        int size = skuList.size();
                                                                        launchProductId = productId;
                                                                        if (1 < size) {
                                                                            Casts.check(skuList.get(1));
                                                                            throw null;
                                                                        }
                                                                        bundle.putStringArrayList("additionalSkus",
                                                                                additionalSkus);
                                                                        bundle.putStringArrayList("additionalSkuTypes",
                                                                                additionalSkuTypes);
                                                                    } else {
                                                                        launchParams = flowParams;
                                                                        launchProductId = productId;
                                                                    }
                                                                    primaryParams = mainParams;
                                                                    flowActivity = purchaseActivity;
                                                                    packageNameFlag = 1;
                                                                } else {
                                                                    // With the empty skuList built above, every launch
                                                                    // takes this branch.
                                                                    launchParams = flowParams;
                                                                    launchProductId = productId;
                                                                    // Both capacities are one less than the product
                                                                    // count, because only the products after the first
                                                                    // are listed as additional.
                                                                    ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size()
                                                                            - 1);
                                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size()
                                                                            - 1);
                                                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                                                    ArrayList<String> offerTokens = new ArrayList<>();
                                                                    ArrayList<String> docIds = new ArrayList<>();
                                                                    flowActivity = purchaseActivity;
                                                                    int index = 0;
                                                                    // offerTokens gets one entry per product, even when
                                                                    // the token is null, so its positions line up with
                                                                    // productParamsList. detailsTokens and docIds skip
                                                                    // empty values and can be shorter. Only products
                                                                    // from index 1 on go into additionalSkus and
                                                                    // additionalSkuTypes, so 3 products give 3 offer
                                                                    // tokens and 2 additional SKUs.
                                                                    while (index < productParamsList.size()) {
                                                                        ProductParams itemParams = (ProductParams) productParamsList.get(index);
                                                                        ProductInfo itemProduct = itemParams.product;
                                                                        ProductParams savedParams = mainParams;
                                                                        // Empty details tokens are skipped. For example,
                                                                        // with two products where only the second has a
                                                                        // token, skuDetailsTokens holds one entry while
                                                                        // offerTokens holds two.
                                                                        if (!itemProduct.skuDetailsToken.isEmpty()) {
                                                                            detailsTokens.add(itemProduct.skuDetailsToken);
                                                                        }
                                                                        offerTokens.add(itemParams.offerToken);
                                                                        if (!TextUtils.isEmpty(itemProduct.serializedDocId)) {
                                                                            docIds.add(itemProduct.serializedDocId);
                                                                        }
                                                                        if (index > 0) {
                                                                            additionalSkus.add(((ProductParams) productParamsList.get(index)).product.productId);
                                                                            additionalSkuTypes.add(((ProductParams) productParamsList.get(index)).product.productType);
                                                                        }
                                                                        index++;
                                                                        mainParams = savedParams;
                                                                    }
                                                                    primaryParams = mainParams;
                                                                    packageNameFlag = 1;
                                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST",
                                                                            offerTokens);
                                                                    if (!detailsTokens.isEmpty()) {
                                                                        bundle.putStringArrayList("skuDetailsTokens",
                                                                                detailsTokens);
                                                                    }
                                                                    if (!docIds.isEmpty()) {
                                                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST",
                                                                                docIds);
                                                                    }
                                                                    // For a single product, index 0 is never added, so
                                                                    // additionalSkus stays empty and neither additional
                                                                    // key is written.
                                                                    if (!additionalSkus.isEmpty()) {
                                                                        bundle.putStringArrayList("additionalSkus",
                                                                                additionalSkus);
                                                                        bundle.putStringArrayList("additionalSkuTypes",
                                                                                additionalSkuTypes);
                                                                    }
                                                                }
                                                                ProductParams packageParams;
                                                                // The product-details branch always puts
                                                                // SKU_OFFER_ID_TOKEN_LIST in the bundle. Launching
                                                                // from product details therefore also needs
                                                                // offerTokenSupported, or it stops here with
                                                                // OFFER_TOKEN_UNSUPPORTED.
                                                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")) {
                                                                    if (!billingClient.offerTokenSupported) {
                                                                        // This failure is logged as event 21 and reported
                                                                        // right here. It then returns without passing
                                                                        // through either shared exit.
                                                                        BillingLogger offerLogger = billingClient.logger;
                                                                        BillingOutcome offerUnsupported = BillingOutcomes.OFFER_TOKEN_UNSUPPORTED;
                                                                        offerLogger.log(BillingLogEvents.create(21, 2, offerUnsupported));
                                                                        billingClient.notifyResult(offerUnsupported);
                                                                        return;
                                                                    }
                                                                    // Both paths use primaryParams, so the package name
                                                                    // below is always read from that one product.
                                                                    packageParams = primaryParams;
                                                                } else {
                                                                    packageParams = primaryParams;
                                                                }
                                                                // An empty package name clears packageNameFlag,
                                                                // which rules out version 15 when the request
                                                                // version is chosen.
                                                                if (!TextUtils.isEmpty(packageParams.product.json.optString("packageName"))) {
                                                                    bundle.putString("skuPackageName",
                                                                            packageParams.product.json.optString("packageName"));
                                                                } else {
                                                                    packageNameFlag = 0;
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("accountName", null);
                                                                }
                                                                // The proxy package is read from the intent of the
                                                                // activity that starts the purchase. A null intent
                                                                // is only logged and the launch continues. When the
                                                                // proxy package is not installed, its version is
                                                                // sent as "package not found" instead of failing.
                                                                Intent intent = flowActivity.getIntent();
                                                                if (intent == null) {
                                                                    zzb.zzk("BillingClient",
                                                                            "Activity's intent is null.");
                                                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                                    // The proxy package name is copied from the
                                                                    // activity's intent extra into the bundle unchanged.
                                                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                                    bundle.putString("proxyPackage", proxyPackage);
                                                                    try {
                                                                        // getPackageInfo with flags 0 is used only for
                                                                        // versionName, and NameNotFoundException is the only
                                                                        // failure caught here.
                                                                        bundle.putString("proxyPackageVersion",
                                                                                billingClient.context.getPackageManager()
                                                                                .getPackageInfo(proxyPackage, 0).versionName);
                                                                    } catch (PackageManager.NameNotFoundException notFound) {
                                                                        bundle.putString("proxyPackageVersion",
                                                                                "package not found");
                                                                    }
                                                                }
                                                                // The request version depends on the client's
                                                                // capabilities. With productDetailsSupported and a
                                                                // non-empty product list it is 17. Otherwise it is
                                                                // 15 when packageNameSupported is set and a package
                                                                // name was put in the bundle, 9 when pending
                                                                // purchases are enabled, and 6 if none of these
                                                                // hold. For example, no product-details support,
                                                                // package-name support, but an empty package name
                                                                // gives 9 or 6 depending on pendingPurchasesEnabled.
                                                                int apiVersion = billingClient.productDetailsSupported && !productParamsList.isEmpty() ? 17
                                                                        : billingClient.packageNameSupported && packageNameFlag != 0 ? 15 : billingClient.pendingPurchasesEnabled ? 9 : 6;
                                                                // The extra call carries the chosen version, the
                                                                // product id and type, the flow params and the
                                                                // bundle. It is built here and handed to runAsync
                                                                // below.
                                                                BuyIntentExtraCall buyIntentCall = new BuyIntentExtraCall(billingClient, apiVersion, launchProductId, launchProductType, launchParams, bundle);
                                                                Handler handler = billingClient.handler;
                                                                // launchActivity and client are bound so the shared
                                                                // wait and error handling below use the same values
                                                                // for both request kinds.
                                                                launchActivity = flowActivity;
                                                                client = billingClient;
                                                                // Both kinds of request are given the same 5000 ms
                                                                // limit that the wait below uses.
                                                                future = billingClient.runAsync(buyIntentCall, 5000L, null, handler);
                                                                errorLogCode = 78;
                                                            } else {
                                                                // The manager's activity is used here too, so
                                                                // ProxyBillingActivity starts from the same place
                                                                // for both request kinds. This request carries no
                                                                // bundle and sets errorLogCode to 80.
                                                                launchActivity = purchaseActivity;
                                                                client = billingClient;
                                                                future = client.runAsync(new BuyIntentCall(client, productId, productType, 0), 5000L, null,
                                                                        client.handler);
                                                                errorLogCode = 80;
                                                            }
                                                            // Everything from the null-future check to
                                                            // startActivity is inside this try. A failure while
                                                            // starting ProxyBillingActivity is therefore also
                                                            // reported as SERVICE_ERROR with code 5.
                                                            try {
                                                                BillingOutcome result;
                                                                // A null future means the request could not be
                                                                // scheduled. It is reported as SERVICE_ERROR with
                                                                // event code 25.
                                                                if (future == null) {
                                                                    BillingLogger futureLogger = client.logger;
                                                                    result = BillingOutcomes.SERVICE_ERROR;
                                                                    futureLogger.log(BillingLogEvents.create(25, 2, result));
                                                                    client.notifyResult(result);
                                                                    return;
                                                                }
                                                                // This waits for at most 5000 ms on the thread that
                                                                // runs the click handler. Past that limit it throws
                                                                // TimeoutException, which is reported as TIMEOUT.
                                                                Bundle bundle = (Bundle) future.get(5000L,
                                                                        TimeUnit.MILLISECONDS);
                                                                // responseCode alone decides success. debugMessage
                                                                // is used only to build the failure outcome.
                                                                int responseCode = zzb.zzb(bundle, "BillingClient");
                                                                String debugMessage = zzb.zzg(bundle, "BillingClient");
                                                                // Any nonzero response code ends the launch. The
                                                                // outcome is built from that code and the bundle's
                                                                // debug message.
                                                                if (responseCode != 0) {
                                                                    zzb.zzk("BillingClient",
                                                                            "Unable to buy item, Error response code: "
                                                                            + responseCode);
                                                                    result = BillingOutcomes.fromResponse(responseCode, debugMessage);
                                                                    // The event code is 23 when a response bundle came
                                                                    // back, and otherwise the code chosen with the call:
                                                                    // 78 for the extra-params request, 80 for the plain
                                                                    // one.
                                                                    client.logger.log(BillingLogEvents.create(bundle != null ? 23 : errorLogCode, 2, result));
                                                                    client.notifyResult(result);
                                                                    return;
                                                                }
                                                                // The PendingIntent from the response is forwarded
                                                                // unchanged to ProxyBillingActivity, started from
                                                                // the purchasing activity.
                                                                Intent intent = new Intent(launchActivity,
                                                                        ProxyBillingActivity.class);
                                                                // The PendingIntent is read from the response's
                                                                // BUY_INTENT key and stored under the same key. A
                                                                // missing key passes null along, since getParcelable
                                                                // returns null for it.
                                                                intent.putExtra("BUY_INTENT",
                                                                        (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                                                launchActivity.startActivity(intent);
                                                            } catch (TimeoutException | CancellationException timeout) {
                                                                // A cancelled future is treated like a timeout. Both
                                                                // leave with TIMEOUT and event code 4 for the shared
                                                                // exit.
                                                                zzb.zzl("BillingClient",
                                                                        "Time out while launching billing flow. Try to reconnect",
                                                                        timeout);
                                                                logger = client.logger;
                                                                failure = BillingOutcomes.TIMEOUT;
                                                                logCode = 4;
                                                                break launch;
                                                            } catch (Exception exception) {
                                                                // This catches the rest of Future.get's failures,
                                                                // such as ExecutionException or
                                                                // InterruptedException, and any runtime exception
                                                                // while handling the response. They leave with
                                                                // SERVICE_ERROR and event code 5.
                                                                zzb.zzl("BillingClient",
                                                                        "Exception while launching billing flow. Try to reconnect",
                                                                        exception);
                                                                logger = client.logger;
                                                                failure = BillingOutcomes.SERVICE_ERROR;
                                                                logCode = 5;
                                                                break launch;
                                                            }
                                                            BillingOutcome ok = BillingOutcomes.OK;
                                                            // A launched flow returns here without logging or
                                                            // calling notifyResult. This method reports only
                                                            // failures.
                                                            return;
                                                        }
                                                        // Reached only when productParamsList is non-empty
                                                        // and productDetailsSupported is false. The outcome
                                                        // is PRODUCT_DETAILS_UNSUPPORTED with event code 20.
                                                        zzb.zzk("BillingClient",
                                                                "Current client doesn't support purchases with ProductDetails.");
                                                        unsupportedLogger = billingClient.logger;
                                                        unsupported = BillingOutcomes.PRODUCT_DETAILS_UNSUPPORTED;
                                                        unsupportedCode = 20;
                                                    }
                                                    // This is the shared exit for the multi-item (19)
                                                    // and product-details (20) failures. It returns, so
                                                    // these never reach the later shared exit.
                                                    unsupportedLogger.log(BillingLogEvents.create(unsupportedCode, 2, unsupported));
                                                    billingClient.notifyResult(unsupported);
                                                    return;
                                                }
                                            }
                                            // This is the shared exit for EXTRA_PARAMS_UNSUPPORTED
                                            // (18), TIMEOUT (4) and SERVICE_ERROR (5). Each is
                                            // logged with its code and then passed to notifyResult
                                            // on the same client.
                                            logger.log(BillingLogEvents.create(logCode, 2, failure));
                                            client.notifyResult(failure);
                                        }
                                    }
                                } else {
                                    billingClient.logger.log(BillingLogEvents.create(12, 2, BillingOutcomes.NOT_CONNECTED));
                                }
                            } else {
                                // The debug log entry is the only record of this case, and the tap
                                // still counts against the 500 ms gate.
                                Log.d("HandleRemoveAds____", "StartPurchase: @NULL");
                            }
                        } else if (GamePreferences.isOnline(baseDialogActivity2) && this.activity.soundManager == null) {
                            BaseDialogActivity baseDialogActivity3 = this.activity;
                            baseDialogActivity3.soundManager = new PurchaseManager(baseDialogActivity3);
                        }
                    } else {
                        // Without a network nothing else is tried, and no PurchaseManager is
                        // created.
                        this.activity.showAlertDialog("Cross check your internet connectivity,and try again.");
                    }
                    return;
                }
                return;
            case 2:
                // The email branch uses the same gate and sound as the others before it builds its
                // URI.
                if (activity.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    activity.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    StringBuilder subject = new StringBuilder();
                    subject.append("Tongits Lite For Android v-");
                    subject.append("2.2.4");
                    // The cc and body parameters are present but empty, so only the encoded
                    // subject carries text.
                    StringBuilder mailto = new StringBuilder();
                    mailto.append("mailto:support@studio.example?cc=&subject=");
                    // Uri.encode percent-encodes the subject so it can sit in the mailto query.
                    // For example, "Tongits Lite For Android v-2.2.4" becomes
                    // "Tongits%20Lite%20For%20Android%20v-2.2.4", since '-' and '.' are left as
                    // they are.
                    mailto.append(Uri.encode(subject.toString()));
                    mailto.append("&body=");
                    String uri = mailto.toString();
                    // SENDTO with a mailto URI is answered only by apps that handle mailto, so a
                    // missing email app raises ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(uri));
                    try {
                        activity.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException unused) {
                        // When no mail app is found, a short toast appears instead. The tap was
                        // already stamped, so another tap must still wait 500 ms.
                        Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Every action code other than 0, 1 and 2 ends here and opens the policy page with
                // ACTION_VIEW.
                BaseDialogActivity baseDialogActivity5 = this.activity;
                // This is the same gate as the other branches. An ignored tap plays no sound and
                // opens nothing.
                if (baseDialogActivity5.lastClickTime < SystemClock.elapsedRealtime() - 500) {
                    baseDialogActivity5.lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(baseDialogActivity5.getApplicationContext()).play(SoundManager.CLICK_SOUND);
                    // The page opens through ACTION_VIEW with a fixed URI, so whichever app
                    // handles that URI shows it.
                    baseDialogActivity5.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://privacy.example/privacypolicy.html")));
                    return;
                }
                return;
        }
    }
}
