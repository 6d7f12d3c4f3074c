/*
 * Robolectric tests of the banner, interstitial, remove-ads purchase and update check, run against
 * the real activities through TableDriver. Results are read from shadows: ShadowLog for the ad
 * helper and AppUpdate lines, ShadowDialog for the latest dialog, and shadow activities for
 * started intents. The static GamePreferences.interstitialManager is nulled before a table is
 * reopened, so the new activity builds a fresh manager under the changed network or purchase
 * state.
 */
package com.dorlario.tongitslite;

import static com.dorlario.tongitslite.TableDriver.click;
import static com.dorlario.tongitslite.TableDriver.idleUntil;
import static com.dorlario.tongitslite.TableDriver.myFirstTurn;
import static com.dorlario.tongitslite.TableDriver.openTable;
import static com.dorlario.tongitslite.TableDriver.meld;
import static com.dorlario.tongitslite.TableDriver.setSeatHand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import R0.BillingResult;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on GamePreferences.isOnline returns false for the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static boolean logged(String text) {
        // Uses a prefix match, so whatever the callback logs after its name does not matter.
        return ShadowLog.getLogsForTag("__AdsHelper__GA__").stream().anyMatch(log -> log.msg.startsWith(text));
    }

    private static HomeScreen openSettings() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Popped off first, so later getNextStartedActivity checks see only intents caused by the
        // test.
        shadowOf(home).getNextStartedActivity(); // the notification permission request
        // Waits past the home screen's tap guard before clicking.
        TableDriver.idle(600);
        home.findViewById(R.id.btnSettings).performClick();
        return home;
    }

    @Test
    public void theRoundResultShowsTheLoadedInterstitialAndClosingItDealsTheNextRound() {
        Playing playing = myFirstTurn(0);
        InterstitialAd loaded = GamePreferences.interstitialManager.interstitial.ad;
        assertNotNull(loaded);
        // A hand of exactly one three-card run: melding it empties the hand and ends the round.
        setSeatHand(playing.ownCards, "l-3", "l-4", "l-5");
        meld(playing, "l-3", "l-4", "l-5");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ResultDialog);
        ResultDialog result = (ResultDialog) ShadowDialog.getLatestDialog();
        // The extra idle lets the interstitial show and close by itself before the log checks.
        TableDriver.idle(500);
        assertTrue(logged("onAdShowedFullScreenContent"));
        assertTrue(logged("onAdDismissedFullScreenContent"));
        assertEquals(35, result.apiLevel);
        // Dismissal triggers a new load, so the manager must now hold a different ad that is not
        // null.
        assertNotSame(loaded, GamePreferences.interstitialManager.interstitial.ad);
        assertNotNull(GamePreferences.interstitialManager.interstitial.ad);

        // The share image on the result dialog starts the next round. The test waits for gamePhase
        // 2 and then expects a full 13-card hand again.
        click(result.findViewById(R.id.imgShare));
        idleUntil(() -> playing.gamePhase == 2);
        assertEquals(13, playing.ownCards.size());
    }

    @Test
    public void theBannerShowsOnTheTableOnlyWhenOnline() {
        Playing playing = openTable();
        assertEquals(View.VISIBLE, playing.adView.getVisibility());
        assertEquals(Boolean.TRUE, playing.adView.getTag());
        assertEquals(1, playing.adView.getChildCount());

        goOffline();
        // Nulled so openTable builds a new manager that sees the offline state. The old manager
        // would still hold its loaded ad.
        GamePreferences.interstitialManager = null;
        Playing offline = openTable();
        assertEquals(View.GONE, offline.adView.getVisibility());
        assertEquals(0, offline.adView.getChildCount());
        assertNull(GamePreferences.interstitialManager.interstitial.ad);
    }

    @Test
    public void removeAdsWithTheStandInConnectsButSellsNothing() {
        HomeScreen home = openSettings();
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.findViewById(R.id.settings_remove_ads));
        assertNotNull(home.soundManager);
        // The first click must create home.soundManager. The second click runs the flow with it in
        // place, and it ends with no purchase, no setIsPurchase and no activity started.
        click(settings.findViewById(R.id.settings_remove_ads));
        TableDriver.idle(1000);
        assertTrue(home.soundManager.purchases == null || home.soundManager.purchases.isEmpty());
        assertFalse(GamePreferences.prefs.getBoolean("setIsPurchase", false));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aCompletedPurchaseRemovesTheAds() throws Exception {
        HomeScreen home = openSettings();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.settings_remove_ads));
        // Feeds a purchase straight into the billing listener, bypassing the store screen.
        // purchaseState 1 is Play Billing's PURCHASED state, and it is already acknowledged.
        home.soundManager.onPurchasesUpdated(new BillingResult(0, ""),
                List.of(new Purchase(new JSONObject().put("purchaseState", 1).put("acknowledged", true))));
        assertTrue(GamePreferences.prefs.getBoolean("setIsPurchase", false));
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.purchase_done), shadowOf(message).getMessage().toString());

        // With setIsPurchase stored, a newly opened table must hide the banner and load no
        // interstitial.
        GamePreferences.interstitialManager = null;
        Playing playing = openTable();
        assertEquals(View.GONE, playing.adView.getVisibility());
        assertNull(GamePreferences.interstitialManager.interstitial.ad);
    }

    @Test
    public void offlineRemoveAdsAsksToCheckTheConnection() {
        goOffline();
        openSettings();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.settings_remove_ads));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // Offline, the button shows exactly this alert text, punctuation included, instead of
        // starting billing.
        assertEquals("Cross check your internet connectivity,and try again.", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void theUpdateCheckFailsWithoutAStoreAndTheTablePlaysOn() {
        Playing playing = openTable();
        assertNotNull(playing.appUpdateManager);
        // Robolectric has no Play Store, so the update request fails with install error -9 and
        // only the failure listener logs.
        assertTrue(ShadowLog.getLogsForTag("AppUpdate").stream().anyMatch(log -> log.msg.contains("Install Error(-9)")));
        assertEquals(2, playing.gamePhase);
        // The failed check must not hold up the deal: the turn still reaches seat 0 with
        // bottomTurn set.
        TableDriver.idleUntil(() -> playing.currentTurn == 0 && playing.bottomTurn);
    }
}
