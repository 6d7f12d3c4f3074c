/*
 * Handles a button press in one of the game's dialogs, choosing what to do by the action code
 * given at construction. Every press first plays the click sound. Action 1 resets progress, stops
 * and drops both of the game's handlers, may show an interstitial, and closes all dialogs; action
 * 2 zeroes the stored statistics for every difficulty and closes all dialogs; action 3 opens the
 * store page and records a rating flag. Actions 1 and 3 then dismiss the clicked dialog, while any
 * other code only plays the sound.
 */
package com.dorlario.tongitslite;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ads.InterstitialManager;
import app.cards.SoundManager;
import scheduler.DelayedTaskQueue;
import utility.GamePreferences;

public final class OptionClickListener implements DialogInterface.OnClickListener {

   public final BaseDialogActivity activity;
   public final int action;
   /**
    * Only action 1 reads this field.
    */
   public final Playing game;

   public OptionClickListener(BaseDialogActivity activity, int action, Playing game) {
      this.activity = activity;
      this.action = action;
      this.game = game;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BaseDialogActivity activity = this.activity;
      SoundManager.getInstance(activity.getApplicationContext()).play(SoundManager.CLICK_SOUND);
      int action = this.action;
      if (action == 1) {
         GamePreferences.resetProgress(activity.retryCount);
         Playing game = this.game;
         PlayingMessageHandler task = game.clockTask;
         // Each handler is flagged stopped, has removeCallbacks called and is shut down before its
         // field is set to null.
         if (task != null) {
            task.stopped = true;
            task.removeCallbacks(null);
            game.clockTask.shutdown();
            game.clockTask = null;
         }
         DelayedTaskQueue handler = game.mainHandler;
         if (handler != null) {
            handler.stopped = true;
            handler.removeCallbacks(null);
            game.mainHandler.shutdown();
            game.mainHandler = null;
         }
         if (Playing.gameHandler != null) {
            // The interstitial manager is created once and kept in GamePreferences, so later
            // resets reuse it; a DeferredTask with code 0 built from this listener is passed to
            // showInterstitial.
            if (GamePreferences.interstitialManager == null) {
               GamePreferences.interstitialManager = new InterstitialManager(activity);
            }
            // The interstitial is only shown when Playing.gameHandler is set.
            GamePreferences.interstitialManager.showInterstitial(new DeferredTask(this, 0));
         }
         // Closes the activity's dialogs here; the clicked dialog is still dismissed again at the
         // end of the method.
         activity.dismissAllDialogs();
      } else {
         if (action == 2) {
            // Writes 0 to nine statistic keys for each of the Easy, Medium and Hard suffixes, 27
            // keys in all, committing after every put.
            GamePreferences.editor.putInt("gpmEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("gwEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("ufgEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("tongitsEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fightEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("challengesEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("burnedEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fwEasy", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("cwEasy", 0);
            GamePreferences.editor.commit();
            // Medium Results
            GamePreferences.editor.putInt("gpmMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("gwMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("ufgMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("tongitsMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fightMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("challengesMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("burnedMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fwMedium", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("cwMedium", 0);
            GamePreferences.editor.commit();
            // Hard Results
            GamePreferences.editor.putInt("gpmHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("gwHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("ufgHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("tongitsHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fightHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("challengesHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("burnedHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("fwHard", 0);
            GamePreferences.editor.commit();
            GamePreferences.editor.putInt("cwHard", 0);
            GamePreferences.editor.commit();
            activity.dismissAllDialogs();
            // Returns before the final dialog.dismiss, leaving the closing to dismissAllDialogs.
            return;
         }
         // Codes other than 1, 2 and 3 end here without dismissing the dialog.
         if (action != 3) {
            return;
         }
         try {
            // Tries the market: URI first; when no app can handle it, the catch opens the web
            // store address instead.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
         } catch (ActivityNotFoundException unused) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
         }
         // The flag is set once either intent has been started, not when a rating is actually
         // given.
         GamePreferences.editor.putBoolean("IsRate", true);
         GamePreferences.editor.commit();
      }
      dialog.dismiss();
   }
}
