/*
 * Builds the end-of-round result screen from the shared game's round state, reading three players
 * by fixed index: 0 on the left, 1 in front, 2 on the right. It sizes and styles the views, fills
 * in names, hand cards, hand values and action labels, then wires the share and OK controls. Last,
 * it either shows a ready interstitial ad or asks for one to load. The screen depends on
 * Playing.instance already holding the finished round before the activity starts.
 */
package com.dorlario.tongitslite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.util.Log;

import app.cards.DensityUtil;
import app.widget.ClickDispatcher;
import app.widget.GameTouchListener;

import java.text.MessageFormat;

import utility.GamePreferences;

/**
 * Result dialog activity that only reads game state and never changes it.
 */
public class ScoreBoard extends BaseDialogActivity {
    /**
     * Shared game object taken from Playing.instance in onCreate; every label and card row on this
     * screen is read from its roundState.
     */
    public Playing game;

    /**
     * Does not call super, so Back leaves this screen open and only reveals the isLvickyHaiList
     * view.
     */
    @Override
    public void onBackPressed() {
        findViewById(R.id.isLvickyHaiList).setVisibility(View.VISIBLE);
    }

    /**
     * Expects getPlayers() to hold at least three entries, because indexes 0, 1 and 2 are read
     * with no bounds check.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_dialog);
        // Must be set before the log line below, which dereferences game.roundState and would
        // throw if Playing.instance were null.
        game = Playing.instance;
        Log.d("Scoreboard_data---->>>", this.game.roundState.toString());
        // The share icon is kept square, 40 units scaled by screen width, so it keeps the same
        // proportion on every device.
        FrameLayout.LayoutParams shareParams = (FrameLayout.LayoutParams) findViewById(R.id.imgShare).getLayoutParams();
        shareParams.width = DensityUtil.scaleByWidth(40);
        shareParams.height = DensityUtil.scaleByWidth(40);
        ((LinearLayout.LayoutParams) findViewById(R.id.rlBack).getLayoutParams()).width = DensityUtil.scaleByWidth(620);
        ((LinearLayout.LayoutParams) findViewById(R.id.rlLeftPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.rlFrontPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.rlRightPlayerCards).getLayoutParams()).height = DensityUtil.scaleByHeight(50);
        ((TextView) findViewById(R.id.tvResultLabel)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvActionLeft)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvLeftName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvActionFront)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvFrontName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvFrontPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvLeftPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvTopPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvActionRight)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvRightName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvRightPoint)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvWinnerName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.btnOk)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.tvLeftName)).setText(this.game.roundState.getPlayers()[0].name.toUpperCase());
        ((TextView) findViewById(R.id.tvFrontName)).setText(this.game.roundState.getPlayers()[1].name.toUpperCase());
        ((TextView) findViewById(R.id.tvRightName)).setText(this.game.roundState.getPlayers()[2].name.toUpperCase());
        // When the front player's hand is hidden, only the left and right hands are laid out and
        // the point text goes to tvFrontPoint. Otherwise all three hands are drawn and the front
        // value goes to tvTopPoint.
        if (game.roundState.getPlayers()[1].handHidden) {
            findViewById(R.id.rlFrontPlayerCards).setVisibility(View.VISIBLE);
            findViewById(R.id.tvFrontPoint).setVisibility(View.VISIBLE);
            // postLayout receives each hand's cards together with its groups, so the cards can be
            // drawn in their melds.
            this.game.postLayout((FrameLayout) findViewById(R.id.rlLeftPlayerCards), this.game.roundState.getPlayers()[0].handCards, this.game.roundState.getPlayers()[0].cardGroups);
            this.game.postLayout((FrameLayout) findViewById(R.id.rlRightPlayerCards), this.game.roundState.getPlayers()[2].handCards, this.game.roundState.getPlayers()[2].cardGroups);
            findViewById(R.id.rlLeftPlayerCards).setVisibility(View.VISIBLE);
        } else {
            // This branch shows the same card row as the hidden case but a different point view,
            // so the front value appears in tvTopPoint.
            findViewById(R.id.rlFrontPlayerCards).setVisibility(View.VISIBLE);
            findViewById(R.id.tvTopPoint).setVisibility(View.VISIBLE);
            this.game.postLayout((FrameLayout) findViewById(R.id.rlLeftPlayerCards), this.game.roundState.getPlayers()[0].handCards, this.game.roundState.getPlayers()[0].cardGroups);
            this.game.postLayout((FrameLayout) findViewById(R.id.rlFrontPlayerCards), this.game.roundState.getPlayers()[1].handCards, this.game.roundState.getPlayers()[1].cardGroups);
            this.game.postLayout((FrameLayout) findViewById(R.id.rlRightPlayerCards), this.game.roundState.getPlayers()[2].handCards, this.game.roundState.getPlayers()[2].cardGroups);
        }
        ((TextView) findViewById(R.id.tvLeftPoint)).setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(this.game.roundState.getPlayers()[0].handValue)).toUpperCase());
        ((TextView) findViewById(R.id.tvTopPoint)).setText(String.format("%s%s", "Hand's Value : ", String.valueOf(this.game.roundState.getPlayers()[1].handValue)).toUpperCase());
        ((TextView) findViewById(R.id.tvRightPoint)).setText(String.format("%s%s", "Hand's Value : ", String.valueOf(this.game.roundState.getPlayers()[2].handValue)).toUpperCase());
        // An empty label means there is no action to show. GONE, rather than INVISIBLE, removes
        // the view from layout so it leaves no blank gap. actionLabel is called a second time to
        // fill the text in the else branch.
        if (this.game.actionLabel(this.game.roundState.getPlayers()[0].action).equals("")) {
            findViewById(R.id.tvActionLeft).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvActionLeft)).setText(this.game.actionLabel(this.game.roundState.getPlayers()[0].action));
        }
        if (this.game.actionLabel(this.game.roundState.getPlayers()[1].action).equals("")) {
            findViewById(R.id.tvActionFront).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvActionFront)).setText(this.game.actionLabel(this.game.roundState.getPlayers()[1].action));
        }
        if (this.game.actionLabel(this.game.roundState.getPlayers()[2].action).equals("")) {
            findViewById(R.id.tvActionRight).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvActionRight)).setText(this.game.actionLabel(this.game.roundState.getPlayers()[2].action));
        }
        // The share icon reacts to clicks and the OK button to touches. Each handler gets this
        // activity plus its own code, 1 or 2, to tell the two apart.
        findViewById(R.id.imgShare).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.btnOk).setOnTouchListener(new GameTouchListener(this, 2));
        // Show the interstitial ad if it is ready, otherwise request one
        if (!GamePreferences.prefs.getBoolean("setIsPurchase", false) && GamePreferences.isOnline((Context) this)) {
            if (GamePreferences.interstitialManager.interstitial.ad != null) {
                GamePreferences.interstitialManager.interstitial.ad.show(this);
                // Returning here skips loadAd, so a new ad is requested only when none was ready
                // to show.
                return;
            }
            GamePreferences.interstitialManager.interstitial.loadAd();
        }
    }
}
