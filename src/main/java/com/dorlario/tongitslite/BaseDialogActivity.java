package com.dorlario.tongitslite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

import app.billing.PurchaseManager;
import compat.WindowHelper;
import utility.GamePreferences;

/**
 * Base of every screen: sets up the stored settings, keeps the screen full (immersive), and opens the
 * dialogs that the screens share.
 */
public class BaseDialogActivity extends Activity {
    public long lastClickTime;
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
        if (Build.VERSION.SDK_INT >= 28) {
            WindowHelper.applyCutoutMode(window.getAttributes());
        }
    }

    public void dismissAllDialogs() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialogs.clear();
    }

    public void showDialog(Dialog dialog) {
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialogs.add(dialog);
            applyImmersiveMode(dialog.getWindow());
            dialog.getWindow().clearFlags(8);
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

    public void showMainMenuDialog(HomeScreen homeScreen) {
    }

    public void showStatisticsDialog(HomeScreen homeScreen) {
    }

    public void showSettingsDialog(HomeScreen homeScreen) {
    }
}
