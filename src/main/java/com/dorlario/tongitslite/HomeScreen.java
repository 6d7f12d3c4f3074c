/*
 * Home activity that builds the start screen and sends its three menu buttons to dialogs. onCreate
 * inflates the layout, sizes views and text through DensityUtil and picks a background from the
 * stored index. On Android 13 and later it also requests the notification permission if that
 * permission is not granted, and it stores a new InterstitialManager in GamePreferences. onClick
 * drops rapid repeat clicks, plays the click sound and opens the main menu, statistics or settings
 * dialog through the inherited helpers.
 */
package com.dorlario.tongitslite;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.InterstitialManager;
import app.cards.DensityUtil;
import app.cards.SoundManager;

import utility.GamePreferences;

public class HomeScreen extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Sizing runs after setContentView, since every view is looked up in that layout. Heights are
     * derived from widths with the multiplication first. For example, if scaleByWidth(306) gives
     * 612 px, the banner is 612 * 222 / 306 = 444 px high and the winner label 612 * 45 / 306 = 90
     * px. A button with scaleByWidth(200) of 400 px is 400 * 45 / 200 = 90 px high. Text sizes use
     * unit 0, which is pixels, so the scaled values are applied unchanged.
     */
    @Override

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);

        ((LinearLayout.LayoutParams) findViewById(R.id.tvtitle).getLayoutParams()).width = DensityUtil.scaleByHeight(100);
        ((LinearLayout.LayoutParams) findViewById(R.id.tvtitle).getLayoutParams()).height = DensityUtil.scaleByHeight(100);

        ((LinearLayout.LayoutParams) findViewById(R.id.ivBanner).getLayoutParams()).width = DensityUtil.scaleByWidth(306);
        ((LinearLayout.LayoutParams) findViewById(R.id.ivBanner).getLayoutParams()).height = DensityUtil.scaleByWidth(306) * 222 / 306;

        ((FrameLayout.LayoutParams) findViewById(R.id.tvWinnerName).getLayoutParams()).height = DensityUtil.scaleByWidth(306) * 45 / 306;

        ((LinearLayout.LayoutParams) findViewById(R.id.btnMainMenu).getLayoutParams()).width = DensityUtil.scaleByWidth(200);
        ((LinearLayout.LayoutParams) findViewById(R.id.btnMainMenu).getLayoutParams()).height = DensityUtil.scaleByWidth(200) * 45 / 200;

        ((LinearLayout.LayoutParams) findViewById(R.id.btnStatistics).getLayoutParams()).width = DensityUtil.scaleByWidth(200);
        ((LinearLayout.LayoutParams) findViewById(R.id.btnStatistics).getLayoutParams()).height = DensityUtil.scaleByWidth(200) * 45 / 200;

        ((LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams()).width = DensityUtil.scaleByWidth(200);
        ((LinearLayout.LayoutParams) findViewById(R.id.btnSettings).getLayoutParams()).height = DensityUtil.scaleByWidth(200) * 45 / 200;


        // One listener, this activity, serves all three buttons; onClick tells them apart by view
        // id.
        findViewById(R.id.btnMainMenu).setOnClickListener(this);
        findViewById(R.id.btnStatistics).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvWinnerName)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.btnMainMenu)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.btnStatistics)).setTypeface(DensityUtil.getInstance().typeface);
        ((TextView) findViewById(R.id.btnSettings)).setTypeface(DensityUtil.getInstance().typeface);

        ((TextView) findViewById(R.id.tvWinnerName)).setTextSize(0, DensityUtil.scaleByHeight(30));
        ((TextView) findViewById(R.id.btnMainMenu)).setTextSize(0, DensityUtil.scaleByHeight(20));
        ((TextView) findViewById(R.id.btnStatistics)).setTextSize(0, DensityUtil.scaleByHeight(20));
        ((TextView) findViewById(R.id.btnSettings)).setTextSize(0, DensityUtil.scaleByHeight(20));

        // Indices 0 to 4 each pick a drawable; any other index keeps the background the layout
        // sets. The index is read again for each test.
        if (GamePreferences.getBackgroundIndex() == 0) {
            this.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.game_background);
        } else if (GamePreferences.getBackgroundIndex() == 1) {
            this.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.game_background1);
        } else if (GamePreferences.getBackgroundIndex() == 2) {
            this.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.game_background2);
        } else if (GamePreferences.getBackgroundIndex() == 3) {
            this.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.game_background3);
        } else if (GamePreferences.getBackgroundIndex() == 4) {
            this.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.game_background4);
        }

        //Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                &&
                ContextCompat.checkSelfPermission(HomeScreen.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(HomeScreen.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        // Each onCreate replaces any earlier manager; ResultDialog creates its own only when this
        // field is still null.
        GamePreferences.interstitialManager = new InterstitialManager(HomeScreen.this);
    }

    @Override
    public void onClick(View v) {
        // A click within 500 ms of the last accepted click is dropped. For example, with the last
        // click accepted at 10000 ms, a click at 10400 ms returns here (10000 >= 9900), while a
        // click at 10600 ms goes on (10000 < 10100).
        if (lastClickTime >= SystemClock.elapsedRealtime() - 500) {
            return;
        }
        // The time is saved before the sound and the dialog, so the next window is counted from
        // this accepted click.
        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK_SOUND);
        if (v.getId() == R.id.btnMainMenu) {
            showMainMenuDialog(HomeScreen.this);
        } else if (v.getId() == R.id.btnStatistics) {
            showStatisticsDialog(HomeScreen.this);
        } else if (v.getId() == R.id.btnSettings) {
            showSettingsDialog(HomeScreen.this);
        }

    }
}
