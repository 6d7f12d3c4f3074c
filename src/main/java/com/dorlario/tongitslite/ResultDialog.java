/*
 * Full-screen dialog that cannot be cancelled and shows a round's result for the three players of
 * the current Playing instance. It shows each player's name, hand value, action label and laid-out
 * cards. All work happens in the constructor. The constructor shows the dialog without disturbing
 * the activity's system UI and scales views through DensityUtil. It wires the share and OK
 * controls, then asks the shared InterstitialManager to show an interstitial. Player index 0 fills
 * the left slots, 1 the front slots and 2 the right slots.
 */
package com.dorlario.tongitslite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.Objects;

import app.ads.InterstitialManager;
import app.cards.DensityUtil;
import app.widget.ClickDispatcher;
import app.widget.GameTouchListener;

import utility.GamePreferences;

public final class ResultDialog extends Dialog {
    /**
     * This is the constructor's playing argument, typed as Activity; its decor view supplies the
     * system-UI flags copied onto this dialog.
     */
    public final Activity activity;
    public int apiLevel;
    public final Playing instance;
    public final String tag;

    public ResultDialog(Playing playing) {
        super(playing, R.style.FullScreenMaterialDialog);
        // Holds the class's toString text, for example "class
        // com.dorlario.tongitslite.ResultDialog".
        this.tag = ResultDialog.class.toString();
        this.activity = playing;
        // The content is set first, because every findViewById below depends on it.
        this.setContentView(R.layout.result_dialog);
        // The window must not be null here; the slide-in animation is set before show(), so the
        // first appearance uses it.
        Objects.requireNonNull(this.getWindow()).getAttributes().windowAnimations = R.style.SlideInUpAnimation;
        // Back presses and outside touches do not dismiss this dialog.
        this.setCancelable(false);
        // All round data below is read from the static Playing.instance, not from the constructor
        // argument; the finishing check uses it too.
        this.instance = Playing.instance;
        // If the activity is finishing, show() is skipped, but the views below are still filled
        // in.
        if (!this.instance.isFinishing()) {
            if (!this.isShowing()) {
                // Showing while FLAG_NOT_FOCUSABLE (8) is set keeps the dialog from altering the
                // activity's system UI. The activity's system-UI flags are copied onto the dialog,
                // and the flag is cleared so the dialog can take input.
                this.getWindow().setFlags(8, 8);
                this.show();
                this.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());
                this.getWindow().clearFlags(8);
            }
        }

        ((FrameLayout.LayoutParams) this.findViewById(R.id.imgShare).getLayoutParams()).width = DensityUtil.scaleByWidth(40);
        ((FrameLayout.LayoutParams) this.findViewById(R.id.imgShare).getLayoutParams()).height = DensityUtil.scaleByWidth(40);
        ((Button) this.findViewById(R.id.imgShare)).setTextSize(0, DensityUtil.scaleByHeight(25));

        ((LinearLayout.LayoutParams) this.findViewById(R.id.rlBack).getLayoutParams()).width = DensityUtil.scaleByWidth(620);

