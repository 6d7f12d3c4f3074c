/*
 * onCreate runs GamePreferences.init, so stored settings are ready for anything a screen does
 * after super.onCreate, and it re-applies immersive mode whenever the system bars change. Dialogs
 * go through showDialog, which records them so dismissAllDialogs can close them all at once. A
 * home dialog is built in two steps: fullScreenDialog inflates it and wires its X, then
 * showFullScreenDialog styles every text and shows it. acceptTap is the shared double-tap guard,
 * and it also plays the click.
 */
package com.dorlario.tongitslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import app.billing.PurchaseManager;
import app.cards.DensityUtil;
import app.cards.SoundManager;
import compat.WindowHelper;
import utility.GamePreferences;

/**
 * Base of every screen: sets up the stored settings, keeps the screen full (immersive), and opens the
 * dialogs that the screens share.
 */
public class BaseDialogActivity extends Activity {
    /**
     * Holds the elapsedRealtime of the last accepted tap; it starts at 0, so the first tap is
     * accepted.
     */
    public long lastClickTime;
    /**
     * Every dialog shown through showDialog, in the order shown; dismissAllDialogs clears the
     * list.
     */
    public final ArrayList<Dialog> dialogs = new ArrayList<>();
    public int retryCount;
    /**
     * The purchase manager, made on the first "remove ads" tap.
     */
    public PurchaseManager soundManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        GamePreferences.init(this);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView, 0));
        applyImmersiveMode(getWindow());
    }

    /**
     * 5894 hides the status and navigation bars, sticky, with the layout drawn under them.
     */
    public void applyImmersiveMode(Window window) {
        window.getDecorView().setSystemUiVisibility(5894);
        // Cutout handling exists only from API 28, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowHelper.applyCutoutMode(window.getAttributes());
        }
    }

    public void dismissAllDialogs() {
        // Dialogs already closed are skipped, and the list is emptied either way, so no closed
        // dialog is kept.
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }

    public void showDialog(Dialog dialog) {
        // On a finishing screen, or for a dialog that is already showing, nothing happens, so one
        // call never records a dialog twice.
        if (!isFinishing() && !dialog.isShowing()) {
            // The dialog is shown unfocusable, gets the immersive flags on its own window, and
            // only then may take focus, so the bars stay hidden while it opens.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialogs.add(dialog);
            applyImmersiveMode(dialog.getWindow());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Asks a yes/no question; yes runs OptionClickListener's action (1 new game, 2 reset the
     * statistics, 3 rate the app).
     */
    public void showResultDialog(BaseDialogActivity activity, String title, String message, int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable, so only YES or NO closes the question.
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new OptionClickListener(activity, action, Playing.instance));
        builder.setNegativeButton("NO", new DialogDismissListener(activity, 0));
        showDialog(builder.create());
    }

    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogDismissListener(this, 0));
        showDialog(builder.create());
    }

    /**
     * The 500 ms tap guard shared by every button of a screen; an accepted tap plays the click.
     */
    public boolean acceptTap() {
        // A tap within 500 ms of the last accepted one is refused: with the last at 10000, a tap
        // at 10500 is refused and one at 10501 is accepted. A refused tap leaves lastClickTime as
        // it was, so during a burst of quick taps one is accepted every 500 ms.
        if (lastClickTime >= SystemClock.elapsedRealtime() - 500) {
            return false;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(this).play(SoundManager.CLICK_SOUND);
        return true;
    }

    /**
     * A home dialog in the style of the table's options: full screen, its X closing it.
     */
    public Dialog fullScreenDialog(int layout, int closeMode) {
        Dialog dialog = new Dialog(this, R.style.full_screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Not cancelable, so back and outside taps do nothing and the X is the way out.
        dialog.setCancelable(false);
        // closeMode tells DialogButtonListener which dialog is closing: 0 for the main menu, 1 for
        // statistics and 2 for settings, as the show methods below pass it.
        dialog.findViewById(R.id.home_dialog_close).setOnClickListener(new DialogButtonListener(this, dialog, closeMode));
        return dialog;
    }

    /**
     * Shows a home dialog with its texts in the game's font, sized to the screen.
     */
    public void showFullScreenDialog(Dialog dialog) {
        // A breadth-first walk over a growing list replaces recursion: children are appended, and
        // the loop reaches them because it reads the size on every pass.
        ArrayList<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        for (int index = 0; index < views.size(); index++) {
            View view = views.get(index);
            // A TextView's children are not visited; buttons and switches extend TextView, so they
            // get the font and size too.
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(DensityUtil.getInstance().typeface);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.scaleByHeight(view.getId() == R.id.home_dialog_title ? 30 : 15));
            } else if (view instanceof ViewGroup) {
                for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                    views.add(((ViewGroup) view).getChildAt(child));
                }
            }
        }
        showDialog(dialog);
    }

    /**
     * Starts a new game on the table at the level chosen: 0 easy, 1 normal, 2 hard.
     */
    public void showMainMenuDialog(HomeScreen homeScreen) {
        Dialog dialog = fullScreenDialog(R.layout.dialog_main_menu, 0);
        int[] levels = {R.id.level_easy, R.id.level_normal, R.id.level_hard};
        for (int level = 0; level < levels.length; level++) {
            // A copy is taken on each pass because the lambda needs an effectively final value.
            int difficulty = level;
            dialog.findViewById(levels[level]).setOnClickListener(view -> {
                if (acceptTap()) {
                    // commit writes the level synchronously, so the Playing screen started next
                    // reads the new Difficulty.
                    GamePreferences.editor.putInt("Difficulty", difficulty);
                    GamePreferences.editor.commit();
                    dialog.dismiss();
                    homeScreen.startActivity(new Intent(homeScreen, Playing.class));
                }
            });
        }
        showFullScreenDialog(dialog);
    }

    /**
     * The counters the table keeps for each level, and a reset that asks first.
     */
    public void showStatisticsDialog(HomeScreen homeScreen) {
        Dialog dialog = fullScreenDialog(R.layout.dialog_statistics, 1);
        // names and keys run in parallel, as do levels and levelNames; a change to one needs the
        // same index in the other.
        String[] names = {"GAMES PLAYED", "UNFINISHED", "GAMES WON", "WON BY EMPTYING THE HAND", "FIGHTS", "FIGHTS WON",
                "CHALLENGES", "CHALLENGES WON", "BURNED"};
        String[] keys = {"gpm", "ufg", "gw", "tongits", "fight", "fw", "challenges", "cw", "burned"};
        String[] levels = {"Easy", "Medium", "Hard"};
        String[] levelNames = {"EASY", "NORMAL", "HARD"};
        TableLayout table = (TableLayout) dialog.findViewById(R.id.statistics_table);
        // Row -1 and column -1 are the headers, and cell (-1, -1) is blank. Every other cell reads
        // key plus level, such as "gwHard", and shows 0 when that key is unset.
        for (int row = -1; row < keys.length; row++) {
            TableRow tableRow = new TableRow(this);
            for (int column = -1; column < levels.length; column++) {
                TextView cell = new TextView(this);
                cell.setPadding(12, 2, 12, 2);
                // rows as high as the text, so that the table and RESET fit the screen's height
                cell.setIncludeFontPadding(false);
                cell.setTextColor(Color.WHITE);
                cell.setText(column < 0 ? (row < 0 ? "" : names[row])
                        : row < 0 ? levelNames[column] : String.valueOf(GamePreferences.prefs.getInt(keys[row] + levels[column], 0)));
                tableRow.addView(cell);
            }
            table.addView(tableRow);
        }
        dialog.findViewById(R.id.statistics_reset).setOnClickListener(view -> {
            if (acceptTap()) {
                showResultDialog(this, "RESET STATISTICS", "Set every statistic back to zero?", 2);
            }
        });
        showFullScreenDialog(dialog);
    }

    /**
     * The sound, notification and lay-off switches with their stored values, and the app's links:
     * share, remove ads, e-mail, privacy policy.
     */
    public void showSettingsDialog(HomeScreen homeScreen) {
        Dialog dialog = fullScreenDialog(R.layout.dialog_settings, 2);
        CompoundButton sound = (CompoundButton) dialog.findViewById(R.id.settings_sound);
        // The default is true, matching SoundManager, which plays when "so" is unset.
        sound.setChecked(GamePreferences.prefs.getBoolean("so", true));
        sound.setOnCheckedChangeListener(new SoundToggleListener(this, 0));
        CompoundButton notifications = (CompoundButton) dialog.findViewById(R.id.settings_notifications);
        notifications.setChecked(GamePreferences.prefs.getBoolean("no", true));
        notifications.setOnCheckedChangeListener(new SoundToggleListener(this, 1));
        CompoundButton layOff = (CompoundButton) dialog.findViewById(R.id.settings_lay_off);
        // The switch shows the inverse of SapowIsOptional, so with nothing stored it starts off.
        layOff.setChecked(!GamePreferences.prefs.getBoolean("SapowIsOptional", true));
        layOff.setOnCheckedChangeListener(new SoundToggleListener(this, 2));
        int[] links = {R.id.settings_share, R.id.settings_remove_ads, R.id.settings_email, R.id.settings_privacy};
        for (int action = 0; action < links.length; action++) {
            // The loop index is the action passed: 0 share, 1 remove ads, 2 e-mail, 3 privacy
            // policy, in the order of links.
            dialog.findViewById(links[action]).setOnClickListener(new SettingsLinkListener(this, action));
        }
        showFullScreenDialog(dialog);
    }
}
