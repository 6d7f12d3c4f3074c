// Stand-in for the in-app update library's logger: lines are "<tag> : <formatted message>".
package R0;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public final String b;

    public a_2(String tag) {
        b = tag;
    }

    public static String d(String tag, String format, Object[] args) {
        return tag + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
    }

    public void c(String format, Object[] args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", d(b, format, args));
        }
    }
}
