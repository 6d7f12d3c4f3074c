// Stand-in for AndroidX Activity's ComponentActivity: the synthetic accessor its back-press runnable calls.
package androidx.activity;

import android.app.Activity;

public class ComponentActivity extends Activity {
    public static void access$001(ComponentActivity activity) {
        activity.onBackPressed();
    }
}