        ((LinearLayout.LayoutParams) this.findViewById(R.id.rlLeftPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);
        ((LinearLayout.LayoutParams) this.findViewById(R.id.rlFrontPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);
        ((LinearLayout.LayoutParams) this.findViewById(R.id.rlRightPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);

        ((TextView) this.findViewById(R.id.tvWinnerName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvActionLeft)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvLeftName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvActionFront)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvFrontName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvFrontPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvLeftPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvTopPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvActionRight)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvRightName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvRightPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.tvResultLabel)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) this.findViewById(R.id.btnOk)).setTypeface(DensityUtil.getInstance().typeface);

        ((TextView) this.findViewById(R.id.tvLeftName)).setText(this.instance.roundState.getPlayers()[0].name.toUpperCase());
        ((TextView) this.findViewById(R.id.tvFrontName)).setText(this.instance.roundState.getPlayers()[1].name.toUpperCase());
        ((TextView) this.findViewById(R.id.tvRightName)).setText(this.instance.roundState.getPlayers()[2].name.toUpperCase());

        // The branch depends on the front player's handHidden flag. When it is set, only the left
        // and right hands are laid out and tvFrontPoint is made visible. Otherwise all three hands
        // are laid out and tvTopPoint is made visible. rlFrontPlayerCards is made visible in both
        // cases.
        if (this.instance.roundState.getPlayers()[1].handHidden) {
            this.findViewById(R.id.rlFrontPlayerCards).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tvFrontPoint).setVisibility(View.VISIBLE);
            // postLayout receives a container together with that player's hand cards and card
            // groups.
            this.instance.postLayout((FrameLayout) this.findViewById(R.id.rlLeftPlayerCards), this.instance.roundState.getPlayers()[0].handCards, this.instance.roundState.getPlayers()[0].cardGroups);
            this.instance.postLayout((FrameLayout) this.findViewById(R.id.rlRightPlayerCards), this.instance.roundState.getPlayers()[2].handCards, this.instance.roundState.getPlayers()[2].cardGroups);
            this.findViewById(R.id.rlLeftPlayerCards).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.rlFrontPlayerCards).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tvTopPoint).setVisibility(View.VISIBLE);
            this.instance.postLayout((FrameLayout) this.findViewById(R.id.rlLeftPlayerCards), this.instance.roundState.getPlayers()[0].handCards, this.instance.roundState.getPlayers()[0].cardGroups);
            this.instance.postLayout((FrameLayout) this.findViewById(R.id.rlFrontPlayerCards), this.instance.roundState.getPlayers()[1].handCards, this.instance.roundState.getPlayers()[1].cardGroups);
            this.instance.postLayout((FrameLayout) this.findViewById(R.id.rlRightPlayerCards), this.instance.roundState.getPlayers()[2].handCards, this.instance.roundState.getPlayers()[2].cardGroups);
        }

        ((TextView) this.findViewById(R.id.tvLeftPoint)).setTextSize(0, DensityUtil.scaleByHeight(20));
        ((TextView) this.findViewById(R.id.tvTopPoint)).setTextSize(0, DensityUtil.scaleByHeight(20));
        ((TextView) this.findViewById(R.id.tvRightPoint)).setTextSize(0, DensityUtil.scaleByHeight(20));

        ((TextView) this.findViewById(R.id.tvLeftPoint)).setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(this.instance.roundState.getPlayers()[0].handValue)).toUpperCase());
        ((TextView) this.findViewById(R.id.tvTopPoint)).setText(("Hand's Value : " + String.valueOf(this.instance.roundState.getPlayers()[1].handValue)).toUpperCase());
        ((TextView) this.findViewById(R.id.tvRightPoint)).setText(("Hand's Value : " + String.valueOf(this.instance.roundState.getPlayers()[2].handValue)).toUpperCase());

        // The point texts above read, for example, "HAND'S VALUE : 12" for a hand value of 12. An
        // empty action label hides its view with GONE, so the view takes no space; otherwise the
        // label becomes the text. actionLabel is computed twice for each player.
        if (Playing.actionLabel(this.instance.roundState.getPlayers()[0].action).equals("")) {
            this.findViewById(R.id.tvActionLeft).setVisibility(View.GONE);
        } else {
            ((TextView) this.findViewById(R.id.tvActionLeft)).setText(Playing.actionLabel(this.instance.roundState.getPlayers()[0].action));
        }
        if (Playing.actionLabel(this.instance.roundState.getPlayers()[1].action).equals("")) {
            this.findViewById(R.id.tvActionFront).setVisibility(View.GONE);
        } else {
            ((TextView) this.findViewById(R.id.tvActionFront)).setText(Playing.actionLabel(this.instance.roundState.getPlayers()[1].action));
        }
        if (Playing.actionLabel(this.instance.roundState.getPlayers()[2].action).equals("")) {
            this.findViewById(R.id.tvActionRight).setVisibility(View.GONE);
        } else {
            ((TextView) this.findViewById(R.id.tvActionRight)).setText(Playing.actionLabel(this.instance.roundState.getPlayers()[2].action));
        }

        // Share uses a ClickDispatcher with code 1. OK uses a GameTouchListener with code 2, set
        // as a touch listener rather than a click listener.
        this.findViewById(R.id.imgShare).setOnClickListener(new ClickDispatcher(this, 1));
        this.findViewById(R.id.btnOk).setOnTouchListener(new GameTouchListener(this, 2));

		// The manager is created here from this activity only if the home screen has not already
		// set it.
		if(GamePreferences.interstitialManager == null) {
			GamePreferences.interstitialManager = new InterstitialManager(activity);
		}
		// A DeferredTask with code 1 is handed to showInterstitial as its callback.
		GamePreferences.interstitialManager.showInterstitial(new DeferredTask(this, 1));
	}

	/**
	 * On gaining focus, the fixed system-UI value is applied again, but only when apiLevel is at
	 * least KITKAT.
	 */
	@Override
	public final void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (this.apiLevel >= Build.VERSION_CODES.KITKAT && hasFocus) {
			this.getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}
}
