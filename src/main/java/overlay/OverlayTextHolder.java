/*
 * Keeps the table activity together with the winner TextView, so code that runs later can remove
 * that view before the result appears.
 */
package overlay;

import android.widget.TextView;

import com.dorlario.tongitslite.Playing;

/**
 * The "<NAME> WON" text on the table, to be removed before the result shows.
 */
public final class OverlayTextHolder {
    public final Playing activity;
    public final TextView textView;

    public OverlayTextHolder(Playing activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
