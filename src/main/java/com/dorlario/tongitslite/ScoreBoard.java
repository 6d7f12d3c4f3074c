package com.dorlario.tongitslite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.debug.log.DebugLog;
import core.screen.base.BaseActivity;
import core.screen.base.ScoreCloseClickListener;
import core.screen.base.SeeTableTouchListener;

import helper.DisplayHelper;
import helper.FullScreenAdListener;

import java.text.MessageFormat;

import utility.GamePreferences;

/**
 * End-of-round score screen for three players. It shows each player's name, cards, hand value and
 * action from the shared Playing game.
 */
public class ScoreBoard extends BaseActivity {
    public Playing game;

    @Override
    public void onBackPressed() {
        // Back never finishes this activity because super is not called. It only makes
        // frmScoreMain visible again.
        findViewById(R.id.frmScoreMain).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scoreboard);
        // onCreate relies on Playing.instance being set, with gameData holding at least three
        // players. Indices 0 to 2 are read below with no bounds or null check.
        game = Playing.instance;
        DebugLog.log(6, "Scoreboard_data---->>>", this.game.gameData.toString());
        // These casts depend on each view's parent in layout_scoreboard. Moving a view into a
        // different parent type throws ClassCastException here.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) findViewById(R.id.btnSettingsClose).getLayoutParams();
        // Width and height are both scaled by width so the close button stays square on any screen
        // ratio.
        layout.width = DisplayHelper.scaleWidth(40);
        layout.height = DisplayHelper.scaleWidth(40);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.llBkg_Main).getLayoutParams();
        layoutParams.width = DisplayHelper.scaleWidth(620);
        ((LinearLayout.LayoutParams) findViewById(R.id.scr_frmFirstUser_cards).getLayoutParams()).height = DisplayHelper.scaleHeight(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.scr_frmSecondUser_cards).getLayoutParams()).height = DisplayHelper.scaleHeight(50);
        ((LinearLayout.LayoutParams) findViewById(R.id.scr_frmThirdUser_cards).getLayoutParams()).height = DisplayHelper.scaleHeight(50);
        ((TextView) findViewById(R.id.tvMenu)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.firstUserAct)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvFirstUser_Name)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.secondUserAct)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvSecondUser_Name)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.tongits)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvFirstUser_handValue)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvSecondUser_handValue)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.thirdUserAct)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvThirdUser_Name)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvThirdUser_handValue)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.tvWinner)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.btnSeeTable)).setTypeface(DisplayHelper.getInstance().gameFont);
        ((TextView) findViewById(R.id.scr_tvFirstUser_Name)).setText(this.game.gameData.getPlayers()[0].name.toUpperCase());
        ((TextView) findViewById(R.id.scr_tvSecondUser_Name)).setText(this.game.gameData.getPlayers()[1].name.toUpperCase());
        ((TextView) findViewById(R.id.scr_tvThirdUser_Name)).setText(this.game.gameData.getPlayers()[2].name.toUpperCase());
        // Player 1 having tongits changes its row: the tongits label is shown in place of its hand
        // value, and its frame is made visible without drawing its cards. Only players 0 and 2 are
        // drawn on this path.
        if (game.gameData.getPlayers()[1].isTongits) {
            findViewById(R.id.scr_frmSecondUser_cards).setVisibility(View.VISIBLE);
            findViewById(R.id.tongits).setVisibility(View.VISIBLE);
            this.game.showCards((FrameLayout) findViewById(R.id.scr_frmFirstUser_cards), this.game.gameData.getPlayers()[0].cards, this.game.gameData.getPlayers()[0].cardGroups);
            this.game.showCards((FrameLayout) findViewById(R.id.scr_frmThirdUser_cards), this.game.gameData.getPlayers()[2].cards, this.game.gameData.getPlayers()[2].cardGroups);
            findViewById(R.id.scr_frmFirstUser_cards).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.scr_frmSecondUser_cards).setVisibility(View.VISIBLE);
            findViewById(R.id.scr_tvSecondUser_handValue).setVisibility(View.VISIBLE);
            this.game.showCards((FrameLayout) findViewById(R.id.scr_frmFirstUser_cards), this.game.gameData.getPlayers()[0].cards, this.game.gameData.getPlayers()[0].cardGroups);
            this.game.showCards((FrameLayout) findViewById(R.id.scr_frmSecondUser_cards), this.game.gameData.getPlayers()[1].cards, this.game.gameData.getPlayers()[1].cardGroups);
            this.game.showCards((FrameLayout) findViewById(R.id.scr_frmThirdUser_cards), this.game.gameData.getPlayers()[2].cards, this.game.gameData.getPlayers()[2].cardGroups);
        }
        ((TextView) findViewById(R.id.scr_tvFirstUser_handValue)).setText(MessageFormat.format("{0}{1}", "Hand's Value : ", String.valueOf(this.game.gameData.getPlayers()[0].handValue)).toUpperCase());
        ((TextView) findViewById(R.id.scr_tvSecondUser_handValue)).setText(String.format("%s%s", "Hand's Value : ", String.valueOf(this.game.gameData.getPlayers()[1].handValue)).toUpperCase());
        ((TextView) findViewById(R.id.scr_tvThirdUser_handValue)).setText(String.format("%s%s", "Hand's Value : ", String.valueOf(this.game.gameData.getPlayers()[2].handValue)).toUpperCase());
        // An empty action text means there is nothing to show. GONE removes the label from the
        // layout so it takes no space, unlike INVISIBLE.
        if (this.game.getActionText(this.game.gameData.getPlayers()[0].action).equals("")) {
            findViewById(R.id.firstUserAct).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.firstUserAct)).setText(this.game.getActionText(this.game.gameData.getPlayers()[0].action));
        }
        if (this.game.getActionText(this.game.gameData.getPlayers()[1].action).equals("")) {
            findViewById(R.id.secondUserAct).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.secondUserAct)).setText(this.game.getActionText(this.game.gameData.getPlayers()[1].action));
        }
        if (this.game.getActionText(this.game.gameData.getPlayers()[2].action).equals("")) {
            findViewById(R.id.thirdUserAct).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.thirdUserAct)).setText(this.game.getActionText(this.game.gameData.getPlayers()[2].action));
        }
        findViewById(R.id.btnSettingsClose).setOnClickListener(new ScoreCloseClickListener(this));
        findViewById(R.id.btnSeeTable).setOnTouchListener(new SeeTableTouchListener(this));
        // Show the interstitial ad if it is ready, otherwise request one
        if (!GamePreferences.isAdFree() && GamePreferences.canShowAds((Context) this)) {
            if (GamePreferences.interstitialAd.isLoaded()) {
                GamePreferences.interstitialAd.setAdListener(new FullScreenAdListener(this, true));
                GamePreferences.interstitialAd.show();
                // Returning here skips the request below, so a new interstitial is requested only
                // when none was loaded.
                return;
            }
            GamePreferences.requestInterstitialAd(this, true);
        }
    }
}
