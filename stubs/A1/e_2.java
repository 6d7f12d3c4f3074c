// Stand-in for the in-app update library's update manager: its service, the install-state
// listeners (a = register, b.c = unregister) and the app context.
package A1;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class e_2 {
    public final k_2 a = new k_2();
    public final Listeners b = new Listeners();
    public final Context c;

    public e_2(Context context) {
        c = context;
    }

    public void a(C1.b_2 listener) {
        b.add(listener);
    }

    public static final class Listeners {
        private final Set<C1.b_2> listeners = new LinkedHashSet<>();

        synchronized void add(C1.b_2 listener) {
            listeners.add(listener);
        }

        public synchronized void c(C1.b_2 listener) {
            listeners.remove(listener);
        }
    }
}
