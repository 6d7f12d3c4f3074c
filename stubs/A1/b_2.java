// Stand-in for the in-app update library's component holder: one update component per process.
package A1;

import app.widget.j1_2;

public final class b_2 {
    public static j1_2 a;
}
