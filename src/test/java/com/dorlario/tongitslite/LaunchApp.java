/*
 * Each pass builds the activity named by the pending intent, lets five seconds of main-looper time
 * run, and asks nextScreen for the following intent. The loop ends when a screen starts nothing,
 * so activity is left holding the last screen reached. With a level given, the home screen is
 * driven into a game first. The final window is then walked by dump for its texts and drawn into a
 * bitmap of its own size.
 */
package com.dorlario.tongitslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: the launcher activity, then each screen it starts in turn. Prints
 * the screen that ends up showing with its texts and writes a picture of it. Not part of `mvn test`;
 * run it with `mvn -q test -Dtest=LaunchApp`, and add `-Dlevel=easy` (or normal, hard) to go on to a game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible,
            // and the focus change is delivered as a real window would get it.
            activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
            // This is virtual time only. Without it, a screen that moves on after a delay would
            // never start its successor, and the loop would stop early.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = nextScreen(activity);
            String level = System.getProperty("level");
            // The level option applies only once the home screen is reached and starts nothing on
            // its own.
            if (intent == null && level != null && activity instanceof HomeScreen) {
                // -Dlevel=easy|normal|hard: play, as a person taps PLAY and a level
                activity.findViewById(R.id.btnMainMenu).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                int[] levels = {R.id.level_easy, R.id.level_normal, R.id.level_hard};
                // The level's position in the list picks the matching button, e.g. normal gives
                // index 1 and R.id.level_normal. Any other value makes indexOf return -1, and the
                // array access throws.
                ShadowDialog.getLatestDialog().findViewById(levels[List.of("easy", "normal", "hard").indexOf(level)]).performClick();
                // The game screen started by the level choice becomes the next pass of the loop.
                intent = nextScreen(activity);
            }
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("=== " + activity.getClass().getName() + " on screen ("
                + decor.getWidth() + "x" + decor.getHeight() + ") ===\n");
        dump(decor, 0, out);
        System.out.print(out);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream png = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/launch.png");
    }

    /**
     * Returns the next app screen the activity started, or null; intents without a component are
     * taken off the queue and skipped.
     */
    private static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // the notification permission request is the platform's, not a screen of the app
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE hides its whole subtree, and only
     * TextViews with text are printed, indented two spaces per depth level counted from the decor
     * view, including groups that print nothing.
     */
    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName()).append(" \"")
                    .append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                dump(((ViewGroup) view).getChildAt(index), depth + 1, out);
            }
        }
    }
}
